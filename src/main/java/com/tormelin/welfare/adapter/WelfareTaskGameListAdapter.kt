/*
 * Shows welfare game tasks in rows of up to three, where each adapter item is a list of
 * GameTaskInfoVo. Each row holder wraps three async view stubs in sub-holders and hands task 0, 1
 * and 2 of the row's list to them, or null where the list is shorter. Each sub-holder creates its
 * binding in setupView and fills it in bindData2. The action button sends a click back to the
 * GameTaskClickListener with that sub-holder's current task.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareTaskGameListItemBinding
import com.tormelin.databinding.WelfareTaskGameListItemSubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.welfare.GameTaskClickListener
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

import app.device.DeviceUtils2

import app.data.AppUtils

import app.util.ResourceExtractor

import app.recycle.DrawableUtils

class WelfareTaskGameListAdapter(
    context: Context?,
    val viewCallBack: GameTaskClickListener
) : AbsRecycleViewAdapter<List<GameTaskInfoVo>, WelfareTaskGameListAdapter.WelfareTaskGameListHolder>(
    context
) {
    /**
     * Every row uses the same layout, and every row holder gets the adapter's one listener, so
     * viewType is not read.
     */
    override fun createAbsViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelfareTaskGameListHolder {
        return WelfareTaskGameListHolder(
            context,
            R.layout.welfare_task_game_list_item,
            viewCallBack,
            parent
        )
    }

    /**
     * Holds the three sub-holders for one row. They are created once in init and reused each time
     * the row is bound to another list.
     */
    class WelfareTaskGameListHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        val callBack: GameTaskClickListener,
        parent: ViewGroup? = null
    ) :
        AbsRecycleViewHolder<List<GameTaskInfoVo>>(
            LayoutInflater.from(context).inflate(layoutId, parent, false), 0
        ) {
        var binding: WelfareTaskGameListItemBinding
        var item1Holder: WelfareTaskGameListSubHolder
        var item2Holder: WelfareTaskGameListSubHolder
        var item3Holder: WelfareTaskGameListSubHolder

        /**
         * Empty slots are hidden differently by row. Row 0 collapses them (GONE), and later rows
         * keep their space (INVISIBLE). For example, at position 1 with two tasks, item3 gets null
         * and line3 becomes INVISIBLE. At position 0, line3 would be GONE instead. There is no
         * line1 here, and line2 and line3 show only when the task below them exists.
         */
        override fun bindData(data: List<GameTaskInfoVo>, position: Int) {
            val gone = if (position > 0) View.INVISIBLE else View.GONE
            val taskSize = data.size
            val hasItem1 = taskSize >= 1
            // The same position rule is set on each sub-holder before updateData, so it is in
            // place when that slot's data changes.
            item1Holder.invisibleWhenHidden = position > 0
            item1Holder.updateData(if (hasItem1) data[0] else null)
            val hasItem2 = taskSize >= 2
            item2Holder.invisibleWhenHidden = position > 0
            item2Holder.updateData(if (hasItem2) data[1] else null)
            binding.line2.visibility = if (hasItem2) {
                View.VISIBLE
            } else {
                gone
            }
            val hasItem3 = taskSize >= 3
            item3Holder.invisibleWhenHidden = position > 0
            item3Holder.updateData(if (hasItem3) data[2] else null)
            binding.line3.visibility = if (hasItem3) {
                View.VISIBLE
            } else {
                gone
            }
        }

        /**
         * The bindings and sub-holders are all set up here, before any bindData call can reach
         * them.
         */
        init {
            binding = WelfareTaskGameListItemBinding.bind(itemView)

            item1Holder = WelfareTaskGameListSubHolder(binding.item1Stub, callBack)
            item2Holder = WelfareTaskGameListSubHolder(binding.item2Stub, callBack)
            item3Holder = WelfareTaskGameListSubHolder(binding.item3Stub, callBack)
        }

    }

    /**
     * Fills one task slot of a row and acts as the click listener for its action button.
     */
    class WelfareTaskGameListSubHolder(
        viewStub: AsyncViewStub,
        val callBack: GameTaskClickListener
    ) : AsyncViewStubHolder<GameTaskInfoVo>(viewStub),
        View.OnClickListener {
        /**
         * Assigned only in setupView, so bindData2 can use it only after the stub's view has been
         * set up.
         */
        lateinit var bind: WelfareTaskGameListItemSubBinding

        init {
            keepAlive = true
        }

        /**
         * A null task leaves the views exactly as they were. Hiding an empty slot comes from the
         * row holder.
         */
        override fun bindData2(view: View?, param: GameTaskInfoVo?) {
            if (param == null) {
                return
            }
            // The state icon shows only for taskStatus 2.
            bind.stateIcon.apply {
                visibility = when (param.taskStatus == 2) {
                    true -> {
                        View.VISIBLE
                    }

                    false -> {
                        View.GONE
                    }
                }
            }

            bind.title.text = param.gameName
            bind.subTitle.text = param.playUserStr
            val pullover = DrawablePulloverFactory.createDrawablePullover()
            pullover.pullForImageView(
                param.gameImg,
                R.drawable.icon_default_game,
                bind.headImage
            )
            // The red point is only read here; its visibility is left as it is.
            val isVisible = bind.redPoint.isVisible

            bind.actionText.text = param.btnText
            // Status 1 gets the filled orange button with white text. Every other status,
            // including 2, gets the pale background with the uniform button color.
            when (param.taskStatus) {
                1 -> {
                    bind.apply {
                        actionText.setBackgroundResource(R.drawable.bg_fea865_16)
                        actionText.setTextColor(Color.WHITE)
                    }
                }

                else -> {
                    bind.apply {
                        actionText.setBackgroundResource(R.drawable.bg_ffebf6_16)
                        actionText.setTextColor(ResourceExtractor.getColor(R.color.uniform_button_normal))
                    }
                }
            }
        }

        override fun setupView(view: View) {
            bind = WelfareTaskGameListItemSubBinding.bind(view)
            bind.actionText.setOnClickListener(this)
            // The red point's background is built from the common red color, white and a 1dp
            // value, then reshaped into an oval.
            val drawable = DrawableUtils.createDrawable(
                view.context,
                ResourceExtractor.getColor(R.color.common_red),
                Color.WHITE,
                AppUtils.dpToPxPlain(1f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0f)
            )
            drawable.shape = GradientDrawable.OVAL
            bind.redPoint.background = drawable
        }

        /**
         * Clicks are matched by view id. A matching click passes the task this sub-holder
         * currently holds to the listener.
         */
        override fun onClick(v: View?) {
            if (v == null) return
            if (callBack == null) return
            when (v.id) {
                R.id.action -> callBack.onGameTaskClick(v, this@WelfareTaskGameListSubHolder.data as GameTaskInfoVo)
            }
        }

    }
}
