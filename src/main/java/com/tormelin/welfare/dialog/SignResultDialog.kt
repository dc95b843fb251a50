/*
 * Shows a list of sign-in rewards as a toast-like dialog with up to five icon-and-title slots.
 * After each resume it dismisses itself 2000 ms later, and its window has the dim-behind flag
 * cleared. GainToastHolder binds the layout in initView, and bindData then spreads the rewards
 * over the slots and the two rows.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareSignGainItemLayoutBinding
import com.tormelin.databinding.WelfareSignGainToastLayoutBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.viewholder.CloseableItemHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignResultDialog : BaseDialogFragmentWithViewHolder<ArrayList<WelfareSignRewardInfoVo>, SignResultDialog.GainToastHolder>() {

    /**
     * Binds the reward list to the five slot holders, which come from num1 to num5 of the layout.
     */
    class GainToastHolder(val activity: FragmentActivity) : CloseableItemHolder<ArrayList<WelfareSignRewardInfoVo>>(activity, R.layout.welfare_sign_gain_toast_layout) {

        class GainItemHolder(val binding: WelfareSignGainItemLayoutBinding) {

            /**
             * A null reward returns early, so the slot keeps whatever it showed before.
             */
            fun bindReward(vo: WelfareSignRewardInfoVo?) {
                if (vo == null) {
                    return
                }
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(vo.img, binding.iconImg)
                binding.nameTv.text = vo.title
            }

            fun hide() {
                binding.root.visibility = View.GONE
            }
        }

        var binding: WelfareSignGainToastLayoutBinding? = null

        /**
         * These lazy holders dereference binding, so they must not be read before initView has set
         * it.
         */
        val item1 by lazy { GainItemHolder(binding!!.num1) }

        val item2 by lazy { GainItemHolder(binding!!.num2) }

        val item3 by lazy { GainItemHolder(binding!!.num3) }

        val item4 by lazy { GainItemHolder(binding!!.num4) }

        val item5 by lazy { GainItemHolder(binding!!.num5) }

        val row1Flow by lazy { binding!!.lineTop }

        val row2Flow by lazy { binding!!.lineBottom }

        override fun bindData(
            parent: View?,
            takeVo: ArrayList<WelfareSignRewardInfoVo>?
        ) {
            // Binding is null until initView runs, and in that case nothing is bound.
            if (binding == null) {
                return
            }
            val takeList = takeVo ?: return
            val items1 = listOf(item1, item2, item3)
            val items2 = listOf(item4, item5)
            // With three rewards or fewer, lineTop is hidden and item1 to item3 take the rewards
            // in order. For example, two rewards fill item1 and item2 and hide item3, and an empty
            // list hides all three.
            if (takeList.size <= 3) {
                row1Flow.visibility = View.GONE
                row2Flow.visibility = View.VISIBLE
                items1.forEachIndexed { index, it ->
                    if (index < takeList.size) {
                        it.bindReward(takeList[index])
                    } else {
                        it.hide()
                    }
                }
            } else {
                row1Flow.visibility = View.VISIBLE
                row2Flow.visibility = View.VISIBLE
                // With four rewards or more, the first two rewards go to item4 and item5 and the
                // rest go to item1 to item3. For example, four rewards put rewards 3 and 4 in
                // item1 and item2 and hide item3, while five fill every slot. Rewards past the
                // fifth are never shown.
                val isRow2 = takeList.size == 4
                val voList2 = takeList.subList(0, 2)
                val voList1 = takeList.subList(2, if (isRow2) 4 else 5)
                items1.forEachIndexed { index, it ->
                    if (index < voList1.size) {
                        it.bindReward(voList1[index])
                    } else {
                        it.hide()
                    }
                }
                items2.forEachIndexed { index, it ->
                    if (index < voList2.size) {
                        it.bindReward(voList2[index])
                    } else {
                        it.hide()
                    }
                }
            }
        }

        override fun initView(view: View) {
            binding = WelfareSignGainToastLayoutBinding.bind(view)
            binding!!.root.run {
                // The root background is drawn as semi-transparent black. The last argument is
                // 10dp converted to pixels.
                background = DrawableUtils.createDrawable(
                    context,
                    Color.parseColor("#d9000000"),
                    0,
                    0,
                    DeviceUtils2.dipToPx(10f)
                )
            }
        }
    }

    /**
     * Holds the pending auto-dismiss coroutine.
     */
    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullWidth = false
        bottomGravity = false
    }

    /**
     * Cancelling here stops the pending dismiss once the view is gone. Without it the timer would
     * keep running, because it lives in the activity's lifecycle scope rather than the fragment's.
     */
    override fun onDestroyView() {
        job?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The old timer is cancelled first, so each resume restarts a single 2000 ms countdown. If
        // the activity is null, job becomes null and nothing is scheduled.
        job?.cancel()
        job = activity?.lifecycle?.coroutineScope?.launch {
            delay(2000)
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Both dialog and its window are force-unwrapped, so this throws if either is null when
        // the fragment starts.
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        // 去掉dim
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        dialogWindow.attributes = lp
    }
}
