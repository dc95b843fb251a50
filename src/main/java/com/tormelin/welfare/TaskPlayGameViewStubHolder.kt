/*
 * Shows game tasks as a grid of the first three entries on top, with any further entries split
 * into pages of three in a ViewPager2 and a page indicator below. bindData copies the incoming
 * list, pads it to at least three entries and fills the top grid. It then builds the pages and
 * restores the previously selected page, clamped to the new page count. A page-change callback
 * registered in initView keeps the indicator's selection in step with the page shown after a
 * swipe.
 */
package com.tormelin.welfare

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.databinding.PanelTaskPlayGameBinding
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.welfare.adapter.WelfareTaskGameListAdapter
import com.tormelin.welfare.adapter.WelfareTaskGameTopAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.bookstore.CommonIndicatorAdapter
import kotlin.math.min
import app.device.DeviceUtils2
import app.data.AppUtils
import app.recycle.ViewPagerUtils

class TaskPlayGameViewStubHolder(viewStub: ViewStub, val callBack: GameTaskClickListener) :
    AbsDetailViewHolder<List<GameTaskInfoVo>>(viewStub, 0) {
    lateinit var binding: PanelTaskPlayGameBinding
    lateinit var indicatorAdapter: CommonIndicatorAdapter<List<GameTaskInfoVo>>
    lateinit var gameTopAdapter: WelfareTaskGameTopAdapter
    lateinit var gameListAdapter: WelfareTaskGameListAdapter
    /**
     * Number of items per grid row and per pager page.
     */
    val spanCount = 3
    /**
     * Working copy of the last bound list. Padding is added here, so the caller's list is not
     * changed.
     */
    var dataList = ArrayList<GameTaskInfoVo>(10)
    /**
     * One shared empty entry, used for every padding slot.
     */
    val placeholder = GameTaskInfoVo()

    override fun bindData(view: View?, data: List<GameTaskInfoVo>?) {
        if (data == null) return

        // The indicator's selection from the previous bind. Any exception while reading it falls
        // back to page 0.
        val oldCurrent = try {
            indicatorAdapter.getSelectPosition()
        } catch (e: Exception) {
            0
        }

        dataList.clear()
        dataList.addAll(data)

        val list = dataList
        var size = list.size
        val diff = spanCount - size
        var current = 0
        // Example: two games are padded with one placeholder to size 3, which fills only the top
        // grid. The pager and indicator are then hidden.
        if (diff > 0) {
            repeat(diff) {
                list.add(placeholder)
            }
            size += diff
        }
        val topDataList = ArrayList<GameTaskInfoVo>()
        val pagerList = ArrayList<List<GameTaskInfoVo>>()
        topDataList.addAll(list.subList(0, min(spanCount, size)))
        if (size - spanCount > 0) {
            // Example with 8 games: the top takes 0..2, lastPage = (8-3-1)/3 = 1 and pageSize = 2.
            // The pages are [3,6) and [6,8), and the indicator is shown.
            val lastPage = (size - spanCount - 1) / spanCount
            val pageSize = lastPage + 1
            repeat(pageSize) { i ->
                val start = (i + 1) * spanCount
                if (start >= size) return@repeat
                pagerList.add(list.subList(start, min(start + spanCount, size)))
            }

            binding.gameList.visibility = View.VISIBLE
            binding.indicator.visibility = if (pageSize > 1) View.VISIBLE else View.GONE

            if (oldCurrent < 0) {
                current = 0
            } else {
                // A previously selected page beyond the new last page moves to the last page.
                current = if (oldCurrent <= lastPage) oldCurrent else lastPage
            }

            // The pager's data must be set before setCurrentItem and getPage, since getPage checks
            // gameListAdapter's item count.
            gameListAdapter.setDataArray(pagerList)
            binding.gameList.setCurrentItem(current, false)
            // With only one page the indicator is hidden and gets no selected page.
            val selectItem = if (pageSize > 1) getPage(current) else null
            indicatorAdapter.setDataArray(pagerList, selectItem)
        } else {
            binding.gameList.visibility = View.GONE
            binding.indicator.visibility = View.GONE
        }

        gameTopAdapter.setDataArray(topDataList)
    }

    private fun getPage(index: Int): List<GameTaskInfoVo>? {
        // A position out of range gives null instead of an item.
        return if (index < 0 || index >= gameListAdapter.itemCount) {
            null
        } else {
            gameListAdapter.getItem(index) as List<GameTaskInfoVo>
        }
    }

    override fun isDataValid(data: List<GameTaskInfoVo>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun initView(view: View) {
        binding = PanelTaskPlayGameBinding.bind(view)

        val r = AppUtils.dpToPxPlain(5f)
        indicatorAdapter = CommonIndicatorAdapter(
            view.context,
            Color.parseColor("#ff70aa"),
            Color.parseColor("#e6e6e6"),
            r,
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
            r
        )
        binding.indicator.adapter = indicatorAdapter
        binding.indicator.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                0
            )
        )

        binding.gameTop.layoutManager = GridLayoutManager(view.context, spanCount)
        gameTopAdapter = WelfareTaskGameTopAdapter(view.context, callBack)
        binding.gameTop.adapter = gameTopAdapter

        ViewPagerUtils.disableViewPagerParentScroll(binding.gameList)
        gameListAdapter = WelfareTaskGameListAdapter(view.context, callBack)
        binding.gameList.adapter = gameListAdapter
        RecyclerViewHelper.clearPagerItemAnimator(binding.gameList)
        binding.gameList.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        binding.gameList.registerOnPageChangeCallback(object :
            OnPageChangeCallBack2() {
            override fun onPageSettled(position: Int) {
                val page = getPage(position)
                // The indicator is redrawn only when setSelectItem reports that the selection
                // changed.
                if (indicatorAdapter.setSelectItem(page)) {
                    indicatorAdapter.notifyDataSetChanged()
                }
            }
        })
    }
}
