package com.tormelin.realvoice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tormelin.R;

import voicemodel.AlbumInfo;
import voicemodel.ChapterInfo;

/**
 * The voice player's dialogs: the price of a chapter that must be bought, and the question
 * whether to listen without Wi-Fi.
 */
public class VoiceDialogs {

    /** Set by the player screen for a trial listen. */
    public static boolean isTrial;

    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

        /** The dialog closed without a button (back or outside). */
        default void onSkip(Dialog dialog) {
        }

        /** The dialog went away, by any way. */
        default void onDismiss(Dialog dialog) {
        }
    }

    /** Shows what the chapter costs; the cancel button runs onCancel. */
    public static Dialog showPurchaseDialog(Context context, AlbumInfo album, ChapterInfo chapter, final View.OnClickListener onCancel) {
        String title = album == null ? null : album.bookName;
        String message = context.getString(R.string.voice_buy_need_money, chapter == null ? "0" : chapter.coin);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancel != null) {
                    onCancel.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Asks before listening (or downloading) without Wi-Fi: confirm and cancel buttons run the
     * callback, which decides whether the dialog closes; closing it otherwise counts as a skip.
     */
    public static Dialog showNoWifiDialog(Context context, int messageRes, int cancelRes, int confirmRes,
                                          final DialogCallback callback, final DialogInterface.OnDismissListener onDismiss, String bookId) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setNegativeButton(cancelRes, null)
                .setPositiveButton(confirmRes, null)
                .create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) {
                    callback.onSkip(dialog);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismiss != null) {
                    onDismiss.onDismiss(d);
                }
                if (callback != null) {
                    callback.onDismiss(dialog);
                }
            }
        });
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(dialog);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel(dialog);
                }
            }
        });
        return dialog;
    }
}
