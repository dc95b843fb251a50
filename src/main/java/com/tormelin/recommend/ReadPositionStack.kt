/*
 * Records recently entered screens as "type_id_chapter" strings in one shared stack so the last
 * readable chapter can be recovered. push trims the stack, then appends one record per Activity;
 * consumeLast reads the top one or two records and clears everything once it finds a reader
 * record.
 */
package com.tormelin.recommend

import android.app.Activity
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.zone.style.StyleActivity
import java.util.Stack

/**
 * 阅读位置栈：记录最近进入的页面，栈层级达到5时先裁剪较早的记录再入栈。
 */
object ReadPositionStack {
    const val TYPE_READER = 1
    const val TYPE_STYLE = 2
    const val TYPE_OTHER = 3
    const val MAX_SIZE = 5
    const val recordFormat = "%d_%s_%s"// [入栈类型_对应ID_章节ID]
    var history = Stack<String>()

    fun clear() {
        history.clear()
    }

    fun push(act: Activity) {
        // 精细化控制栈层级
        if (history.size >= MAX_SIZE) {
            // Drops the oldest size-2 entries from the bottom and keeps the two newest: at size 5
            // three are removed, and the push below leaves 3.
            for (i in 0..<history.size - 2) {
                history.removeFirst()
            }
        }
        when (act) {
            is TextViewerActivity -> {
                // A locked chapter is stored as TYPE_OTHER, so it is never returned as a resume
                // point.
                if (act.isCurrentChapterLocked) {
                    history.push(String.format(recordFormat, TYPE_OTHER, "0", "0"))
                } else {
                    history.push(String.format(recordFormat, TYPE_READER, act.bookId, act.chapterId))
                }
            }

            is StyleActivity -> {
                if (act.isStyle8) {
                    history.push(String.format(recordFormat, TYPE_STYLE, "0", "0"))
                } else {
                    history.push(String.format(recordFormat, TYPE_OTHER, "0", "0"))
                }
            }

            else -> {
                history.push(String.format(recordFormat, TYPE_OTHER, "0", "0"))
            }
        }
    }

    fun consumeLast(): Pair<Boolean, String> {
        if (history.isNotEmpty()) {
            // Peeks without popping, and a style record on top falls through to the record beneath
            // it: for example, [reader b_c, style] yields (true, "b_c").
            var record = history[history.size - 1]
            var items = record.split("_")
            if (items.size == 3) {
                if (items[0].toInt() == TYPE_READER) {
                    history.clear()
                    return Pair(true, "${items[1]}_${items[2]}")
                } else if (items[0].toInt() == TYPE_STYLE) {
                    if (history.size > 1) {
                        record = history[history.size - 2]
                        items = record.split("_")
                        if (items[0].toInt() == TYPE_READER) {
                            history.clear()
                            return Pair(true, "${items[1]}_${items[2]}")
                        }
                    }
                }
            }
        }
        return Pair(false, "")
    }
}
