package com.tencent.matrix.trace.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only stack and recordTime are var, so only those two can be reassigned after construction.
 */
@Entity(tableName = "tb_anr_info")
data class AnrInfoData(

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

     @ColumnInfo(name = "scene")
     val scene: String?,

    //进程id
    @ColumnInfo(name = "pid")
    val pid: Int,

    //卡顿耗时: duration
    @ColumnInfo(name = "duration")
    val duration: Long,

    //anr开始时间
    @ColumnInfo(name = "initTime")
    val initTime: Long,

    //是否是前台
    @ColumnInfo(name = "isForeground")
    val isForeground: Boolean,

    //卡顿堆栈
    @ColumnInfo(name = "stack")
    var stack: String?,

    //记录时间
    @ColumnInfo(name = "recordTime")
    var recordTime: Long,

    //机器信息
    @ColumnInfo(name = "systemInfo")
    val systemInfo: String?,

    //sdk版本信息
    @ColumnInfo(name = "sdkVer")
    val sdkVer: String?,

    //卡顿指令
    @ColumnInfo(name = "blockMessages")
    val blockMessages: String?,

    //错误信息路径
    @ColumnInfo(name = "anrFilepath")
    val anrFilepath: String? = "",

    //预留字段
    @ColumnInfo(name = "reserve1")
    val reserve1: String? = "",

    //预留字段: ""
    @ColumnInfo(name = "reserve2")
    val reserve2: String? = ""


)
