/*
 * Drives an in-app rating dialog in which the user taps one of five stars. A score of 1–3 switches
 * the dialog to a feedback form with selectable tags, free text and a hint, while 4–5 switches it
 * to a praise prompt with an optional bonus badge and custom button text. Star and tag clicks
 * change the adapters' selection, and updateStarView and updateButtonState then read that
 * selection to set texts, visibility and the submit colour. Submitting or skipping turns the
 * selection into a score, a comma-joined tag id list and content, and sends them through
 * postEvaluate. The refresh icon on the first tag fetches another tag page through requestPage,
 * and handleResponse keeps that page for the next request and re-applies earlier selections.
 */
package com.tormelin.score

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.HttpRequestFactory
import com.tormelin.R
import com.tormelin.UrlConfig
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import ui.inflate.ViewUtil
import com.tormelin.common.view.TextViewHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.window.DialogBase
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.setting.ReadSettings
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import app.device.DeviceUtils2
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import app.data.AppUtils
import app.text2.StringUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import app.viewholder.CloseableItemHolder
import java.lang.ref.WeakReference

class AppScoreDialogViewHolder(private val activity: Activity) : CloseableItemHolder<ProtocolData.AppEvaluate_Response?>(activity, R.layout.layout_app_score), View.OnClickListener {

    /**
     * Kept across tag page loads: updateTagList replaces the adapter's items and then re-selects
     * every tag whose id is still in this set, so a choice survives when the same tag id appears
     * on a later page.
     */
    private val selectedTagIds = HashSet<Long>() // 记录已选中的标签ID

    /**
     * Created lazily by getViewHolder and then reused, so every method reads the same bound views
     * and adapters.
     */
    private var viewHolder: ViewHolder? = null
    /**
     * Read once when setupView runs and again on each updateButtonState, so setNightStyle must be
     * called before the view is set up for the night colours to be applied at bind time.
     */
    private var nightStyle = false
    /**
     * Null until handleResponse accepts a page; requestPage checks it to choose between a first
     * request and a next-page request.
     */
    private var lastResponse: ProtocolData.Response100081? = null

    override fun onVisible() {

    }

    /**
     * Each new data set refreshes the tags and calls updateStarView with 0. That value is in
     * neither star range, so the edit box, tags, hint, bonus and submit button are all hidden,
     * leaving only the title and default subtitle.
     */
    override fun bindData(view: View, data: ProtocolData.AppEvaluate_Response?) {
        updateTagList(data?.tagList)
        updateStarView(0, 0)
    }

    /**
     * Tag ids are joined with commas in list order, e.g. tags with ids 3 and 7 become "3,7". The
     * tagIds parameter is left out when tags is null or empty, and content is left out only when
     * null. The callback reaches the holder through a WeakReference, so a pending request does not
     * keep the dialog alive.
     */
    fun postEvaluate(score: Int, tags: List<ProtocolData.EvaluateTag?>?, content: String?, isSkip: Boolean) {
        val writer = NetWriter()

        writer.append("score", score)
        content?.let { writer.append("content", it) }

        if (tags?.isNotEmpty()?.equals(true) == true) {
            val builder = StringBuilder()
            val size = tags.size
            for (i in 0 until size) {
                val item = tags[i]
                builder.append(item?.id)
                if (i < size - 1) {
                    builder.append(",")
                }
            }
            writer.append("tagIds", builder.toString())
        }


        val holderWeakReference = WeakReference<AppScoreDialogViewHolder>(this)

        val builder = HttpRequestFactory.create<ProtocolData.BaseResponse>(HttpHelper)
        builder.dataClass = ProtocolData.BaseResponse::class.java
        builder.tag = 10009
        val urlBuilder = builder.setUrlBuilder(writer)
        urlBuilder.forcePull = true
        urlBuilder.callback = SubmitCallback(holderWeakReference, isSkip)
        urlBuilder.get()
    }

    /**
     * When tags is null or empty, the list is hidden and the adapter keeps its previous items.
     * Otherwise the items are replaced, hasRefresh is copied from the dialog data, and the
     * selection is rebuilt from selectedTagIds.
     */
    fun updateTagList(tags: List<ProtocolData.EvaluateTag>?) {
        val vh = getViewHolder()
        val noTags = tags.isNullOrEmpty()
        vh.tagList?.visibility = if (noTags) View.GONE else View.VISIBLE
        if (noTags) return

        val response = data
        vh.tagAdapter?.apply {
            // The refresh flag always comes from the dialog data, not from the page passed in.
            this.hasRefresh = response!!.hasRefresh
        }

        val selected = ArrayList<ProtocolData.EvaluateTag>()
        vh.tagAdapter?.setDataArray(tags)

        // Matching is done by id rather than by object, because tags from a new page may be
        // different instances from those selected earlier.
        for (tag in tags!!) {
            if (selectedTagIds.contains(tag.id)) {
                selected.add(tag)
            }
        }

        vh.tagAdapter?.setSelectItems(selected)
    }

    override fun getActivity(): Activity = activity

    fun isNightStyle(): Boolean = nightStyle

    fun getViewHolder(): ViewHolder {
        if (viewHolder == null) {
            viewHolder = ViewHolder()
        }

        return viewHolder!!
    }

    /**
     * Acts only when a star is selected and data is present. For 4 or 5 stars, the extra bonus
     * action runs if one exists, otherwise the app store page opens, and then the score is posted
     * without tags or text. For 1–3 stars, nothing is sent unless at least one tag is selected or
     * the text box is non-empty.
     */
    fun submitScore() {
        val response = data
        val vh = getViewHolder()
        val selectedStar = vh.starAdapter?.selectItems
        if (selectedStar.isNullOrEmpty()) return
        // The star adapter holds a single selection, so its first element is the score.
        val score = selectedStar[0] ?: 0

        response ?: return
        val tags: List<ProtocolData.EvaluateTag>?
        val content: String?
        if (score >= 4) {
            val extraBonus = response.extraBonus
            if (extraBonus != null) {
                ActionDispatcher.executeForViewWithCallback(vh.rootView, extraBonus.ndaction, null)
            } else {
                UrlConfig.openInMarket(activity)
            }
            tags = null
            content = null
        } else {
            tags = vh.tagAdapter?.selectItems
            content = vh.editText?.text.toString()
            if (tags.isNullOrEmpty() && StringUtils.isEmpty(content)) return
        }
        postEvaluate(score, tags, content, false)
    }

    /**
     * Closes the dialog without any request when there is no data or no star selected. Otherwise
     * it posts the current score with isSkip true, including tags and text only below 4 stars, and
     * without the tags-or-text check that submitScore makes.
     */
    fun onSkipClick() {
        val response = data
        val vh = getViewHolder()
        if (response == null) {
            closeDialog()
            return
        }
        val selectedStar = vh.starAdapter?.selectItems
        if (selectedStar.isNullOrEmpty()) {
            closeDialog()
            return
        }

        val score = selectedStar[0] ?: 0
        val tags: List<ProtocolData.EvaluateTag>?
        val content: String?
        if (score < 4) {
            tags = vh.tagAdapter?.selectItems
            content = vh.editText?.text.toString()
        } else {
            tags = null
            content = null
        }

        postEvaluate(score, tags, content, true)
    }

    /**
     * Order matters here. bind must come first because it creates the views and adapters that
     * every later line dereferences. The tag adapter's tagClickListener is assigned here, before
     * any tag holder exists, because createAbsViewHolder attaches it to the refresh icon only when
     * a holder is created.
     */
    override fun setupView(view: View) {
        val vh = getViewHolder()
        vh.bind(view);

        // bind has already applied the light scheme; in night style it is applied again, with
        // light set to the opposite of the reader's night mode.
        if (nightStyle) {
            vh.applyNightStyle(!ReadSettings.getInstance().isNightMode)
        }

        vh.contentView!!.setOnTouchListener(
            OutsideTouchListener(
                vh,
                this
            )
        )
        vh.contentView?.setOnClickListener(this)
        vh.submitButton?.setOnClickListener(this)
        vh.skipView?.setOnClickListener(this)

        // The value stored under the click tag becomes the only selected star, and tapping the
        // star already selected returns early. Every star is rebound because each one's on/off
        // image depends on the selected value, e.g. selecting 3 lights stars 1–3 and turns off 4
        // and 5.
        vh.starAdapter?.setItemClickListener(i@{
            if (vh.rootView == null) return@i
            val position = it.getTag(R.id.style_click_wrap_data) as? Int ?: return@i
            val selectedStar = vh.starAdapter!!.selectItems
            var oldStar = 0
            if (!selectedStar.isNullOrEmpty()) {
                oldStar = selectedStar.get(0) as Int
            }

            if (oldStar == position) return@i

            vh.starAdapter!!.setSelectItem(position)
            vh.starAdapter!!.notifyDataSetChanged()
            updateStarView(position, oldStar)

            updateButtonState()
        })

        vh.tagAdapter?.setItemClickListener(i@{
            val tag = it.getTag(R.id.style_click_wrap_data) as? ProtocolData.EvaluateTag ?: return@i

            // The selection is read before updateSelectState toggles it, so the id set moves the
            // other way: a tag that was selected is removed, and any other tag is added.
            val isSelected = vh.tagAdapter!!.selectItems.contains(tag)
            vh.tagAdapter!!.updateSelectState(tag)

            if (isSelected.equals(true)) {
                selectedTagIds.remove(tag.id)
            } else {
                selectedTagIds.add(tag.id)
            }

            // Rebinding refreshes each visible tag's background state and text colour from the new
            // selection.
            RecyclerViewHelper.rebindAll(vh.tagList)

            updateButtonState()
        })

        // Attached to every tag holder's refresh icon, but bindData shows the icon only on the
        // first tag, and only when hasRefresh is set.
        vh.tagAdapter?.tagClickListener = View.OnClickListener {
            requestPage() // 请求下一页
        }

        vh.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every text change re-evaluates the submit colour and hint, because for low scores
            // typed text alone makes the form submittable.
            override fun afterTextChanged(s: Editable) {
                updateButtonState()
            }

        })

        vh.tagList?.addOnScrollListener(AppScoreDialogViewHolderInitViewClosure6())
    }

    /**
     * The first call sends only the index from the dialog data. Once a page has been accepted, it
     * sends that page's index with the next page number and the same size, e.g. pageIndex 2 with
     * pageSize 10 sends pi 3 and ps 10. The result comes back through ScoreInfoCallback via a
     * WeakReference.
     */
    fun requestPage() {
        val response = data ?: return
        val vh = getViewHolder() ?: return
        val netWriter = NetWriter()
        if (lastResponse == null) {
            netWriter.append("index", response.index)
        } else {
            netWriter.append("index", lastResponse!!.index)
            netWriter.append("pi", lastResponse!!.pagination.pageIndex + 1)
            netWriter.append("ps", lastResponse!!.pagination.pageSize)
        }


        val url = netWriter.url(100081)

        val holderWeakReference = WeakReference<AppScoreDialogViewHolder>(this)

        val builder = HttpRequestFactory.create<ProtocolData.Response100081>(HttpHelper)
        builder.dataClass = ProtocolData.Response100081::class.java
        builder.url = url
        builder.tag = 100081
        builder.forcePull = true
        builder.callback = ScoreInfoCallback(holderWeakReference)
        builder.get()
    }

    fun setNightStyle(nightStyle: Boolean) {
        this.nightStyle = nightStyle
    }

    /**
     * Does nothing before a star is chosen. The submit button is only recoloured, never disabled,
     * and submitScore repeats the tags-or-text check. The edit hint is shown for scores under 4
     * while the text box is empty.
     */
    fun updateButtonState() {
        val vh = getViewHolder()
        val selectedStar = vh.starAdapter?.selectItems
        if (selectedStar.isNullOrEmpty()) return
        val score = selectedStar[0] ?: 0

        // In night style in night mode the enabled colour is white at 87% alpha; otherwise it is
        // plain white.
        var color = if (nightStyle && ReadSettings.getInstance().isNightMode) ColorUtils.withAlpha(
            Color.WHITE, 0.87f
        ) else Color.WHITE
        if (score < 4) {
            val selectedTags = vh.tagAdapter?.selectItems
            val content = vh.editText?.text.toString()
            // Only an empty selection with empty text swaps in the fixed parsed colour. If the tag
            // adapter is null, the size check is false and the enabled colour stays.
            if (selectedTags?.size == 0 && StringUtils.isEmpty(content)) {
                color = Color.parseColor("#4dffffff")
            }
        }

        vh.submitButton?.setTextColor(color)

        val hideEditHint = StringUtils.isEmpty(vh.editText?.text)
        vh.editHint?.visibility = if (score < 4 && hideEditHint) View.VISIBLE else View.GONE
    }

    /**
     * Pages whose resultState is not 10000 are ignored and do not update lastResponse, so the next
     * requestPage sends the same page parameters again.
     */
    fun handleResponse(response: ProtocolData.Response100081?) {
        if (response == null || response.resultState != 10000) return
        lastResponse = response

        updateTagList(response.tagList)
        updateButtonState()
    }

    /**
     * Title, subtitle and button text are first reset to their defaults and then overridden by
     * score range. Any score outside 1–5, such as 0, keeps every optional view hidden. In the 4–5
     * range, the bonus view appears only when extraBonus has both a button text and a coin text. A
     * button text alone is enough to replace the button label and set the subtitle to tips, and an
     * empty tips value then hides the subtitle.
     */
    fun updateStarView(score: Int, oldScore: Int) {
        val response = data
        val vh = getViewHolder()
        vh.titleView?.setText(R.string.fivestar_score_title)
        vh.subTitleView?.setText(R.string.fivestar_score_star_info)

        var subTitle: String? = ResourceExtractor.getString(R.string.fivestar_score_star_info)

        vh.submitButton?.setText(R.string.fivestar_score_praise_button)

        var editViewVisibility = View.GONE
        var tagListVisibility = View.GONE
        var editHintVisibility = View.GONE
        var bonusViewVisibility = View.GONE
        var submitButtonVisibility = View.GONE
        // 1~3 星显示反馈输入，4~5 星显示好评引导
        when (score) {
            in 1..3 -> {
                vh.submitButton?.setText(R.string.fivestar_score_bad_feedback)
                vh.titleView?.setText(R.string.fivestar_score_bad)
                editViewVisibility = View.VISIBLE
                tagListVisibility = View.VISIBLE
                editHintVisibility = View.VISIBLE
                submitButtonVisibility = View.VISIBLE
            }

            in 4..5 -> {
                // The edit box is hidden for these scores, so the keyboard is dismissed first.
                hideKeyboard()
                vh.titleView?.setText(R.string.fivestar_score_praise)
                subTitle = ResourceExtractor.getString(R.string.fivestar_score_praise_subtitle)
                response?.let {
                    val isShowAds = it.extraBonus != null && !StringUtils.isEmpty(it.extraBonus.btnStr)
                    val isShowCoin = isShowAds && !StringUtils.isEmpty(it.extraBonus.coinStr)

                    bonusViewVisibility = if (isShowCoin.equals(true)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }


                    if (isShowAds.equals(true)) {
                        if (isShowAds == true) {
                            vh.submitButton?.text = it.extraBonus.btnStr
                        }

                        if (isShowCoin == true) {
                            vh.bonusView?.text = TextViewHelper.styleNumbers(
                                activity, it.extraBonus.coinStr, 0, 0f, false, true
                            )
                        }

                        subTitle = it.extraBonus.tips

                    }
                }
                submitButtonVisibility = View.VISIBLE
            }

        }

        // Each visibility is written only when it differs from the view's current value.
        if (vh.editText != null && editViewVisibility != vh.editText?.visibility) {
            vh.editText?.visibility = editViewVisibility
        }

        if (vh.tagList != null && tagListVisibility != vh.tagList?.visibility) {
            vh.tagList?.visibility = tagListVisibility
        }

        if (vh.editHint != null && editHintVisibility != vh.editHint?.visibility) {
            vh.editHint?.visibility = editHintVisibility
        }

        if (vh.bonusView != null && bonusViewVisibility != vh.bonusView?.visibility) {
            vh.bonusView?.visibility = bonusViewVisibility
        }

        if (vh.submitButton != null && submitButtonVisibility != vh.submitButton?.visibility) {
            vh.submitButton?.visibility = submitButtonVisibility
        }

        val isEmpty = StringUtils.isEmpty(subTitle)
        vh.subTitleView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (!isEmpty) {
            vh.subTitleView?.text = subTitle
        }
    }

    /**
     * Returns early whenever AppUtils.checkDeviceFlag rejects the view id with 800. Otherwise only
     * the send and skip ids lead to an action.
     */
    override fun onClick(v: View) {
        if (!AppUtils.checkDeviceFlag(v.id, 800)) {
            return
        }

        when (v.id) {
            R.id.send -> submitScore()
            R.id.skip -> onSkipClick()
        }
    }

    /**
     * When no closeListener is set, nothing happens.
     */
    internal fun closeDialog() {
        closeListener?.onClose()
    }

    /**
     * Any failure while hiding the keyboard is printed and swallowed, so the star change
     * continues.
     */
    internal fun hideKeyboard() {
        try {
            AppUtils.hideSoftInput(getViewHolder().editText)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Items are the star values 1 to 5. A star is drawn off when nothing is selected or when its
     * value is greater than the selected value, e.g. a selection of 2 lights stars 1 and 2 only.
     */
    class StarAdapter(context: Context?) : AbsRecycleViewAdapter<Int, StarAdapter.ViewHolder>(context) {

        /**
         * When false, lit stars use the night drawable. Set by applyNightStyle; existing stars
         * pick up a change on their next bind.
         */
        var lightStyle = false

        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            val view: View = ImageView(context)
            view.layoutParams = ViewGroup.LayoutParams(
                AppUtils.dpToPx(36f).toInt(),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 34f)
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            val selected = selectItems
            // 序号大于已选星级的星星显示为未点亮
            val isOff: Boolean = if (selected.size != 0) {
                item!! > (selected[0]!! as Number).toInt()
            } else {
                true
            }
            (holder.itemView as ImageView).setImageResource(
                if (isOff) R.drawable.score_star_off
                else if (lightStyle) R.drawable.score_star_on else R.drawable.score_star_on_night
            )
        }

        inner class ViewHolder(view: View?) : AbsRecycleViewHolder<Int>(view) {

            override fun bindData(data: Int?, position: Int) {}
        }
    }

    class TagAdapter(context: Context?) :
        AbsRecycleViewAdapter<ProtocolData.EvaluateTag, TagAdapter.TextViewHolder>(context) {

        /**
         * TextViewHolder reads this once in init for the backgrounds and again in each bindData
         * for the text colour. Changing it after holders exist therefore updates their text colour
         * but not their backgrounds.
         */
        internal var lightStyle = false
        var tagClickListener: View.OnClickListener? = null
        /**
         * Copied from the dialog data in updateTagList; it decides whether the first tag shows its
         * refresh icon.
         */
        internal var hasRefresh = false

        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            // Inflated without a parent, so the item layout gets no layout params from the list at
            // inflation time.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_app_score_tag, null)
            val holder = TextViewHolder(view!!, this)
            holder.refreshIcon.setOnClickListener(tagClickListener)
            ViewUtil.applyTheme(holder.itemView, lightStyle)
            return holder
        }

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }

        fun updateLightStyle(lightStyle: Boolean) {
            this.lightStyle = lightStyle
        }

        fun updateHasRefresh(hasRefresh: Boolean) {
            this.hasRefresh = hasRefresh
        }

        class TextViewHolder(itemView: View, val tagAdapter: TagAdapter) : TagAdapter.ViewHolder(itemView) {

            var nameView: TextView = itemView.findViewById(R.id.tag_name)
            var refreshIcon: ImageView = itemView.findViewById(R.id.icon_refresh)

            /**
             * Builds a two-state background, an outlined normal drawable and a tinted outlined
             * selected drawable. The colours are fixed by lightStyle at creation, and
             * nameView.isSelected in bindData chooses between the two states.
             */
            init {
                val context = itemView.context
                val light = tagAdapter.lightStyle
                val normal = DrawableUtils.createDrawable(
                    context, 0, Color.parseColor(if (light) "#ededed" else "#4d4d4d"),
                    AppUtils.dipToPx(1f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f)
                )
                val selected = DrawableUtils.createDrawable(
                    context, Color.parseColor(if (light) "#0dfb5a9c" else "#0ddd377b"),
                    Color.parseColor(if (light) "#fb5a9c" else "#dd377b"),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f)
                )
                nameView.background = DrawableUtils.createSelectedStateDrawable(normal, selected)
            }

            /**
             * Null items return early and leave the holder showing its previous content.
             */
            override fun bindData(data: ProtocolData.EvaluateTag?, position: Int) {
                if (data == null) {
                    return
                }
                nameView.text = data.name
                // 仅第一个标签显示刷新图标
                refreshIcon.visibility = if (position == 0 && tagAdapter.hasRefresh) View.VISIBLE else View.GONE
                val selected = tagAdapter.isSelected(data)
                nameView.isSelected = selected
                nameView.setTextColor(
                    if (tagAdapter.lightStyle) ResourceExtractor.getColor(
                        if (selected) R.color.uniform_button_normal else R.color.uniform_text_21
                    ) else Color.parseColor(if (selected) "#dd377b" else "#61ffffff")
                )
            }
        }

        abstract class ViewHolder(view: View?) : AbsRecycleViewHolder<ProtocolData.EvaluateTag>(view)
    }

    /**
     * Holds the dialog's views and both adapters. bind fills every field and must run before
     * anything else uses them, because applyNightStyle dereferences contentView, rootView,
     * bonusView, editText, submitButton's style target and both adapters with !!.
     */
    class ViewHolder : DialogBase.ViewBinder {
        var starAdapter: StarAdapter? = null
        var submitButton: TextView? = null
        var bonusView: TextView? = null
        var rootView: View? = null
        var skipView: View? = null
        var starList: RecyclerView? = null
        var tagList: RecyclerView? = null
        var tagAdapter: TagAdapter? = null
        var editText: EditText? = null
        var editHint: View? = null
        var contentView: View? = null
        var titleView: TextView? = null
        var subTitleView: TextView? = null

        // light 为 true 时使用浅色配色
        fun applyNightStyle(light: Boolean) {
            // Repaints the root, bonus and edit backgrounds, the button and the theme for the
            // chosen palette, and passes the flag to both adapters. Tag holders that already exist
            // keep their old backgrounds.
            val context = contentView!!.context
            rootView!!.background = DrawableUtils.createDrawable(
                context, if (light) Color.WHITE else Color.parseColor("#3b3b3b"), 0, 0, AppUtils.dipToPx(20f)
            )
            val radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f)
            val bonusBackground = DrawableUtils.createGradientDrawable(
                context,
                intArrayOf(Color.parseColor("#ffc86a"), Color.parseColor("#fff38a")),
                GradientDrawable.Orientation.TL_BR
            )
            val cornerRadius = radius.toFloat()
            // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the bottom-left corner stays square.
            bonusBackground.setCornerRadii(
                floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
            )
            bonusView!!.background = bonusBackground
            val editBackground = DrawableUtils.createDrawable(
                context, Color.parseColor(if (light) "#fafafa" else "#313131"), 0, 0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4f)
            )
            editText!!.background = editBackground
            TextViewHelper.applyButtonStyle(submitButton, light, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20f).toFloat())
            ViewUtil.applyTheme(contentView, light)
            tagAdapter!!.lightStyle = light
            starAdapter!!.lightStyle = light
        }

        override fun bind(v: View) {
            contentView = v
            val context = v.context
            titleView = v.findViewById(R.id.title)
            subTitleView = v.findViewById(R.id.sub_title)
            editHint = v.findViewById(R.id.group_edit_hint)
            editText = v.findViewById(R.id.edit)
            tagList = v.findViewById(R.id.tags)
            val adapter = TagAdapter(context)
            tagAdapter = adapter
            tagList?.adapter = adapter
            val layout = AppScoreDialogViewHolderViewHolderBindLayoutClosure()
            tagList?.layoutManager = layout
            starList = v.findViewById(R.id.stars)
            val stars = StarAdapter(context)
            starAdapter = stars
            // These values are the items StarAdapter compares against the selected star.
            stars.setDataArray(arrayOf(1, 2, 3, 4, 5))
            starList?.adapter = starAdapter
            starList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            starList?.addItemDecoration(
                SimpleHGapItemDecorator(
                    AppUtils.dpToPx(23f).toInt(),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 24f)
                )
            )
            bonusView = v.findViewById(R.id.bonus)
            skipView = v.findViewById(R.id.skip)
            rootView = v.findViewById(R.id.root)
            submitButton = v.findViewById(R.id.send)
            // Must stay last in bind, because applyNightStyle dereferences the views and adapters
            // found above.
            applyNightStyle(true)
        }
    }
}
