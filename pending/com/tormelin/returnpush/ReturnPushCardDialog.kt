/*
 * Shows the return push card as a full-screen, transparent, non-cancelable dialog whose content is
 * a ReturnPushCardViewHolder bound to tag charge info. createAndShow configures the dialog and
 * passes it to DialogFragmentHelper, and the helper's updater callback builds and binds the view
 * holder. While the dialog exists, it is registered with PayUtils. A pay success reports stat 48,
 * dismisses the dialog and calls the listener's onConfirm and then onDismiss. Closing calls
 * onCancel instead.
 */
package com.tormelin.returnpush

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.ExitReadingStat
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.netprotocol.data.TagChargeInfoDto

/**
 * 返回推送卡片弹窗
 */
class ReturnPushCardDialog:BaseDialogFragmentWithViewHolder<TagChargeInfoDto, ReturnPushCardViewHolder>()
    ,PayUtils.PaySuccessListener {

    companion object {
        private const val TAG = "return_card_tag"

        @JvmStatic
        fun createAndShow(
            activity: AppCompatActivity,
            response: TagChargeInfoDto,
            listener1: ExitReadingPopupWindow.Listener,
            bookChapterInfo: BookChapterInfo?
        ): BaseDialogFragment {
            val dialog = ReturnPushCardDialog()
            // The listener is set before showing so that onClose and onSuccess can reach it as
            // soon as the dialog is live.
            dialog.listener = listener1

            dialog.isFullScreen = true
            dialog.setTransparent(true)
            // Back press or an outside tap will not dismiss it, so it closes only through onClose
            // or a pay success.
            dialog.isCancelable = false
            DialogFragmentHelper.show(
                activity, dialog,
                object : DialogFragmentHelper.DialogFragmentUpdater<ReturnPushCardDialog> {
                    override fun update(
                        activity: FragmentActivity,
                        dialogFragment: ReturnPushCardDialog
                    ) {
                        // The holder is created with the activity that the helper supplies, and
                        // response and bookChapterInfo are captured from createAndShow.
                        dialog.viewHolder = ReturnPushCardViewHolder(activity).apply {
                            bind(response)
                            setBookChapterInfo(bookChapterInfo)
                        }
                    }
                }, TAG
            )

            return dialog
        }
    }

    var listener: ExitReadingPopupWindow.Listener? = null

    override fun getDialogTag(): String {
        return TAG
    }

    override fun onClose(){
        // Dismissal allows state loss, so closing after the activity has saved its state does not
        // throw.
        dismissAllowingStateLoss()
        // 回调通知调用方
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and removing in onDestroy keeps PayUtils from holding the dialog once
        // it is destroyed.
        PayUtils.addSuccessListener(this)
    }

    override fun onDestroy() {
        PayUtils.removeSuccessListener(this)
        super.onDestroy()
    }

    /**
     * 支付成功后上报并关闭弹窗
     */
    override fun onSuccess() {
        // If viewHolder is still null, the stat is reported with null chapter info.
        val bookChapterInfo = viewHolder?.getBookChapterInfo()
        ExitReadingStat.report(false, 48, bookChapterInfo)
        // A throw from dismiss or from either listener call is printed and swallowed, and any
        // listener calls after it are skipped.
        try {
            dismiss()
            // 回调通知调用方（支付成功）
            listener?.onConfirm()
            // 回调通知调用方（关闭弹窗）
            listener?.onDismiss()

        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onPaySuccess(result: PayUtils.PayResult) {
        onSuccess()
    }

    override fun onPayFailed() {

    }

    interface OnDataSelete {
        fun onCountDownFinish(type: Int, costKey: String?)
    }
}
