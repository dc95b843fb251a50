/*
 * Shows a full-screen, transparent dialog that cannot be cancelled, built from a TagChargeInfoDto
 * through a ReturnPushCoinViewHolder, and reacts to payment success. createAndShow creates the
 * dialog and passes it to DialogFragmentHelper, whose updater creates, binds and attaches the view
 * holder. The fragment is registered with PayUtils from onCreate until onDestroy. A successful
 * payment reloads the chapter stored on the view holder, dismisses the dialog and notifies the
 * ExitReadingPopupWindow listener. Closing reports onCancel instead.
 */
package com.tormelin.returnpush

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.ChapterReloadHelper
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.netprotocol.data.TagChargeInfoDto

/**
 * 阅读器金币返还Dialog
 **/
class ReturnPushCoinDialog :
    BaseDialogFragmentWithViewHolder<TagChargeInfoDto, ReturnPushCoinViewHolder>(),
    PayUtils.PaySuccessListener {
    override fun getDialogTag(): String {
        return TAG
    }

    override fun onClose() {
        // dismissAllowingStateLoss lets the dialog close even after the host activity has saved
        // its state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
        listener?.onCancel()
    }


    var listener: ExitReadingPopupWindow.Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with unregister in onDestroy.
        PayUtils.register(this)
    }

    override fun onDestroy() {
        PayUtils.unregister(this)
        super.onDestroy()
    }

    override fun onPaySuccess(payResult: PayUtils.PayResult?) {
        onSuccess()
    }

    override fun onSuccess() {
        val viewHandler = getViewHolder()
        // If no view holder has been set, the reload receives null chapter info.
        ChapterReloadHelper.reloadChapter(false, 48, viewHandler?.getBookChapterInfo())
        // Anything thrown by dismiss or by either listener call is caught and printed, and the
        // calls after the throwing one are skipped.
        try {
            dismiss()
            listener?.onPaySuccess()
            listener?.onDismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun interface OnDataSelete {

        fun onCountDownFinish(type: Int, costKey: String?)
    }

    override fun onInitData() {

    }

    companion object {

        private const val TAG = "return_coin_tag"

        @JvmStatic
        fun createAndShow(
            activity: AppCompatActivity,
            response: TagChargeInfoDto,
            listener1: ExitReadingPopupWindow.Listener,
            bookChapterInfo: BookChapterInfo?
        ): BaseDialogFragment {
            // Cancelable is false, so the back key and outside touches do not dismiss the dialog;
            // only onClose or a payment success does.
            val create = ReturnPushCoinDialog().apply {
                listener = listener1
                setFullScreen(true)
                setTransparentBackground(true)
                isCancelable = false
            }
            DialogFragmentHelper.showDialog(
                activity,
                create,
                object : DialogFragmentHelper.DialogFragmentUpdater<ReturnPushCoinDialog> {
                    override fun update(activity: FragmentActivity, dialogFragment: ReturnPushCoinDialog) {
                        // The view holder is built from the activity given to the updater, not
                        // from the activity argument, and is then bound to the response and
                        // chapter info.
                        val viewHandler = ReturnPushCoinViewHolder(activity)
                        viewHandler.bindData(response)
                        viewHandler.setBookChapterInfo(bookChapterInfo)
                        create.setViewHolder(viewHandler)
                    }
                },
                TAG
            )

            // Returns the same instance that was handed to DialogFragmentHelper.
            return create
        }
    }

}
