/*
 * Holds typed references to the views of the real_name_check_activity layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind, which looks up nineteen
 * child views by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. A binding it returns therefore has every field non-null, fixed for the life of the
 * instance. Unlike some other bindings, no separate rootLayout field exists; the root is reached
 * through rootView, getRoot or getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * 实名认证绑定手机号页面
 */
public final class RealNameCheckActivityBinding implements ViewBinding {
    /**
     * Top-level LinearLayout of the layout; getRoot and getRootLayout both return it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared as a TextView whatever its name suggests, so bind fails with ClassCastException if
     * this id holds another view class.
     */
    @NonNull
    public final TextView bindPhoneRewordImg;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView editPhoneClear;

    @NonNull
    public final Button editPhoneOk;

    @NonNull
    public final LinearLayout editPhoneTip;

    @NonNull
    public final ImageView editPhoneTipImg;

    @NonNull
    public final TextView editPhoneTipState;

    @NonNull
    public final TextView editPhoneTipText;

    /**
     * One of the two EditText fields; callers read typed input from this and etPhoneNum.
     */
    @NonNull
    public final EditText etPhoneMesNum;

    @NonNull
    public final EditText etPhoneNum;

    /**
     * Declared as a TextView despite sharing the et prefix with the two EditText fields, so it
     * offers no EditText-specific methods.
     */
    @NonNull
    public final TextView etPhoneSend;

    @NonNull
    public final ImageView imageView3;

    /**
     * Project view class; the lookup below casts to it, so the view under this id must be a
     * NavigationBar or a subclass.
     */
    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final LinearLayout phoneContainer;

    @NonNull
    public final TextView showTip;

    @NonNull
    public final FrameLayout thirdBindPanel;

    @NonNull
    public final LinearLayout thirdTip;

    @NonNull
    public final LinearLayout tipGroup;

    @NonNull
    public final TextView tvTip;

    /**
     * Stores every argument as given; bind is the path that guarantees each one was found.
     */
    public RealNameCheckActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView bindPhoneRewordImg,
            @NonNull ImageView close,
            @NonNull ImageView editPhoneClear,
            @NonNull Button editPhoneOk,
            @NonNull LinearLayout editPhoneTip,
            @NonNull ImageView editPhoneTipImg,
            @NonNull TextView editPhoneTipState,
            @NonNull TextView editPhoneTipText,
            @NonNull EditText etPhoneMesNum,
            @NonNull EditText etPhoneNum,
            @NonNull TextView etPhoneSend,
            @NonNull ImageView imageView3,
            @NonNull NavigationBar navigationBar,
            @NonNull LinearLayout phoneContainer,
            @NonNull TextView showTip,
            @NonNull FrameLayout thirdBindPanel,
            @NonNull LinearLayout thirdTip,
            @NonNull LinearLayout tipGroup,
            @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.bindPhoneRewordImg = bindPhoneRewordImg;
        this.close = close;
        this.editPhoneClear = editPhoneClear;
        this.editPhoneOk = editPhoneOk;
        this.editPhoneTip = editPhoneTip;
        this.editPhoneTipImg = editPhoneTipImg;
        this.editPhoneTipState = editPhoneTipState;
        this.editPhoneTipText = editPhoneTipText;
        this.etPhoneMesNum = etPhoneMesNum;
        this.etPhoneNum = etPhoneNum;
        this.etPhoneSend = etPhoneSend;
        this.imageView3 = imageView3;
        this.navigationBar = navigationBar;
        this.phoneContainer = phoneContainer;
        this.showTip = showTip;
        this.thirdBindPanel = thirdBindPanel;
        this.thirdTip = thirdTip;
        this.tipGroup = tipGroup;
        this.tvTip = tvTip;
    }

    /**
     * Same object as getRoot, typed as LinearLayout so no cast is needed.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Walks the ids in a fixed order, each lookup nested inside the previous non-null check, so
     * the constructor runs only once all nineteen views exist. The first null result ends the walk
     * and control falls to the throw at the end. The root must be a LinearLayout because it is
     * cast to one on construction.
     */
    @NonNull
    public static RealNameCheckActivityBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when one fails it still holds the id of the missing view
        // for the error message.
        int id;
        {
            // First required view; if it is absent nothing else is looked up and the error names
            // bind_phone_reword_img.
            id = R.id.bind_phone_reword_img;
            TextView bindPhoneRewordImg = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneRewordImg != null) {
                id = R.id.close;
                ImageView close = ViewBindings.findChildViewById(rootView, id);
                if (close != null) {
                    id = R.id.edit_phone_clear;
                    ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
                    if (editPhoneClear != null) {
                        id = R.id.edit_phone_ok;
                        Button editPhoneOk = ViewBindings.findChildViewById(rootView, id);
                        if (editPhoneOk != null) {
                            id = R.id.edit_phone_tip;
                            LinearLayout editPhoneTip = ViewBindings.findChildViewById(rootView, id);
                            if (editPhoneTip != null) {
                                id = R.id.edit_phone_tip_img;
                                ImageView editPhoneTipImg = ViewBindings.findChildViewById(rootView, id);
                                if (editPhoneTipImg != null) {
                                    id = R.id.edit_phone_tip_state;
                                    TextView editPhoneTipState = ViewBindings.findChildViewById(rootView, id);
                                    if (editPhoneTipState != null) {
                                        id = R.id.edit_phone_tip_text;
                                        TextView editPhoneTipText = ViewBindings.findChildViewById(rootView, id);
                                        if (editPhoneTipText != null) {
                                            id = R.id.et_phone_mes_num;
                                            EditText etPhoneMesNum = ViewBindings.findChildViewById(rootView, id);
                                            if (etPhoneMesNum != null) {
                                                id = R.id.et_phone_num;
                                                EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
                                                if (etPhoneNum != null) {
                                                    id = R.id.et_phone_send;
                                                    TextView etPhoneSend = ViewBindings.findChildViewById(rootView, id);
                                                    if (etPhoneSend != null) {
                                                        id = R.id.imageView3;
                                                        ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView3 != null) {
                                                            id = R.id.navigationBar;
                                                            // The generic result is cast at this assignment, so
                                                            // a view of another class under navigationBar raises
                                                            // ClassCastException instead of the missing-view
                                                            // error.
                                                            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (navigationBar != null) {
                                                                id = R.id.phone_container;
                                                                LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (phoneContainer != null) {
                                                                    id = R.id.show_tip;
                                                                    TextView showTip = ViewBindings.findChildViewById(rootView, id);
                                                                    if (showTip != null) {
                                                                        id = R.id.third_bind_panel;
                                                                        FrameLayout thirdBindPanel = ViewBindings.findChildViewById(rootView, id);
                                                                        if (thirdBindPanel != null) {
                                                                            id = R.id.third_tip;
                                                                            LinearLayout thirdTip = ViewBindings.findChildViewById(rootView, id);
                                                                            if (thirdTip != null) {
                                                                                id = R.id.tip_group;
                                                                                LinearLayout tipGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tipGroup != null) {
                                                                                    id = R.id.tv_tip;
                                                                                    TextView tvTip = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvTip != null) {
                                                                                        // Reached only when all nineteen lookups returned
                                                                                        // non-null views; the root is cast to LinearLayout
                                                                                        // here.
                                                                                        return new RealNameCheckActivityBinding((LinearLayout) rootView, bindPhoneRewordImg, close,
                                                                                                editPhoneClear, editPhoneOk, editPhoneTip, editPhoneTipImg, editPhoneTipState,
                                                                                                editPhoneTipText, etPhoneMesNum, etPhoneNum, etPhoneSend, imageView3, navigationBar,
                                                                                                phoneContainer, showTip, thirdBindPanel, thirdTip, tipGroup, tvTip);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if show_tip is absent, the lookups up to phone_container succeed, id is then
        // set to R.id.show_tip, its check fails, and the message ends with that id's full resource
        // name; third_bind_panel and the views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root is not attached and no container supplies layout
     * parameters.
     */
    @NonNull
    public static RealNameCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates real_name_check_activity and binds it, adding the root as the last child of parent
     * when attachToParent is true.
     */
    @NonNull
    public static RealNameCheckActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment stays off here so the returned view is the layout's own root, while a
        // non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.real_name_check_activity, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException; a
        // missing view is reported by bind only after the root has been added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
