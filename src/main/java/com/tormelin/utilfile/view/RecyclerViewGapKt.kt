/*
 * Spreads spare width in a short horizontal RecyclerView as equal left and right padding on each
 * item. This only happens when every item already fits on screen. Every public entry point
 * forwards to applyItemPadding. That function measures the visible items plus the edge offsets and
 * spacing from the SimpleHGapItemDecorator. It then divides the leftover width by twice the item
 * count. The RecyclerView must already be laid out, because widths and visible positions come from
 * the current layout.
 */
package com.tormelin.utilfile.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.ViewMeasureUtils

const val TAG = "RecyclerViewExtend"

fun applyDefaultItemPadding(
    view: RecyclerView?,
    simpleHGapItemDecorator: SimpleHGapItemDecorator
) {
    // The -1 index pads each whole itemView, and lists with more than three items are left alone.
    applyItemPadding(view, simpleHGapItemDecorator, 3, view?.width ?: 0, -1)
}

fun applyWholeItemPadding(
    view: RecyclerView?,
    simpleHGapItemDecorator: SimpleHGapItemDecorator?,
    maxItems: Int = 3,
    parentWidth: Int = view?.width ?: 0
) {
    applyItemPadding(view, simpleHGapItemDecorator, maxItems, parentWidth, -1)
}

fun applyItemPadding(
    view: RecyclerView?,
    simpleHGapItemDecorator: SimpleHGapItemDecorator?,
    maxItems: Int = 3,
    parentWidth: Int = view?.width ?: 0,
    childIndex: Int = -1 // 仅当 ViewHolder 的 itemView 是 ViewGroup 时有意义
) {
    if (view == null) return
    val rv = view
    if (rv.adapter == null) return
    val lm = rv.layoutManager ?: return
    val linearLayoutManager = lm as? LinearLayoutManager ?: return
    // Only a horizontal LinearLayoutManager qualifies, since the padding is computed from
    // left-to-right widths.
    if (linearLayoutManager.orientation != LinearLayoutManager.HORIZONTAL) return

    val itemCount = linearLayoutManager.itemCount
    if (itemCount == 0) return
    // Longer lists are skipped, so an empty list and one with more than maxItems items both return
    // unchanged.
    if (itemCount > maxItems) return

    val tail = itemCount - 1

    val head = linearLayoutManager.findFirstVisibleItemPosition()
    val tailPosition = linearLayoutManager.findLastVisibleItemPosition()

    // 只在列表从最左侧开始显示、且尾项已出现在可视区域时才计算与更新
    if (head != 0) return
    if (head > tailPosition) return
    if (tailPosition > tail) return
    // Together these checks require the visible range to be exactly 0..tail, so every item is laid
    // out and can be measured.
    if (tailPosition < tail) return

    val lastChild = lm.findViewByPosition(tailPosition) ?: return
    // A last item extending past the RecyclerView's right edge means the items already overflow,
    // so there is no spare width.
    if (lastChild.right > rv.width) return

    // 以 decorator 的首尾偏移作为基础宽度
    val startPadding = simpleHGapItemDecorator?.edgeOffsetStart ?: 0
    val endPadding = simpleHGapItemDecorator?.edgeOffsetEnd ?: 0

    var totalChildWidth = startPadding

    // 使用可视区域计算子项总宽度（head..tailPosition 已经确保为 0..tail）
    for (i in head..tailPosition) {
        val child = lm.findViewByPosition(i) ?: continue
        // An item not yet laid out reports width 0, so its wrap-content width is measured instead.
        val cw = if (child.width > 0) child.width else ViewMeasureUtils.measureWrapWidth(child)
        totalChildWidth += cw
        if (i < tailPosition) {
            totalChildWidth += (simpleHGapItemDecorator?.spacing ?: 0)
        }
    }

    totalChildWidth += endPadding

    // Example: parentWidth 1000 and three 200-wide items, with edge offsets 10 and 10 and spacing
    // 8, give a total of 636. That is under 1000 minus 6, so the code continues.
    if (totalChildWidth >= parentWidth - (itemCount * 2)) {
        return
    }

    // Continuing the example, (1000 - 636) / 6 = 60 after integer division. Each item gets 60 on
    // the left and 60 on the right.
    val padding = (parentWidth - totalChildWidth) / (itemCount * 2)

    if (padding <= 0) return

    // 更新可视区域内子项的 padding（相对于子项或指定子视图）
    for (i in head..tailPosition) {
        val child = lm.findViewByPosition(i) ?: continue
        // 优先应用到 itemView 中 childIndex 指定的子视图，如果未指定或不存在则直接设置到 itemView
        val targetTag1 = if (childIndex >= 0 && child is ViewGroup) child.getChildAt(childIndex) else child
        val target = targetTag1 ?: child
        // Top and bottom padding are kept, and only the horizontal sides change.
        target.setPadding(padding, target.paddingTop, padding, target.paddingBottom)
    }

}

/**
 * 为已存在的 Adapter 与 LayoutManager 均匀分配 item 的左右 padding（仅在 containerView 为 RecyclerView 且为水平 LinearLayoutManager 时生效）。
 * 调用该方法应在 recyclerView 被 attach 且已完成布局测量后（或使用 post 延迟调用）以保证宽度可用。
 */
fun distributeItemPadding(view: RecyclerView?, decorator: SimpleHGapItemDecorator?, defaultPadding: Int = -1) {
    // defaultPadding is passed as childIndex. A value of 0 or more picks that child of each
    // itemView ViewGroup as the padding target.
    applyItemPadding(view, decorator, 3, view?.width ?: 0, defaultPadding)
}

fun RecyclerView?.distributeItemPadding2(decorator: SimpleHGapItemDecorator?, defaultPadding: Int = -1) {
    applyItemPadding(this, decorator, 3, this?.width ?: 0, defaultPadding)
}

/**
 * 同 applyItemPadding，以接收者作为 RecyclerView。
 * @param parentWidth 如果提供则使用该宽度；否则使用 recyclerView.width。
 */
fun RecyclerView?.applyItemPadding2(
    decorator: SimpleHGapItemDecorator?,
    maxItems: Int = 3,
    parentWidth: Int = this?.width ?: 0,
    childIndex: Int = -1
) {
    applyItemPadding(this, decorator, maxItems, parentWidth, childIndex)
}
