/*
 * Shows a pager of recommended books whose root view stays hidden until there are books to show,
 * and sends analytics for taps and for pages that become selected. The init block builds an
 * adapter in unlimited mode. The adapter's click listener scrolls to a tapped page that is not the
 * current one. A page callback updates the title, passes the book to the dialog callback and sends
 * an exposure event. Set visible to true before calling bindData; bindData stores the response's
 * sensor JSON, which both events use.
 */
package com.tormelin.recommend

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import tracking.ClickTrackUtils
import app.stat.TrackParams
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.R
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.databinding.RecommendBookMultLayouytBinding
import com.tormelin.netprotocol.ProtocolData
import analytics.CrashReporter
import analytics.EventTracker
import analytics.TrackingConstants
import kotlin.math.abs

class MultBookHolder(
    private val binding: RecommendBookMultLayouytBinding,
    private val contentCallBack: RecommendDialog.BookCallback,
    private val questBookId: String,
    private val element: TrackingConstants.PositionItem
) {

    /**
     * While false, bindData hides the root whatever data it gets.
     */
    var visible = false
    var selectedByClick = false

    /**
     * Starts as "{}" so the click parse and the exposure event have a valid object even before
     * bindData; bindData also falls back to "{}" when the response has none.
     */
    private var sensorsJson: String = "{}"
    private val adapter: RecommendPagerAdapter

    init {
        binding.rootView.visibility = View.GONE
        adapter =
            RecommendPagerAdapter(binding.rootView.context, View.OnClickListener { v ->
                val data: ProtocolData.BookDto =
                    v.getTag(R.id.style_click_wrap_data) as ProtocolData.BookDto
                val position: Int = v.getTag(R.id.style_click_position) as Int
                // A tap on the page already shown does nothing and sends no event. For example,
                // with currentItem 5, tapping position 6 scrolls to 6.
                if (abs(position - binding.multBookPager.currentItem) != 0) {
                    // 选中第N个
                    binding.multBookPager.setCurrentItem(position, true)
                    selectedByClick = true
                    try {
                        // A new object is parsed on each click, so the put calls below never
                        // change sensorsJson itself.
                        val jsonObject = JSON.parseObject(sensorsJson)
                        val builder = TrackParams.ReportParamsBuilder()
                        builder.params.sensorsData = data.sensorsData
                        ClickTrackUtils.fillParams(jsonObject, builder.params)

                        //添加埋点
                        jsonObject.put("book_id", "" + data.bookId)
                        jsonObject.put("click_content", "clickbook")

                        EventTracker.trackViewSimpleEvent(
                            v,
                            "",
                            jsonObject.toString(),
                            element.positionId
                        )

                        // The object goes back to the shared pool after its string is built, so it
                        // must not be touched after this call.
                        ObjectPoolCenter.getInstance(JSONObject::class.java)
                            .release(jsonObject)
                    } catch (e: Exception) {
                        // Parse or tracking failures are only logged; the scroll above has already
                        // started.
                        CrashReporter.logException(e)
                    }
                }
            })
        adapter.setUnlimited(true)
        binding.multBookPager.offscreenPageLimit = 3
        binding.multBookPager.adapter = adapter
        // The adapter is also the page transformer.
        binding.multBookPager.setPageTransformer(adapter)
        binding.multBookPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (selectedByClick) {
                        // no-op
                    } else {
                        selectedByClick = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A null item skips the title update, the callback and the exposure event.
                val bookDto: ProtocolData.BookDto = adapter.getItem(position) ?: return
                binding.bookNameTv.text = bookDto.title
                contentCallBack.updateContent(bookDto)

                //曝光埋点
                val builder = TrackParams.ReportParamsBuilder()
                //带入推荐书籍的参数
                builder.params.bookId = questBookId
                builder.params.sensorsData = bookDto.sensorsData
                // Runs for every selected page, including pages reached by a tap, so one tap sends
                // both a click event and an exposure event.
                EventTracker.trackEventForcedWithCallback(
                    binding.rootView.context,
                    "" + bookDto.bookId,
                    sensorsJson,
                    element.positionId,
                    builder.params
                )
            }
        })
    }

    fun bindData(data: ProtocolData.Response151) {
        // Null or empty books hide the root just as visible == false does.
        if (visible && !data.bookInfo.books.isNullOrEmpty()) {
            sensorsJson = data.sensorsData ?: "{}"
            binding.rootView.visibility = View.VISIBLE
            adapter.setDataArray(data.bookInfo.books)
            // Jumps without animation to the page after adapter.midIndex. If that changes the
            // current item, onPageSelected sends the first exposure event.
            binding.multBookPager.setCurrentItem(adapter.midIndex + 1, false)
        } else {
            binding.rootView.visibility = View.GONE
        }
    }

    fun reset() {

    }

}
