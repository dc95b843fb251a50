/*
 * Shows a popup holding a horizontal list of CommentAction entries, each drawn with an icon and a
 * text. The base popup window creates a UserActionViewHolder and uses it to build the list, its
 * divider and its adapter. The constructor then loads the actions and installs an item click
 * handler. Tapping an entry dismisses the popup and passes the CommentAction stored in the entry's
 * style_click_wrap_data tag to the UserActionListener. Each entry's background is chosen by its
 * position, with separate rounded variants for the first and last entries.
 */
package com.tormelin.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.mvp.personal.adapter.RecycleViewDivider;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.List;

import app.comment.action.CommentAction;

import app.recycle.DrawableUtils;

public class UserActionPopUpWindow extends BasePopupWindow<UserActionPopUpWindow.UserActionViewHolder> {
    public interface UserActionListener {
        void onActionSelected(CommentAction action);
    }

    @Override
    public View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_user_action, null);
        return contentView;
    }

    @Override
    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.popwin_anim_style;
    }

    @Override
    public UserActionViewHolder createViewHolder() {
        return new UserActionViewHolder();
    }

    /**
     * The adapter is only assigned in UserActionViewHolder.bind, so the holder must already be
     * bound when these lines run. The listener may be null, in which case a tap only dismisses the
     * popup.
     */
    public UserActionPopUpWindow(Context context, List<CommentAction> actions, UserActionListener listener) {
        super(context, null);

        getViewHolder().adapter.setDataArray(actions);
        getViewHolder().adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener is called, so the listener runs after
                // the window has been told to close.
                dismiss();
                CommentAction data = (CommentAction) v.getTag(R.id.style_click_wrap_data);
                if (listener != null) {
                    listener.onActionSelected(data);
                }
            }
        });
    }

    public static class UserActionAdapter extends AbsRecycleViewAdapter<CommentAction, UserActionHolder> {

        public UserActionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public UserActionHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserActionHolder(inflateView(R.layout.list_item_user_action), this);
        }
    }

    public static final class UserActionViewHolder implements BasePopupWindow.ViewHolder {
        public RecyclerView actionList;
        public UserActionAdapter adapter;

        @Override
        public void bind(View rootView) {
            final Context context = rootView.getContext();
            actionList = rootView.findViewById(R.id.actions);
            // Overrides the default item layout params so each entry wraps its width but fills the
            // height of the list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
                }
            };

            // Adds a 0.5dp black divider between entries, with its margin set to 4dp.
            RecycleViewDivider divider = new RecycleViewDivider(context, 1, AppUtils.dpToPxPlain(0.5f),
                    Color.parseColor("#000000"));
            divider.margin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4.0F);
            actionList.addItemDecoration(divider);
            actionList.setLayoutManager(linearLayoutManager);
            adapter = new UserActionAdapter(context);
            actionList.setAdapter(adapter);
        }
    }

    public static class UserActionHolder extends AbsRecycleViewHolder<CommentAction> {
        public ImageView iconView;
        public TextView textView;
        public Drawable firstBackground;
        public Drawable middleBackground;
        public Drawable lastBackground;
        public AbsRecycleViewAdapter adapter;

        /**
         * Builds the three backgrounds once per holder, each with a normal and a pressed color, so
         * bindData only has to pick one. The two radius arrays are complementary: one rounds the
         * first and last corner pairs, the other rounds the middle two.
         */
        public UserActionHolder(View itemView, AbsRecycleViewAdapter adapter) {
            super(itemView, 0);
            iconView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.text);
            this.adapter = adapter;

            final Context context = itemView.getContext();
            final float radius = AppUtils.dpToPxPlain(5.0F);
            final float[] firstTopRadius = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
            final float[] lastBottomRadius = new float[]{0, 0, radius, radius, radius, radius, 0, 0};

            int normalColorInt = Color.parseColor("#373d40");
            int pressedColor = Color.parseColor("#4c5154");

            {
                Drawable normal = DrawableUtils.createCornerRadiiDrawable(context, normalColorInt, 0, 0, firstTopRadius);
                this.firstBackground = DrawableUtils.createPressedStateDrawable(DrawableUtils.createCornerRadiiDrawable(context, pressedColor, 0, 0, firstTopRadius), normal);
            }

            {
                Drawable normal = DrawableUtils.createCornerRadiiDrawable(context, normalColorInt, 0, 0, lastBottomRadius);
                this.lastBackground = DrawableUtils.createPressedStateDrawable(DrawableUtils.createCornerRadiiDrawable(context, pressedColor, 0, 0, lastBottomRadius), normal);
            }

            {
                Drawable normal = DrawableUtils.createDrawable(context, normalColorInt, 0, 0, 0);
                this.middleBackground = DrawableUtils.createPressedStateDrawable(DrawableUtils.createDrawable(context, pressedColor, 0, 0, 0), normal);
            }
        }

        @Override
        public void bindData(CommentAction data, int position) {
            iconView.setImageResource(data.iconRes);
            textView.setText(data.textRes);

            // Last is decided by asking the adapter about the item itself, while first is decided
            // by position 0.
            boolean isLast = adapter.isLast(data);
            boolean isFirst = (position == 0);

            // A single entry gets the unrounded middle background. Otherwise position 0 gets the
            // first background, the last item gets the last background, and the rest get the
            // middle one. For example, three actions get first, middle, last.
            ViewCompat.setBackground(itemView,
                    (adapter.getItemCount() != 1 ?
                            (isFirst ?
                                    firstBackground :
                                    isLast
                                            ?
                                            lastBackground :
                                            middleBackground)
                            :
                            middleBackground));
        }
    }
}
