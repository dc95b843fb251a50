/*
 * Wraps an AlertController inside a platform Dialog and forwards titles, buttons, messages, custom
 * views and key events to it. The controller owns the dialog's content and the Dialog owns the
 * window. Each constructor builds the controller from the dialog's own window, and onCreate asks
 * it to install its content; if inflation fails, the error is reported and the dialog dismisses
 * itself. CommonDialogBuilder collects settings in one AlertParams object whose context already
 * carries the chosen theme. Its create() builds a dialog and applies those params to the
 * controller, and its show() displays the dialog only while an owning Activity is alive.
 */
package com.tormelin.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;

import analytics.CrashReporter;
import analytics.ChannelUtils;

public class CommonDialog extends Dialog implements DialogInterface {
    /**
     * Public and set in every constructor, but any code may read or replace it, which is why
     * onAttachedToWindow and installContent check it for null.
     */
    public AlertController alertController;

    public CommonDialog(Context context) {
        // Falls back to the nd_alert_dialog style when no theme is given.
        this(context, R.style.nd_alert_dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The controller is given the window that the super constructor has just created for this
        // dialog.
        alertController = new AlertController(context, this, getWindow());
    }

    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This form always uses the default nd_alert_dialog style; the cancelable flag and cancel
        // listener are set on the Dialog before the controller exists.
        super(context, R.style.nd_alert_dialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        alertController = new AlertController(context, this, getWindow());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the controller's restoreContent each time the window is attached, not its
        // installContent.
        if (null != alertController)
            alertController.restoreContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Content is installed once per creation, after Dialog.onCreate has run.
            alertController.installContent();
        } catch (InflateException e) {
            e.printStackTrace();
            CrashReporter.reportError("AlertDialog", Log.getStackTraceString(e), ChannelUtils.serialize(), null, null);
            dismiss();
        }
    }

    /**
     * whichButton takes the DialogInterface.BUTTON_* constants, as the deprecated setters below
     * show.
     */
    public Button getButton(int whichButton) {
        return alertController.getButton(whichButton);
    }

    public ListView getListView() {
        return alertController.getListView();
    }

    public TextView getMessageView() {
        return alertController.getMessageView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees each key press first; only when it returns false does the Dialog's
        // default handling run.
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the controller can consume the release before the Dialog sees
        // it.
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Buttons set this way always dismiss the dialog after a click; the Message argument is passed
     * as null, so a listener and a Message are never given in the same call.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        alertController.setButton(whichButton, text, listener, null, true);
    }

    /**
     * Same as setButton, but the caller chooses whether a click dismisses the dialog.
     */
    public void setButtonDismissible(int whichButton, CharSequence text, OnClickListener listener, boolean dismiss) {
        alertController.setButton(whichButton, text, listener, null, dismiss);
    }

    /**
     * Message form of setButton: the listener is passed as null and the button always dismisses.
     */
    public void setButton(int whichButton, CharSequence text, Message msg) {
        alertController.setButton(whichButton, text, null, msg, true);
    }

    public void setButtonDismissible(int whichButton, CharSequence text, Message msg, boolean dismiss) {
        alertController.setButton(whichButton, text, null, msg, dismiss);
    }

    public void setCustomView(View view) {
        alertController.setView(view);
    }

    public void setCustomViewResource(int layoutResId) {
        alertController.setCustomViewResource(layoutResId);
    }

    public void setIcon(Drawable icon) {
        alertController.setIcon(icon);
    }

    /**
     * Static accessor equal to reading dialog.alertController; a null dialog throws
     * NullPointerException.
     */
    public static AlertController getAlertController(CommonDialog dialog) {
        return dialog.alertController;
    }

    public void setInverseBackground(boolean inverseBackground) {
        alertController.setInverseBackground(inverseBackground);
    }

    /**
     * Calls the controller's restoreContent, the same step onAttachedToWindow runs; the
     * controller's installContent is only reached through onCreate.
     */
    public void installContent() {
        if (null != alertController)
            alertController.restoreContent();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes both to the window through super and to the controller, so the two stay
        // in step.
        super.setTitle(title);
        alertController.setTitle(title);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each deprecated setter maps to setButton with a fixed BUTTON_* constant, so these buttons
     * always dismiss on click.
     */
    @Deprecated
    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    @Deprecated
    public void setPositiveButton(CharSequence text, final Message msg) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    @Deprecated
    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    @Deprecated
    public void setNegativeButton(CharSequence text, final Message msg) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
    }

    @Deprecated
    public void setNeutralButton(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    @Deprecated
    public void setNeutralButton(CharSequence text, final Message msg) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
    }

    public void setMessage(CharSequence message) {
        alertController.setMessage(message);
    }

    public void setCustomTitle(View customTitleView) {
        alertController.setCustomTitle(customTitleView);
    }

    public void setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        alertController.setViewWithPadding(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    /** The builder under its short name. */
    public static class Builder extends CommonDialogBuilder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }

    /**
     * Every setter writes into params and returns this, so calls can be chained, and no dialog
     * exists until create() or show(). A second call to the same setter overwrites the first.
     * Setters for different item sources (items, cursor, adapter) do not clear one another.
     */
    public static class CommonDialogBuilder {
        public final AlertController.AlertParams params;

        public CommonDialogBuilder(Context context) {
            this(context, R.style.nd_alert_dialog, false);
        }

        public CommonDialogBuilder(Context context, int themeResId) {
			this(context, themeResId, false);
        }
        
        public CommonDialogBuilder(Context context, int themeResId, boolean canceledOnTouchOutside) {
            // The context is wrapped in the theme once, here. Every later getText or getTextArray
            // call resolves through this themed context, and create() hands the same context to
            // the dialog.
            params = new AlertController.AlertParams(new ContextThemeWrapper(context, themeResId));
            params.themeResId = themeResId;
            params.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public CommonDialogBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            // Resource ids are resolved to text at call time, not when the dialog is created.
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setPositiveButtonFlag(boolean flag) {
            params.positiveButtonFlag = flag;
            return this;
        }

        public CommonDialogBuilder setFullScreen(boolean full) {
            params.fullScreen = full;
            return this;
        }

        public CommonDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem,
                                                        final DialogInterface.OnClickListener listener) {
            // Turns on single-choice mode. checkedItem is stored as given, with no range check
            // against the number of items.
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public CommonDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                                                        final DialogInterface.OnClickListener listener) {
            params.cursor = cursor;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.labelColumn = labelColumn;
            params.isSingleChoice = true;
            return this;
        }

        public CommonDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                                        final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public CommonDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                        final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public CommonDialogBuilder setMessage(int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public CommonDialogBuilder setView(View view) {
            params.view = view;
            // Resets the spacing flag to false, but any spacing values stored by an earlier
            // setViewWithPadding call stay in params.
            params.viewSpacingSpecified = false;
            return this;
        }

        public CommonDialogBuilder setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop,
                                                      int viewSpacingRight, int viewSpacingBottom) {
            params.view = view;
            // Marks the four spacing values as meaningful for this view.
            params.viewSpacingSpecified = true;
            params.viewSpacingLeft = viewSpacingLeft;
            params.viewSpacingTop = viewSpacingTop;
            params.viewSpacingRight = viewSpacingRight;
            params.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        // Shows the dialog only while the owning activity is still alive.
        public CommonDialog show() {
            // The dialog is built even when it will not be shown, and it is returned either way,
            // so the caller may get back a dialog that is not showing.
            CommonDialog dialog = create();
            try {
                Activity activity = findActivity(params.context);
                // Showing a dialog for a finishing or destroyed activity fails with a window
                // error, so both states are checked. If no Activity is found, the dialog is not
                // shown at all.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    dialog .show();
                }
            } catch (Exception ex) {
                // Any exception from the lookup or from show() is printed and swallowed, so this
                // method never throws from here.
                ex.printStackTrace();
            }
            return dialog;
        }

        /**
         * Follows getBaseContext through the ContextWrapper chain until it reaches an Activity.
         * For example, a ContextThemeWrapper around an Activity returns that Activity after one
         * step. A chain with no Activity ends once the base is no longer a ContextWrapper, and
         * null is returned.
         */
        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public CommonDialog create() {
            // Context has already been wrapped with the custom theme.
            final CommonDialog dialog = new CommonDialog(params.context, params.themeResId);
            // Params are applied to the controller first; then the cancel, key and touch settings
            // are copied onto the Dialog itself.
            params.apply(dialog.alertController);
            dialog.setCancelable(params.cancelable);
            // Always called, so a null listener in params clears any cancel listener on the new
            // dialog.
            dialog.setOnCancelListener(params.onCancelListener);
            // A null key listener is skipped rather than installed.
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            // Set after setCancelable. In the platform Dialog, passing true here also makes the
            // dialog cancelable, so setCancelable(false) combined with canceledOnTouchOutside true
            // still yields a cancelable dialog.
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Sets an adapter-backed list without turning on single-choice or multi-choice mode.
         */
        public CommonDialogBuilder setAdapter(final ListAdapter adapter
                , final DialogInterface.OnClickListener listener) {
            params.adapter = adapter;
            params.onClickListener = listener;
            return this;
        }

        public CommonDialogBuilder setRequest(AlertRequest request) {
            params.request = request;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean flag) {
            params.cancelable = flag;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean flag) {
            params.canceledOnTouchOutside = flag;
            return this;
        }

        public CommonDialogBuilder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener
                , String labelColumn) {
            params.cursor = cursor;
            params.labelColumn = labelColumn;
            params.onClickListener = listener;
            return this;
        }

        public CommonDialogBuilder setCustomTitle(View customTitleView) {
            params.customTitleView = customTitleView;
            return this;
        }

        public CommonDialogBuilder setIcon(int iconId) {
            // The resource id and the Drawable icon are kept in separate fields; setting one does
            // not clear the other.
            params.iconId = iconId;
            return this;
        }

        public CommonDialogBuilder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }
        
        public CommonDialogBuilder setInverseBackground(boolean useInverseBackground) {
        	params.forceInverseBackground = useInverseBackground;
        	return this;
        }
        
        public CommonDialogBuilder setItems(int itemsId, final DialogInterface.OnClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            return this;
        }

        public CommonDialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.onClickListener = listener;
            return this;
        }

        public CommonDialogBuilder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /**
         * Turns on multi-choice mode. The checkedItems array is stored by reference, so later
         * changes the caller makes to it are seen through params.
         */
        public CommonDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                                       final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onCheckboxClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * Cursor form of multi-choice: the checked state comes from the isCheckedColumn column,
         * not from an array.
         */
        public CommonDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
                                                       final DialogInterface.OnMultiChoiceClickListener listener) {
            params.cursor = cursor;
            params.onCheckboxClickListener = listener;
            params.isCheckedColumn = isCheckedColumn;
            params.labelColumn = labelColumn;
            params.isMultiChoice = true;
            return this;
        }

        public CommonDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                       final DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = items;
            params.onCheckboxClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setFullScreenFlag(boolean flag) {
            params.fullScreenFlag = flag;
            return this;
        }

        public CommonDialogBuilder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
            params.neutralButtonText = params.context.getText(textId);
            params.neutralButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            params.neutralButtonText = text;
            params.neutralButtonListener = listener;
            return this;
        }

        public CommonDialogBuilder setSaveflag(boolean flag) {
            params.saveFlag = flag;
            return this;
        }

        public CommonDialogBuilder setOnCancelListener(
                final DialogInterface.OnCancelListener listener) {
            params.onCancelListener = listener;
            return this;
        }

        public CommonDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
            params.onItemSelectedListener = selectedListener;
            return this;
        }

        public CommonDialogBuilder setOnKeyListener(
                final DialogInterface.OnKeyListener listener) {
            params.onKeyListener = listener;
            return this;
        }
    }
}
