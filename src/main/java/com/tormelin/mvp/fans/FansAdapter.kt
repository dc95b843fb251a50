/*
 * Shows a fans ranking in a RecyclerView. Adapter position 0 always renders a podium of the top
 * three from items[0].tops, and every later position renders one ranked row from that item's
 * simple field. Callers load data with replaceItems for a full reset or appendItems for paging.
 * Set listener and displayMode before views bind, because both are read only when a holder is
 * bound and are passed into its bind method. displayMode also acts as a rank to highlight, and
 * taps on podium avatars or rows hand the underlying response to listener.
 */
package com.tormelin.mvp.fans

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.UserHeadView
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.netprotocol.ProtocolData
import app.util.ResourceExtractor
import app.data.AppUtils

/**
 * The view type depends on position alone, so the first element of items must carry tops and later
 * ones must carry simple. A null field skips binding, and the holder keeps whatever it showed
 * last.
 */
class FansAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured into click lambdas at bind time, so assigning a new listener affects only holders
     * bound afterwards.
     */
    var listener: OnRankClickListener? = null

    /**
     * Compared against each row's rank to pick highlight and divider styling, and the value 4 also
     * switches the header's bottom background. Setting it sends no notification, so visible rows
     * keep their old styling until they are rebound.
     */
    var displayMode = 0
    private val headerViewType = 1
    private val listViewType = 2

    /**
     * Only the setter is private; the list itself stays mutable, and the adapter's notifications
     * match only changes made through appendItems and replaceItems.
     */
    var items = mutableListOf<FansRankAdapterData>()
        private set

    /**
     * New rows are announced by range. Example: with 5 items and 3 appended, positionStart is 5
     * and positions 5 to 7 are reported as inserted. An empty list is skipped, so no zero-length
     * insert is sent.
     */
    fun appendItems(fansRankAdapterDataList: List<FansRankAdapterData>) {
        if (fansRankAdapterDataList.isNotEmpty()) {
            val positionStart = items.size
            items.addAll(fansRankAdapterDataList)
            notifyItemRangeInserted(positionStart, fansRankAdapterDataList.size)
        }
    }

    /**
     * Swaps the whole list and redraws every row; the annotation only silences the lint warning
     * about this coarse refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(fansRankAdapterDataList: List<FansRankAdapterData>) {
        items.clear()
        items.addAll(fansRankAdapterDataList)
        notifyDataSetChanged()
    }

    /**
     * Depends only on position and never on item content.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) headerViewType else listViewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fans_header, parent, false)
            viewHolder = FansHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fans_list, parent, false)
            viewHolder = FansListViewHolder(view)
        }
        return viewHolder
    }

    /**
     * The holder type, not the item, decides which field is read, so items[0].simple and the tops
     * of later items are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FansHeaderViewHolder) {
            items[position].tops?.let {
                holder.bindTopThree(it, listener, displayMode)
            }
        } else if (holder is FansListViewHolder) {
            items[position].simple?.let {
                holder.bindItem(it, position, listener, displayMode)
            }
        }
    }

    class FansHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val middleHeadView: UserHeadView = view.findViewById(R.id.middle_header)
        val middleNameView: TextView = view.findViewById(R.id.middle_name)
        val middleScoreView: TextView = view.findViewById(R.id.middle_jifen)
        val middleLevelView: ImageView = view.findViewById(R.id.middle_level)

        val leftHeadView: UserHeadView = view.findViewById(R.id.left_header)
        val leftNameView: TextView = view.findViewById(R.id.left_name)
        val leftScoreView: TextView = view.findViewById(R.id.left_jifen)
        val leftLevelView: ImageView = view.findViewById(R.id.left_level)

        val rightHeadView: UserHeadView = view.findViewById(R.id.right_header)
        val rightNameView: TextView = view.findViewById(R.id.right_name)
        val rightScoreView: TextView = view.findViewById(R.id.right_jifen)
        val rightLevelView: ImageView = view.findViewById(R.id.right_level)

        val bottomDivider: View = view.findViewById(R.id.view_header_bottom)

        /**
         * Fills three slots from tops by index: 0 goes to middle, 1 to left and 2 to right, and
         * entries past the third are ignored. Example: a list of two fills middle and left and
         * puts the right slot into its placeholder state, while an empty list gives three
         * placeholders.
         */
        fun bindTopThree(
            tops: List<ProtocolData.FansRankResponse>,
            listener: OnRankClickListener?,
            displayMode: Int
        ) {
            var middleData: ProtocolData.FansRankResponse? = null
            if (tops.size >= 1) {
                middleData = tops[0]
            }

            if (middleData != null) {
                middleData.headImg?.let { middleHeadView.setHeadUrl(it) }
                middleData.headFrameImg?.let { middleHeadView.setHeadFrameUrl(it) }
                middleNameView.text = middleData.nick
                middleScoreView.text = middleData.fansPointValue
                middleData.fansLevelImg?.let {
                    DrawablePulloverFactory
                        .createDrawablePullover()
                        .pullForImageView(it, middleLevelView)
                }

                //点击事件
                middleHeadView.setOnClickListener(View.OnClickListener {
                    if (listener != null) {
                        listener.onRankClick(middleData)
                    }
                })
            } else {
                // The placeholder branch sets the avatar, frame, score and name, and clears the
                // click listener and the level image left by an earlier filled binding.
                middleHeadView.setHeadResource(R.drawable.default_avatar)
                middleHeadView.setImageRate(1.4f)
                middleHeadView.setFrameResource(R.drawable.icon_fans_crown_one)
                middleScoreView.text = "--"
                middleNameView.text = ResourceExtractor.getString(R.string.waiting_for_you)
                middleLevelView.setImageDrawable(null)
                middleHeadView.setOnClickListener(null)
            }

            var leftData: ProtocolData.FansRankResponse? = null
            if (tops.size >= 2) {
                leftData = tops[1]
            }
            if (leftData != null) {
                leftData.headImg?.let { leftHeadView.setHeadUrl(it) }
                leftData.headFrameImg?.let { leftHeadView.setHeadFrameUrl(it) }
                leftNameView.text = leftData.nick
                leftScoreView.text = leftData.fansPointValue
                leftData.fansLevelImg?.let {
                    DrawablePulloverFactory
                        .createDrawablePullover()
                        .pullForImageView(it, leftLevelView)
                }

                //点击事件
                leftHeadView.setOnClickListener(View.OnClickListener {
                    if (listener != null) {
                        listener.onRankClick(leftData)
                    }
                })
            } else {
                // Same placeholder as the middle slot, differing only in the crown frame resource.
                leftHeadView.setHeadResource(R.drawable.default_avatar)
                leftHeadView.setImageRate(1.4f)
                leftHeadView.setFrameResource(R.drawable.icon_fans_crown_two)
                leftScoreView.text = "--"
                leftNameView.text = ResourceExtractor.getString(R.string.waiting_for_you)
                leftLevelView.setImageDrawable(null)
                leftHeadView.setOnClickListener(null)
            }

            var rightData: ProtocolData.FansRankResponse? = null
            if (tops.size >= 3) {
                rightData = tops[2]
            }
            if (rightData != null) {
                rightData.headImg?.let { rightHeadView.setHeadUrl(it) }
                rightData.headFrameImg?.let { rightHeadView.setHeadFrameUrl(it) }
                rightNameView.text = rightData.nick
                rightScoreView.text = rightData.fansPointValue
                rightData.fansLevelImg?.let {
                    DrawablePulloverFactory
                        .createDrawablePullover()
                        .pullForImageView(it, rightLevelView)
                }

                //点击事件
                rightHeadView.setOnClickListener(View.OnClickListener {
                    if (listener != null) {
                        listener.onRankClick(rightData)
                    }
                })
            } else {
                // Third placeholder; each slot sets its own frame, so the three crowns stay
                // distinct.
                rightHeadView.setHeadResource(R.drawable.default_avatar)
                rightHeadView.setImageRate(1.4f)
                rightHeadView.setFrameResource(R.drawable.icon_fans_crown_three)
                rightScoreView.text = "--"
                rightNameView.text = ResourceExtractor.getString(R.string.waiting_for_you)
                rightLevelView.setImageDrawable(null)
                rightHeadView.setOnClickListener(null)
            }
            // The header's bottom background depends only on whether displayMode equals 4; both
            // branches set it, so a recycled header is always restyled.
            if (4 == displayMode) {
                bottomDivider.setBackgroundResource(R.drawable.shape_bg_fcf6ff_top_y20)
            } else {
                bottomDivider.setBackgroundResource(R.drawable.shape_bg_ffffff_top_y20)
            }
        }
    }

    class FansListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankView: TextView = view.findViewById(R.id.num)
        val headView: UserHeadView = view.findViewById(R.id.header)
        val nameView: TextView = view.findViewById(R.id.name)
        val levelView: ImageView = view.findViewById(R.id.level)
        val scoreView: TextView = view.findViewById(R.id.jifen)
        val infoLayout: RelativeLayout = view.findViewById(R.id.rl_info)
        val dividerView: View = view.findViewById(R.id.view_line)

        /**
         * Rank drives the number text, the divider and the highlight, while the adapter position
         * only affects the top margin.
         */
        fun bindItem(
            fansRankResponse: ProtocolData.FansRankResponse,
            position: Int,
            listener: OnRankClickListener?,
            displayMode: Int
        ) {
            var rank = fansRankResponse.rank
            // Ranks below 10 are zero-padded to two digits: 7 shows as 07, and 12 shows as 12.
            rankView.text =
                if (rank < 10) "0$rank" else rank.toString()

            fansRankResponse.headImg?.let { headView.setHeadUrl(it) }
            nameView.text = fansRankResponse.nick
            fansRankResponse.fansLevelImg?.let {
                DrawablePulloverFactory
                    .createDrawablePullover()
                    .pullForImageView(it, levelView)
            }
            scoreView.text = fansRankResponse.fansPointValue

            // The whole row is the click target and reports this row's response.
            itemView.setOnClickListener(View.OnClickListener {
                if (listener != null) {
                    listener.onRankClick(fansRankResponse)
                }
            })

            rank = fansRankResponse.rank
            // Example with displayMode 4: rows ranked 3 and 4 hide their divider, and every other
            // rank shows it. Both branches assign visibility, so a recycled row never keeps a
            // stale state.
            if (rank == displayMode - 1 || rank == displayMode) {
                dividerView.visibility = View.GONE
            } else {
                dividerView.visibility = View.VISIBLE
            }

            // Both branches set a color so a previously highlighted recycled row is reset;
            // #00000000 parses as fully transparent ARGB.
            if ((fansRankResponse.rank) == displayMode) {
                itemView.setBackgroundColor(Color.parseColor("#fcf6ff"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#00000000"))
            }
            // Adapter position 1 is the first row under the header, so it gets no top margin,
            // while every other row gets 12 dp. The cast requires the parent of infoLayout to be a
            // LinearLayout.
            if (position == 1) {
                (infoLayout.layoutParams as LinearLayout.LayoutParams).topMargin =
                    AppUtils.dpToPxPlain(0f)
            } else {
                (infoLayout.layoutParams as LinearLayout.LayoutParams).topMargin =
                    AppUtils.dpToPxPlain(12f)
            }
        }
    }

    /**
     * Called with the response behind a tapped podium avatar or list row; placeholder avatars
     * clear their click listener, so they never reach it.
     */
    interface OnRankClickListener {
        fun onRankClick(fansRankResponse: ProtocolData.FansRankResponse)
    }
}
