/*
 * Draws the full-sign reward row that closes the sign-in list. Each holder builds its two gradient
 * backgrounds once and swaps them in bindData. The click handler reads the bound item and passes
 * its full-sign reward to the callback, and the title text auto-sizes to fit.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.WelfareSignBigRewardItemBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import popupdata.WelfareSignItem

class SignBigRewardHolder(
    context: Context,
    viewGroup: ViewGroup,
    adapter: WelfareSignAdapter
) : SignBaseHolder(context, R.layout.welfare_sign_big_reward_item, viewGroup, adapter.callBack) {

    private val binding = WelfareSignBigRewardItemBinding.bind(itemView)

    /**
     * Warm top-to-bottom gradient with 8dp corners, shown while enabled is false.
     */
    private val activeBackground = DrawableUtils.createGradientDrawableWithRadius(
        context,
        intArrayOf(Color.parseColor("#ffdd6d"), Color.parseColor("#ffebab")),
        GradientDrawable.Orientation.TOP_BOTTOM,
        0, 0,
        AppUtils.dpToPxPlain(8f)
    )

    /**
     * Grey diagonal gradient for the enabled state; its 8dp radius is converted through the
     * application context rather than the holder's context.
     */
    private val claimedBackground = DrawableUtils.createGradientDrawableWithRadius(
        context,
        intArrayOf(Color.parseColor("#f1f1f1"), Color.parseColor("#f9f9f9")),
        GradientDrawable.Orientation.TL_BR,
        0, 0,
        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f)
    )

    init {
        binding.root.setOnClickListener { view ->
            val fullSignReward = (data as WelfareSignItem).fullSignReward
            // A row without a full-sign reward still records the click for analytics but fires no
            // callback.
            if (fullSignReward != null) {
                callBack?.onFullRewardClick(view, fullSignReward)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The title shrinks from 9sp down to 5sp in 1sp steps when it does not fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.titleTv,
            5, 9, 1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    override fun bindData(data: WelfareSignItem?, position: Int) {
        // Rows without a full-sign reward return here and keep whatever styling the holder last
        // had.
        val fullSignReward = data?.fullSignReward ?: return

        // SignDataMapper sets enabled from hasGet, so true means the reward is already taken: grey
        // text, faded image and the completion mark.
        if (data.enabled) {
            binding.titleTv.setTextColor(Color.parseColor("#c8c8c8"))
            binding.progressTv.setTextColor(Color.parseColor("#c8c8c8"))
            binding.root.background = claimedBackground
            binding.bigRewardImg.alpha = 0.2f
            binding.completeImg.visibility = View.VISIBLE
        } else {
            binding.titleTv.setTextColor(Color.parseColor("#ae6e32"))
            binding.progressTv.setTextColor(Color.parseColor("#ae6e32"))
            binding.bigRewardImg.alpha = 1f
            binding.root.background = activeBackground
            binding.completeImg.visibility = View.GONE
        }

        // Shows progress as current over needed, for example 3/7.
        binding.progressTv.text = "${fullSignReward.currValue}/${fullSignReward.needValue}"
    }
}
