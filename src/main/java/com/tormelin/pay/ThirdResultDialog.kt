/*
 * Shows a two-button result dialog that cannot be cancelled by back or an outside touch. Colors
 * come from lightTheme when the view is built. Each button reports through the callback and then
 * clears it before dismissing, so onDismiss's fallback onCancel does not fire a second time. Any
 * other dismissal while a callback is set reports onCancel.
 */
package com.tormelin.pay

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.StyleApplier
import com.tormelin.databinding.ThirdResultDialogLayoutBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils

class ThirdResultDialog : BaseDialogFragment() {
    var callback: Callback? = null

    private var binding: ThirdResultDialogLayoutBinding? = null

    /**
     * Read only in initView, so it must be set before the view is created.
     */
    var lightTheme: Boolean = true

    init {
        isCancelable = false
        setCancelOnTouchOutside(false)
        // isFullScreen() returns false here, so setFullWidth always receives false.
        setFullWidth(isFullScreen())
    }

    override fun getLayoutResId(): Int {
        return R.layout.third_result_dialog_layout
    }

    override fun initView(view: View?) {
        // A null view leaves the binding unset and no listeners attached.
        view?:return

        StyleApplier.applyNightStyle(view, lightTheme)

        val binding = ThirdResultDialogLayoutBinding.bind(view)
        this.binding = binding

        // The background is a solid color with a 7dp radius: white in the light theme, dark gray
        // otherwise.
        val mainColor = binding.root.run {
            DrawableUtils.createDrawable(
                activity,
                Color.parseColor(if (lightTheme) "#FFFFFF" else "#3b3b3b"),
                0,
                0,
                AppUtils.dpToPxPlain(7f)
            )
        }

        binding.root.background = mainColor

        val colors = intArrayOf(
            if (lightTheme) Color.parseColor("#f966a9") else Color.parseColor("#c75186"),
            if (lightTheme) Color.parseColor("#f94698") else Color.parseColor("#c7397a")
        )

        // Both buttons use an 18dp radius; OK gets a left-to-right pink gradient.
        binding.btnOk.background =
            DrawableUtils.createGradientDrawableWithRadius(
                activity,
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18f)
            )

        binding.cancel.background = DrawableUtils.createDrawable(
            activity,
            if (lightTheme) Color.parseColor("#ededed") else Color.parseColor("#33ffffff"),
            0,
            0,
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18f)
        )

        val dialog = this

        binding.btnOk.setOnClickListener {
            callback?.onConfirm()
            // Cleared before dismiss() so onDismiss finds no callback and cannot add an onCancel
            // after onConfirm.
            callback = null
            dialog.dismiss()
        }

        binding.cancel.setOnClickListener {
            callback?.onCancel()
            callback = null
            dialog.dismiss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // With the callback cleared, a dismissal after this point reports nothing.
        callback = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for any dismissal that left the callback set.
        callback?.onCancel()
    }

    interface Callback {
        fun onConfirm()

        fun onCancel()
    }

    companion object {
        const val TAG = "THIRD_RESULT"
    }
}
