/*
 * A DialogFragment that shows a two-button message with an optional close button, using
 * DialogViewHolder to bind a DialogInfo onto the dialogutil layout. Callers use the static show
 * methods, which wrap the texts in ResourceDialogInfo (string resource ids resolved when read) or
 * TextDialogInfo (plain strings). showDialog then gives DialogFragmentHelper a creator that builds
 * the fragment and a holder already loaded with the callback and data, under DIALOG_TAG. The
 * info's close flag drives both the close button's visibility and whether back or outside touches
 * can cancel.
 */
package com.tormelin.utils.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.DialogutilBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.utils.dialog.SimpleDialog.ButtonCallback;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import dialog.DialogInfo;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;

public class ToastDialog extends BaseDialogFragmentWithViewHolder<DialogInfo, ToastDialog.DialogViewHolder> {

    public static final String DIALOG_TAG = "DialogUtil";

    /**
     * For the system's re-creation of the fragment; with no holder, onCreate closes it.
     */
    public ToastDialog() {
        this(false);
    }

    /**
     * With a visible close button, neither back nor an outside touch cancels the dialog, so it
     * ends through the close button or a button click. The width ratio is 0.8 rather than full
     * width.
     */
    public ToastDialog(boolean showCloseButton) {
        setWidthRatio(0.8f);
        setFullWidth(false);
        setCancelableOnBack(!showCloseButton);
        setCancelOnTouchOutside(!showCloseButton);
    }

    /**
     * 弹出对话框
     *
     * @param activity     对话框拥有者
     */
    public static void showResourceDialog(Activity activity, @StringRes int title, @StringRes int content, @StringRes int button1, @StringRes int button2, boolean hideClose, ButtonCallback buttonCallback) {
        // Labels stay as resource ids until the holder binds them.
        showDialog(activity, buttonCallback, new ResourceDialogInfo(title, content, button1, button2, hideClose));
    }

    public static void showDialog(Activity activity, ButtonCallback buttonCallback, DialogInfo info) {
        DialogFragmentHelper.showDialog(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity fragmentActivity) {
                // Without a FragmentActivity no fragment is built, and null goes back to the
                // helper.
                if (fragmentActivity == null) {
                    return null;
                }

                // The close flag comes from the same info that bindData will show, so the cancel
                // rules match the visible close button.
                ToastDialog dialogFragment = new ToastDialog(info.isCloseVisible());

                DialogViewHolder viewHolder = new DialogViewHolder(fragmentActivity);
                // The callback and data are loaded, and the holder is attached before the fragment
                // is returned, so the helper receives a fragment whose holder is already filled.
                viewHolder.setCallback(buttonCallback);
                viewHolder.updateData(info);

                dialogFragment.viewHolder = viewHolder;
                return dialogFragment;
            }
        }, DIALOG_TAG);
    }

    public static class ResourceDialogInfo implements DialogInfo {

        @StringRes
        public int button1Res;
        @StringRes
        public int button2Res;
        @StringRes
        public int contentRes;
        @StringRes
        public int titleRes;
        public boolean closeVisible;

        /**
         * The four-argument form leaves the close button hidden.
         */
        public ResourceDialogInfo(@StringRes int title, @StringRes int content, @StringRes int button1, @StringRes int button2) {
            this(title, content, button1, button2, false);
        }

        public ResourceDialogInfo(@StringRes int title, @StringRes int content, @StringRes int button1, @StringRes int button2, boolean closeVisible) {
            this.button1Res = button1;
            this.button2Res = button2;
            this.contentRes = content;
            this.closeVisible = closeVisible;
            this.titleRes = title;
        }

        @Override
        public String getButton2Text() {
            // Each getter resolves its id anew on every call instead of caching the string.
            return ResourceExtractor.getString(button2Res);
        }

        @Override
        public String getButton1Text() {
            return ResourceExtractor.getString(button1Res);
        }

        @Override
        public boolean isCloseVisible() {
            return closeVisible;
        }

        @Override
        public String getContent() {
            return ResourceExtractor.getString(contentRes);
        }

        @Override
        public String getTitle() {
            return ResourceExtractor.getString(titleRes);
        }
    }

    public static class DialogViewHolder extends CloseableItemHolder<DialogInfo> implements View.OnClickListener {

        public ButtonCallback callback;
        public DialogutilBinding binding;

        public DialogViewHolder(AsyncViewStub viewStub) {
            super(viewStub);
        }

        // the extra argument is not used
        public DialogViewHolder(AsyncViewStub viewStub, int type) {
            super(viewStub);
        }

        public DialogViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.dialogutil);
        }

        @Override
        public void bindData(View view, DialogInfo entity) {
            String title = entity.getTitle();
            binding.title.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            binding.space.setVisibility(View.INVISIBLE);
            if (!StringUtils.isEmpty(title)) {
                binding.title.setText(title);
            }
            binding.content.setText(entity.getContent());
            binding.button1.setText(entity.getButton1Text());
            binding.button2.setText(entity.getButton2Text());
            binding.close.setVisibility((entity.isCloseVisible()) ? View.VISIBLE : View.GONE);
        }

        public void setCallback(ButtonCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setupView(@NonNull View view) {
            // The close button and both action buttons all route clicks to onClick below.
            // Backgrounds are built in code: button2 gets a left-to-right gradient between the
            // bg_btn_left and bg_btn_right colors, and button1 a fixed solid fill, both with an 18
            // dp corner radius.
            binding = DialogutilBinding.bind(view);
            binding.close.setOnClickListener(this);

            // background
            ViewCompat.setBackground(binding.button2, DrawableUtils.createGradientDrawableWithRadius(getContext3(), new int[]{ResourceExtractor.getColor(R.color.bg_btn_left), ResourceExtractor.getColor(R.color.bg_btn_right)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, AppUtils.dpToPxPlain(18.0f)));

            ViewCompat.setBackground(binding.button1, DrawableUtils.createDrawable(getContext3(), Color.parseColor("#FFEDEDED"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18.0f)));

            binding.button1.setOnClickListener(this);
            binding.button2.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped unless AppUtils.checkDeviceFlag accepts this view's id with 800;
            // only then do the branches below run.
            if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
                return;
            }
            if (v == binding.close) {
                close();
                return;
            } else if (v == binding.button1) {
                if (callback != null) {
                    callback.doButton1();
                }
                close();
            } else if (v == binding.button2) {
                if (callback != null) {
                    callback.doButton2();
                }
                close();
            }
        }
    }

    public static void showMessageDialog(Activity activity, String title, String content, String button1Text, String button2Text, ButtonCallback buttonCallback) {
        // The close button stays hidden, so back and outside touches can cancel this dialog.
        showMessageDialogWithFlag(activity, title, content, button1Text, button2Text, false, buttonCallback);
    }

    public static void showMessageDialogWithFlag(Activity activity, String title, String content, String button1Text, String button2Text, boolean closeVisible, ButtonCallback buttonCallback) {
        showDialog(activity, buttonCallback, new TextDialogInfo(title, content, button1Text, button2Text, closeVisible));
    }

    /**
     * Keeps the strings exactly as given, with no resource lookup. An empty title hides the title
     * view when bound.
     */
    public static class TextDialogInfo implements DialogInfo {
        public String button1Text;
        public String button2Text;
        public boolean closeVisible;
        public String content;

        public String title;

        public TextDialogInfo(String title, String content, String button1Text, String button2Text, boolean closeVisible) {
            this.button1Text = button1Text;
            this.button2Text = button2Text;
            this.content = content;
            this.closeVisible = closeVisible;
            this.title = title;
        }

        public String getButton2Text() {
            return button2Text;
        }

        public String getButton1Text() {
            return button1Text;
        }

        public boolean isCloseVisible() {
            return closeVisible;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
