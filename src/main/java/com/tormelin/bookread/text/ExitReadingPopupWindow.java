/*
 * Shows the exit-reading dialog fragment. show() creates the fragment, and DialogFragmentHelper's
 * updater then attaches one of two holders. The holder is the card holder or the older holder,
 * depending on isCardVersion, and it receives the chapter info and callback. Before any real data,
 * the holder is seeded with a placeholder response of seven books, each with bookId -2 and
 * resultState 10000. forceExit mirrors isCardVersion; it makes the dialog full-screen and, read in
 * onCreate, turns off cancelling by touching outside.
 */
package com.tormelin.bookread.text;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.pop.ExitReadDialogViewHolder;
import com.tormelin.bookread.text.pop.ExitReadingCardHolder;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class ExitReadingPopupWindow extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_400262, ExitReadDialogViewHolder> {
    public static final String DIALOG_TAG = "ExitReadBook";
    public boolean forceExit = false;

    /**
     * Passed to the holder, which reports the user's choice through these four calls.
     */
    public interface ExitCallback {
        void onContinue();

        void onBookSelected(ProtocolData.Response_400262_BookInfo bookInfo);

        void onFinish();

        void onCancel();
    }

    public static ExitReadingPopupWindow show(final FragmentActivity activity, final boolean isCardVersion, final BookChapterInfo chapterInfo, final ExitCallback callback) {
        final ExitReadingPopupWindow dialogFragment = new ExitReadingPopupWindow();
        DialogFragmentHelper.showDialogFragment(activity,
                dialogFragment,
                new DialogFragmentHelper.DialogFragmentUpdater<ExitReadingPopupWindow>() {
                    @Override
                    public void update(@NonNull FragmentActivity fragmentActivity, @NonNull ExitReadingPopupWindow dialogFragment) {
                        ExitReadDialogViewHolder holder = null;
                        if (isCardVersion) {
                            holder = new ExitReadingCardHolder(fragmentActivity, chapterInfo, callback);
                        } else {
                            holder = new ExitReadDialogOldViewHolder(fragmentActivity, chapterInfo, callback);
                        }
                        // A placeholder response built locally, set both as the holder's data and
                        // as its empty response before updateData draws it.
                        ProtocolData.Response_400262 data7 = ProtocolData.getInstance().new Response_400262();
                        data7.resultState = 10000;
                        ArrayList<ProtocolData.Response_400262_BookInfo> tempBookInfos = new ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            ProtocolData.Response_400262_BookInfo info = ProtocolData.getInstance().new Response_400262_BookInfo();
                            info.bookId = -2L;
                            tempBookInfos.add(info);
                        }
                        data7.books = tempBookInfos;
                        holder.data = data7;
                        holder.setEmptyResponse(data7);
                        holder.updateData(data7);
                        dialogFragment.setViewHolder(holder);
                        // Set here so that isFullScreen and onCreate see the card-version setting.
                        dialogFragment.setForceExit(isCardVersion);
                    }
                },
                DIALOG_TAG);
        return dialogFragment;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }

    @Override
    public boolean isFullScreen() {
        return forceExit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup is centred rather than shown from the bottom.
        setBottomGravity(false);
        // When forceExit is true, a touch outside does not dismiss the dialog.
        setCancelOnTouchOutside(!forceExit);
    }

    @Override
    public float getDimAmount() {
        return -1;
    }
}
