/*
 * Lets the user pick interest tags from a three-column grid, either on first entry or when editing
 * existing choices. onCreate reads the from-type extra and inflates the layout, then
 * onContentCreate binds the views and runs init. init wires the buttons and list, observes the
 * view model's loading, tag-list and save-result LiveData, and starts the first load. Tapping
 * items toggles selection through onClick, which keeps the submit button in step. The submit
 * button sends the selection to the view model, and a successful save result closes the screen.
 */
package com.tormelin.interesttag

import analytics.ClickTrackerHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.ActivityRunner
import app.util.ResourceExtractor
import app.stat.PageId
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.ActivityInterestTagBinding
import com.tormelin.interesttag.list.InterestTagItemDecoration
import com.tormelin.interesttag.list.InterestTagListAdapter
import com.tormelin.netprotocol.BaseNdData
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.InterestTagsVo
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.bookstore.BookStoreErrorHolder

@PageId(pageId = "100452")
class InterestTagActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val PAGE_TAG = "InterestTagPageTag"

        const val FROM_TYPE_KEY = "fromType"

        fun start(context: Activity) {
            // Passes request code -1, so startActivityForResult delivers no result to the caller.
            startForResult(context, false, -1)
        }

        fun startForResult(context: Activity, isEditing: Boolean, requestCode: Int) {
            val intent = Intent(context, InterestTagActivity::class.java)
            // Writes 1 for editing and 0 otherwise; onCreate reads this back into sourceType,
            // defaulting to 0 when the extra is missing.
            intent.putExtra(FROM_TYPE_KEY, if (isEditing) {
                1
            } else {
                0
            })

            context.startActivityForResult(intent, requestCode)
        }

        fun startForEdit(context: Activity) {
            startForResult(context, true, -1)
        }
    }

    private var binding: ActivityInterestTagBinding? = null
    private var sourceType: Int = 0

    private var adapter: InterestTagListAdapter? = null
    private var itemDecoration: InterestTagItemDecoration? = null
    private var stateView: BookStoreErrorHolder? = null

    /**
     * The view model is built on first access, which is the first observe call in init.
     */
    private val viewModelLazy = lazy { createViewModel() }
    private val viewModel by viewModelLazy

    private fun createViewModel(): InterestTagViewModel {
        return InterestTagViewModel(application)
    }

    override fun onContentCreate(view: View) {
        val binding = ActivityInterestTagBinding.bind(view)
        this.binding = binding
        // init runs only after the binding is stored, so methods that return early on a null
        // binding do nothing before the content view is bound.
        init()
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        intent?.run {
            sourceType = getIntExtra(FROM_TYPE_KEY, 0)
        }

        inflateAsync(R.layout.activity_interest_tag, null)
    }

    private fun init() {
        val binding = binding ?: return

        // The error view's retry action repeats the same load with the current sourceType.
        stateView = BookStoreErrorHolder(binding.errorLayoutStub) {
            loadData()
        }

        with(binding.cancel) {
            text = leftButtonText
            setOnClickListener(::onSkipClick)
        }

        with(binding.save) {
            setOnClickListener(::onSubmitClick)
        }

        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(this@InterestTagActivity,
                3, RecyclerView.VERTICAL, false)
            // The null check makes sure the decoration is added only once, even if init runs
            // again.
            if (itemDecoration == null) {
                itemDecoration = InterestTagItemDecoration()
                itemDecoration?.let {
                    this.addItemDecoration(it)
                }
            }
            // The activity is set as bindListener, so item taps reach onClick below.
            this@InterestTagActivity.adapter = InterestTagListAdapter(this@InterestTagActivity).apply {
                bindListener = this@InterestTagActivity
                adapter = this

            }
        }

        viewModel.boolState.observe(this, Observer(::onLoadingChanged))
        viewModel.tagResponseLiveData.observe(this, Observer(::onTagsResponseReceived))
        viewModel.baseResponseLiveData.observe(this, Observer(::onBaseResponse))

        loadData()
    }

    private fun loadData() {
        viewModel.loadData(sourceType)
    }

    /**
     * isEditing is recomputed from InterestTag on every access, so both button labels follow its
     * current answer.
     */
    private val leftButtonText: String
        get() = if(isEditing) ResourceExtractor.getString(R.string.cancel) else ResourceExtractor.getString(R.string.jump_to)

    private val confirmButtonText: String
        get() = if(isEditing) ResourceExtractor.getString(R.string.common_button_save) else ResourceExtractor.getString(R.string.interest_tag_entering)

    /**
     * With no selection the label shows the minimum-selection hint, and updateSubmitButton
     * disables the button.
     */
    private fun getBottomButtonText(canSubmit : Boolean): String {
        return if (canSubmit) {
            confirmButtonText
        } else {
            ResourceExtractor.getString(R.string.interest_tag_least)
        }
    }
    private val isEditing get() = InterestTag.instance.isRefresh(sourceType)

    fun onSkipClick(skip: View) {
        ClickTrackerHelper.reportClickContent(skip, "skip")

        finish()
    }

    private fun onTagsResponseReceived(response: ProtocolData.Response_1038?) {

        // In non-edit mode, prefetch runs before the result is checked, so it also happens when
        // loading fails.
        if (!isEditing) {
            InterestTag.instance.prefetchInterestTag()
        }

        // Only result state 10000 counts as success. On success with an empty or null list, the
        // adapter data is still set, but the selection and button are left unchanged.
        if (response != null && response.resultState == 10000) {
            showContent()
            val adapter = adapter ?: return
            val items = response.items
            adapter.dataArray = items

            // Items that arrive already checked become the initial selection.
            if (!items.isNullOrEmpty()) {
                val select = items.filter {
                    it.isChecked
                }
                adapter.selectItems = select
                updateSubmitButton()
            }
        } else {
            handleError(response, true)
        }
    }

    /**
     * When errMsg is null or empty, the generic network error text is shown instead. Only a failed
     * tag load hides the content; a failed save leaves the list visible.
     */
    private fun handleError(data: BaseNdData?, contentHide: Boolean = false) {
        val extraMsg = data?.errMsg

        val msg = if (extraMsg.isNullOrEmpty()) {
            ResourceExtractor.getString(R.string.network_request_error)
        } else {
            extraMsg
        }

        ToastUtil.showToast(msg)

        if (contentHide) {
            hideContent()
        }
    }

    /**
     * A null loading value is ignored.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        loading?.run {
            when (this) {
                true -> showWaiting(0)
                false -> hideWaiting()
            }
        }
    }

    private fun onSubmitClick(submit: View) {
        val selectedList = adapter?.selectItems
        if (!selectedList.isNullOrEmpty()) {
            viewModel.saveData(selectedList)
            // 数据分析代码
            ClickTrackerHelper.reportClickContent(submit, "submit",
                selectedList.fold(mutableListOf()) { acc, vo ->
                acc.addAll(vo.cIDs.map(Int::toString))
                return@fold acc
            })
        }
    }

    /**
     * On success, any server message is shown first. In edit mode the tags are prefetched again,
     * and then the screen closes.
     */
    private fun onBaseResponse(data: ProtocolData.BaseResponse?) {
        if (data != null && data.resultState == 10000) {
            if (!data.errMsg.isNullOrEmpty()) {
                ToastUtil.showToast(data.errMsg)
            }

            if (isEditing) {
                InterestTag.instance.prefetchInterestTag()
            }

            finish()
        } else {
            handleError(data)
        }
    }

    override fun onClick(view: View?) {

        // Only views carrying this tag are handled. The adapter toggles the selection, and the
        // view holder is restyled from the tag's new isChecked value.
        val tag = view?.getTag(R.id.style_click_wrap_data)
        if (tag != null) {
            if (tag is InterestTagsVo) {
                adapter?.updateSelectState(tag)
                val viewHolder =
                    view?.getTag(R.id.style_view_holder) as? InterestTagListAdapter.ItemViewHolder
                viewHolder?.setSelectStyle(tag.isChecked)
            }
            // The button is refreshed for any non-null tag, even one that is not an
            // InterestTagsVo.
            updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        val binding = binding ?: return

        val selectedList = adapter?.selectItems
        val canSubmit = !selectedList.isNullOrEmpty()

        with(binding.save) {
            isEnabled = canSubmit
            text = getBottomButtonText(canSubmit)
        }
    }

    private fun showContent() {
        val binding = binding ?: return

        binding.title.setVisible(true)
        binding.other.setVisible(true)
        binding.save.setVisible(true)
        binding.recyclerView.setVisible(true)
        // Passing null clears the error view, while hideContent passes the placeholder data to
        // show it.
        stateView?.updateData(null)

        if (!isEditing) {
            // onShowData is called only in non-edit mode.
            viewModel.onShowData()
        }

        // The exposure report for the list is posted through ActivityRunner rather than sent
        // inline.
        ActivityRunner.post(this) {
            // 处理曝光埋点
            ClickTrackerHelper.reportVisible(binding.recyclerView)
        }
    }

    private fun hideContent() {
        val binding = binding ?: return

        binding.title.setVisible(false)
        binding.other.setVisible(false)
        binding.save.setVisible(false)
        binding.recyclerView.setVisible(false)
        stateView?.updateData(BookStoreErrorHolder.placeholderData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether the user skipped, saved or left the screen some other
        // way.
        InterestTag.instance.showInterestTag(sourceType)
    }
}
