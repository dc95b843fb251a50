/*
 * Shows one game task per row in the top task strip. A row's background image depends on its
 * adapter position. The adapter itself is the click listener for every row's play button. When a
 * row is bound, the holder stores the position in its stub sub-holder and then passes it the task.
 * The sub-holder tags the play button with that task, and onClick reads the tag back, so a click
 * always reports the task last bound to that button. A task with no game name is drawn as a
 * "coming soon" placeholder.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.WelfareTaskGameTopItemBinding
import com.tormelin.databinding.WelfareTaskGameTopItemStubBinding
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

class WelfareTaskGameTopAdapter(
    context: Context?,
    val welfareViewCallBack: GameTaskClickListener
) : AbsRecycleViewAdapter<GameTaskInfoVo, WelfareTaskGameTopAdapter.WelfareTaskGameTopHolder>(
    context
), View.OnClickListener {

    /**
     * The task is read from the clicked view's tag, not from a holder. A tag that is missing or
     * not a GameTaskInfoVo is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (welfareViewCallBack == null) return
        when (v.id) {
            R.id.bg_play -> {
                val data = v.getTag(R.id.style_click_wrap_data)
                if (data is GameTaskInfoVo)
                    welfareViewCallBack.onGameTaskClick(v, data)
            }
        }
    }

    override fun createAbsViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelfareTaskGameTopHolder {
        // The adapter passes itself as the listener, so all rows share the same click handling.
        return WelfareTaskGameTopHolder(
            context,
            R.layout.welfare_task_game_top_item,
            parent,
            this
        )
    }

    override fun onBindViewHolder(holder: WelfareTaskGameTopHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }


    class WelfareTaskGameTopHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        parent: ViewGroup? = null,
        listener: View.OnClickListener
    ) :
        AbsRecycleViewHolder<GameTaskInfoVo>(
            LayoutInflater.from(context).inflate(layoutId, parent, false), 0
        ) {
        val binding: WelfareTaskGameTopItemBinding
        val itemHolder: WelfareTaskGameTopSubHolder

        override fun bindData(data: GameTaskInfoVo, position: Int) {
            // The position is stored before updateData, so it is in place whenever bindData2 runs
            // for this task.
            itemHolder.setPositionIndex(position)
            itemHolder.updateData(data)
        }

        init {
            binding = WelfareTaskGameTopItemBinding.bind(itemView)
            itemHolder = WelfareTaskGameTopSubHolder(binding.stub, listener)
        }


    }

    /**
     * Holds the stub binding and four preloaded backgrounds. The first is for the empty
     * placeholder; the other three are picked by position.
     */
    class WelfareTaskGameTopSubHolder(
        viewStub: AsyncViewStub,
        val listener: View.OnClickListener
    ) :
        AsyncViewStubHolder<GameTaskInfoVo>(viewStub) {
        var binding: WelfareTaskGameTopItemStubBinding? = null
        var bgDrawableFirst: Drawable? = null
        var bgDrawableSecond: Drawable? = null
        var bgDrawableThird: Drawable? = null
        var bgDrawableFourth: Drawable? = null

        init {
            keepAlive = true
        }

        /**
         * Defaults to 0 until setPositionIndex is called, so an unpositioned holder takes the
         * position-0 background.
         */
        var position: Int? = 0
        /**
         * Everything inside the apply block is skipped while binding is null, that is, before
         * setupView has run.
         */
        override fun bindData2(view: View?, param: GameTaskInfoVo?) {
            if (param == null) return
            val zeroData = param.gameName.isNullOrEmpty()
            binding?.apply {
                // The tag is set even for placeholder tasks. Their button is hidden, though, so it
                // cannot be clicked.
                bgPlay.setTag(R.id.style_click_wrap_data, param)
                val pullover = DrawablePulloverFactory.createDrawablePullover()
                pullover.pullForImageView(
                    param.gameImg,
                    R.drawable.icon_default_game,
                    headImage
                )
                playText.text = param.btnText
                // Status 1 gets the orange, fully opaque button. Any other status gets the white
                // background at 33% alpha.
                when (param.taskStatus) {
                    1 -> {
                        bgPlay.setBackgroundResource(R.drawable.bg_ffa551_12)
                        bgPlay.alpha = 1f
                    }

                    else -> {
                        bgPlay.setBackgroundResource(R.drawable.bg_ffffff_12)
                        bgPlay.alpha = 0.33f
                    }
                }
                redPoint.visibility = when (param.hasRed) {
                    true -> {
                        View.VISIBLE
                    }

                    false -> {
                        View.GONE
                    }
                }
                // A null or empty gameName marks a placeholder. It shows the "coming soon" text on
                // the first background, hides the play button and clears the button text set a few
                // lines above.
                when (zeroData) {
                    true -> {
                        bgImage.setImageDrawable(bgDrawableFirst)
                        nameText.text =
                            ResourceExtractor.getString(R.string.reward_task_comingsoon)
                        bgPlay.visibility = View.GONE
                        playText.text = ""
                    }

                    false -> {
                        // A completed task (status 2) gets the completed icon drawn before the
                        // game name.
                        nameText.text = when (param.taskStatus == 2) {
                            true -> {
                                TextViewHelper.prependDrawableSpan(
                                    param.gameName,
                                    ResourceExtractor.getDrawable(R.drawable.icon_task_completed)
                                )
                            }

                            false -> {
                                param.gameName
                            }
                        }
                        bgPlay.visibility = View.VISIBLE
                        playText.text = param.btnText
                        // Position 0 uses bg_game_top_01 and position 1 uses bg_game_top_02. Every
                        // other position, for example 4, uses bg_game_top_03.
                        when (position) {
                            0 -> {
                                bgImage.setImageDrawable(bgDrawableSecond)
                            }

                            1 -> {
                                bgImage.setImageDrawable(bgDrawableThird)
                            }

                            else -> {
                                bgImage.setImageDrawable(bgDrawableFourth)
                            }
                        }
                    }
                }
            }
        }

        fun setPositionIndex(position: Int) {
            this.position = position
        }

        /**
         * The binding is built into a local and stored last, once the red point, click listener
         * and backgrounds are ready. The red point uses the parsed pink color, white, 1dp and
         * 12dp.
         */
        override fun setupView(view: View) {
            val binding = WelfareTaskGameTopItemStubBinding.bind(view)
            binding.redPoint.background = DrawableUtils.createDrawable(
                view.context,
                Color.parseColor("#f956a0"),
                Color.WHITE,
                AppUtils.dpToPxPlain(1f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12f)
            )
            binding.bgPlay.setOnClickListener(listener)
            bgDrawableFirst = ResourceExtractor.getDrawable(R.drawable.bg_game_top_00)
            bgDrawableSecond = ResourceExtractor.getDrawable(R.drawable.bg_game_top_01)
            bgDrawableThird = ResourceExtractor.getDrawable(R.drawable.bg_game_top_02)
            bgDrawableFourth = ResourceExtractor.getDrawable(R.drawable.bg_game_top_03)
            this.binding = binding
        }
    }
}
