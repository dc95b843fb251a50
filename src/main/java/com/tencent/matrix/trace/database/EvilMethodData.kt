/*
 * Maps one stall record, with its cost, stack and record time, to a row of the Room table
 * tb_evil_method.
 */
package com.tencent.matrix.trace.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default of zero lets Room generate the key on insert.
 */
@Entity(tableName = "tb_evil_method")
data class EvilMethodData(

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    //卡顿耗时
    @ColumnInfo(name = "cost")
    val cost: Long,

    //卡顿堆栈
    @ColumnInfo(name = "stack")
    val stack: String?,

    //记录时间
    @ColumnInfo(name = "recordTime")
    val recordTime: Long,

    //预留字段
    @ColumnInfo(name = "reserve1")
    val reserve1: String? = "",

    //预留字段:""
    @ColumnInfo(name = "reserve2")
    val reserve2: String? = ""

)
