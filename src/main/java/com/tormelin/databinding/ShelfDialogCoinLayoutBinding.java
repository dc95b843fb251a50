/*
 * Binds the shelf_dialog_coin_layout tree to eight final typed fields, including a plain ViewStub
 * and a TextViewAdapterItalic title. The inflate overloads create the tree from the layout
 * resource and hand its root to bind. bind resolves each id among the root's descendants, casts
 * the root to ConstraintLayout and calls the private constructor. It throws as soon as an id is
 * missing, so every field of a returned binding is non-null. The fields are final, so they keep
 * pointing at the views found at bind time even if the tree changes later.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ShelfDialogCoinLayoutBinding implements ViewBinding {
    /**
     * getRootLayout and getRoot both return this object, one as ConstraintLayout and one as View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final ImageView closeIm;

    /**
     * Holds the ViewStub itself, not what it inflates. After ViewStub.inflate() the stub removes
     * itself from the tree, so this field then points at a detached view. The inflated content
     * must be taken from inflate()'s return value. bind must also run before the stub is inflated,
     * because afterwards coin_group is no longer among the root's descendants and the lookup
     * breaks out.
     */
    @NonNull
    public final ViewStub coinGroup;

    @NonNull
    public final SpaceView highLight;

    @NonNull
    public final RecyclerView payWay;

    @NonNull
    public final TextView saleTv;

    /**
     * Typed as TextViewAdapterItalic, so the layout's title view must be that class or a subclass,
     * or the cast in bind throws.
     */
    @NonNull
    public final TextViewAdapterItalic title;

    private ShelfDialogCoinLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bottomSpace,
            @NonNull TextView btnBuy, @NonNull ImageView closeIm, @NonNull ViewStub coinGroup,
            @NonNull SpaceView highLight, @NonNull RecyclerView payWay, @NonNull TextView saleTv,
            @NonNull TextViewAdapterItalic title) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.btnBuy = btnBuy;
        this.closeIm = closeIm;
        this.coinGroup = coinGroup;
        this.highLight = highLight;
        this.payWay = payWay;
        this.saleTv = saleTv;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShelfDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShelfDialogCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since attaching is done here by addView
        // instead of by the inflater.
        View root = inflater.inflate(R.layout.shelf_dialog_coin_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShelfDialogCoinLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups run in alphabetical order of the id names, bottom_space first and title last, so
        // with both high_light and sale_tv missing, high_light is reported. A view of another
        // class under a right id throws ClassCastException on assignment.
        missingId: {
            id = R.id.bottom_space;
            SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.close_im;
            ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
            if (closeIm == null) {
                break missingId;
            }

            id = R.id.coin_group;
            ViewStub coinGroup = ViewBindings.findChildViewById(rootView, id);
            if (coinGroup == null) {
                break missingId;
            }

            id = R.id.high_light;
            SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
            if (highLight == null) {
                break missingId;
            }

            id = R.id.pay_way;
            RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
            if (payWay == null) {
                break missingId;
            }

            id = R.id.sale_tv;
            TextView saleTv = ViewBindings.findChildViewById(rootView, id);
            if (saleTv == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewAdapterItalic title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the layout's root element must be a
            // ConstraintLayout.
            return new ShelfDialogCoinLayoutBinding((ConstraintLayout) rootView, bottomSpace, btnBuy,
                    closeIm, coinGroup, highLight, payWay, saleTv, title);
        }
        // id still holds the lookup that failed, and getResourceName expands it to the
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
