/*
 * Shows a rules text in a dialog with a white background, 85% width ratio, not centred at the
 * bottom, and with false passed to applyCancelOnOutside. The holder binds the layout in initView
 * and wires the close button to the closeListener. bindData then puts the text into a TextView
 * that can scroll on its own.
 */
package com.tormelin.welfare.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.viewholder.CloseableItemHolder
import com.tormelin.R
import com.tormelin.databinding.WelfareGiftRuleDialogBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder

class WelfareRuleDialog : BaseDialogFragmentWithViewHolder<String, WelfareRuleDialog.RuleDialogHolder>() {

    class RuleDialogHolder(val activity: FragmentActivity) : CloseableItemHolder<String>(activity, R.layout.welfare_gift_rule_dialog) {

        var binding: WelfareGiftRuleDialogBinding? = null

        override fun bindData(
            parent: View?,
            description: String?
        ) {
            // Nothing is bound before initView has set binding.
            binding?.let { binding ->
                if (!description.isNullOrEmpty()) {
                    binding.contentText.text = description
                }
                // This lets text longer than the view scroll inside the TextView, and it is set
                // again on every bind.
                binding.contentText.movementMethod = ScrollingMovementMethod.getInstance()
            }
        }

        override fun initView(view: View) {
            binding = WelfareGiftRuleDialogBinding.bind(view)
            binding!!.rootLayout.run {
                background = DrawableUtils.createDrawable(
                    activity,
                    Color.WHITE,
                    0,
                    0,
                    AppUtils.dpToPxPlain(18f)
                )
            }
            // The safe call means the button does nothing when no closeListener is set.
            binding!!.closeButton.setOnClickListener {
                closeListener?.onClose()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widthRatio = 0.85f
        bottomGravity = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            applyCancelOnOutside(this, false)
        }
    }
}
