/*
 * Shows a daily reading task as a horizontal row of ladder steps with a progress line under them.
 * bindData passes the steps to the adapter. It then uses ProgressItemDecorator's width table to
 * turn the task's overall progress into a percentage: it sums the widths of finished steps, adds
 * part of the current step's width in proportion to progress inside that step, and divides by the
 * total width. The same decorator sets the real item gaps, so the line and the items follow one
 * table. initView must run before bindData, since both use the lateinit fields it sets.
 */
package com.tormelin.welfare

import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.databinding.PanelDailyTaskBinding
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.adapter.WelfareTaskProgressAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import app.device.DeviceUtils2
import app.data.AppUtils

class DailyReadTaskProgressViewStubHolder(viewStub: ViewStub, val callBack: WelfareCallback) :
    AbsDetailViewHolder<TaskVo>(viewStub, 0), View.OnClickListener {
    lateinit var binding: PanelDailyTaskBinding
    lateinit var adapter: WelfareTaskProgressAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var progressItemDecorator: ProgressItemDecorator

    override fun bindData(view: View?, data: TaskVo?) {
        // When data or its step list is null, nothing is updated and the previous state stays.
        data?.ladderTaskProgress?.let { progress ->
            adapter.setDataArray(progress)

            val count = progress.size
            // all is 0 only when there are no steps. Then the progress is 0 and getItemStart is
            // never called with a count of 0, which would index row -1.
            val all = progressItemDecorator.getTotalWidth(count)

            // first unfinished step; a null step counts as everything finished
            val index = progress.indexOfFirst {
                it == null || it.taskStatus == 0
            }
            // The else-if branches are reached only when progress[index] is non-null and
            // unfinished, so item can be used below without a null check.
            val finallyFinish = index < 0 || progress[index] == null
            // 修改进度显示
            val progressValue = if (finallyFinish) {
                all
            } else if (all > 0) {
                // Example with three steps (table row [29, 57, 29]), needValue 10 and 30,
                // taskProgress 20 and step 0 finished: all = 29+29+3*48+2*57 = 316. px starts at
                // getItemStart(0) = 29+24 = 53. The current step is 48+57 = 105 wide and covers
                // 10..30, and progress is 10 of 20 into it, so 52 is added. px = 105 and the line
                // gets 105*100/316 = 33.
                var px = 0
                repeat(index) {
                    px += progressItemDecorator.getItemStart(it, count)
                }
                val item = progress[index]
                val preItem = progress.getOrNull(index - 1)
                val itemWidth = progressItemDecorator.getItemStart(index, count)

                // end and start are measured from the previous step's threshold, which is 0 for
                // the first step. start is capped at end, so one step never adds more than its own
                // width.
                val end = item.needValue - (preItem?.needValue ?: 0)
                val start = data.taskProgress - (preItem?.needValue ?: 0)
                val selfItemWidth = itemWidth * (if (start > end) end else start) / end
                px += selfItemWidth
                px
            } else {
                0
            }

            val progressLen = if (all > 0) {
                // Integer math gives a whole percentage, from 0 to 100 while progressValue stays
                // within all.
                progressValue * 100 / all
            } else 0
            binding.progressLine.setProgress(progressLen)
        }
    }

    override fun isDataValid(data: TaskVo?): Boolean {
        if (data == null) return false

        return !data.ladderTaskProgress.isNullOrEmpty()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        (data as TaskVo).let {
            if (it.taskStatus == 1) {
                callBack.onTaskShown(v, it)
            }
        }
    }

    override fun initView(view: View) {
        binding = PanelDailyTaskBinding.bind(view)

        adapter = WelfareTaskProgressAdapter(view.context, callBack)
        // Item taps in the step list are routed to onClick.
        adapter.setItemClickListener(this)
        binding.progressList.adapter = adapter
        RecyclerViewHelper.setMaxRecycledViews2(binding.progressList, 0, 10)

        linearLayoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        progressItemDecorator = ProgressItemDecorator()
        binding.progressList.addItemDecoration(progressItemDecorator)
        binding.progressList.layoutManager = linearLayoutManager
    }

    /**
     * Item decoration whose table is used both to lay out the step items and to compute progress
     * widths. A row is chosen by item count, and counts above five share the last row.
     */
    class ProgressItemDecorator : RecyclerView.ItemDecoration() {

        private val hGapDecorator = SimpleHGapItemDecorator(0, 0, 0)

        private val itemSpacing = 48

        // 第一列：起始偏移量；第二列item的间隔，第三列：结束偏移量
        private val layoutTable = arrayOf(
            intArrayOf(134, 0, 134),
            intArrayOf(55, 110, 55),
            intArrayOf(29, 57, 29),
            intArrayOf(15, 31, 15),
            intArrayOf(10, 21, 10),
        )

        /**
         * @param index 第几个item
         * @param count item总数量
         */
        fun getItemStart(index: Int, count: Int): Int {
            // A count of 1 picks row 0 and a count of 7 picks row 4. A count of 0 or less would
            // index row -1 and throw.
            val listIndex = count.takeIf { it <= layoutTable.size } ?: layoutTable.size
            val layoutInfo = layoutTable[listIndex - 1]
            val first = layoutInfo[0]
            // The first step spans the start offset plus half the spacing (count 2: 55+24 = 79).
            // Every later step spans a full spacing plus the gap (count 2: 48+110 = 158).
            return if (index == 0) {
                first + itemSpacing / 2
            } else {
                itemSpacing + layoutInfo[1]
            }
        }

        /**
         * @param count item总数量
         */
        fun getTotalWidth(count: Int): Int {
            if (count <= 0) return 0
            val listIndex = count.takeIf { it <= layoutTable.size } ?: layoutTable.size
            val layoutInfo = layoutTable[listIndex - 1]
            // Example for two items: 55 + 55 + 48*2 + 110*1 = 316.
            val result = layoutInfo[0] + layoutInfo[2] + itemSpacing * count + layoutInfo[1] *
                (count - 1)
            return result
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Without an adapter no offsets are set.
            val count = parent.adapter?.itemCount ?: return
            val listIndex = count.takeIf { it <= layoutTable.size } ?: layoutTable.size
            val layoutInfo = layoutTable[listIndex - 1]

            // On every call the shared hGapDecorator is given the current row's start, gap and end
            // values in pixels, and only then computes this item's offsets.
            hGapDecorator.setOffsets(
                AppUtils.dpToPxPlain(layoutInfo[0].toFloat()),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, layoutInfo[1].toFloat()),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, layoutInfo[2].toFloat()),
            )
            hGapDecorator.getItemOffsets(outRect, view, parent, state)
        }
    }
}
