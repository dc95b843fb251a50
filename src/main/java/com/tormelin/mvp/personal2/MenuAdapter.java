/*
 * Builds the personal screen's menu rows from protocol 1204 navigation entries. The entry's type
 * picks the holder and layout: type 1 gets an invite row with a subtitle and a text red point, and
 * any other type gets an image row with an image red point. Each holder is wrapped in an
 * AsyncRecycleViewHolder2. The holder's clickHandler passes its events to the single itemListener:
 * a click reaches bindHolder, and becoming visible reaches recycleHolder.
 */
package com.tormelin.mvp.personal2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MenuAdapter extends AbsRecycleViewAdapter<ProtocolData.Response_1204_Navigation, AsyncRecycleViewHolder2<ProtocolData.Response_1204_Navigation, MenuAdapter.MenuItemHolder>> {

    /**
     * itemListener must not be null, because every clickHandler built in createAbsViewHolder calls
     * it without a check.
     */
    public MenuAdapter(Context context,ItemBinder<ProtocolData.Response_1204_Navigation,MenuItemHolder> itemListener){
        super(context);
        this.itemListener=itemListener;
    }
    public final ItemBinder<ProtocolData.Response_1204_Navigation,MenuItemHolder> itemListener;

    @Override
    public int getItemViewType(int position) {
        // The type field goes straight to createAbsViewHolder, where only the value 1 is special.
        return getItem(position).type;
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<ProtocolData.Response_1204_Navigation, MenuItemHolder> createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Default layout for image rows; only type 1 switches it.
        @LayoutRes int layoutId= R.layout.act_personal2_menu_item2_layout;

        MenuItemHolder holder;
        switch (viewType){
            case 1:
                holder=new InviteItemHolder();
                layoutId=R.layout.act_personal2_menu_item2_layout_invite;
                break;
            default:
                holder=new ImageItemHolder();
                break;
        }
        // Ignores the stub holder it receives and passes the captured MenuItemHolder, so
        // itemListener gets the typed holder with its views.
        holder.clickHandler=new ItemBinder<ProtocolData.Response_1204_Navigation, AsyncViewStubHolder<ProtocolData.Response_1204_Navigation>>() {
            @Override
            public void recycleHolder(AsyncViewStubHolder<ProtocolData.Response_1204_Navigation> stubHolder) {
                itemListener.recycleHolder(holder);
            }

            @Override
            public void bindHolder(AsyncViewStubHolder<ProtocolData.Response_1204_Navigation> stubHolder) {
                itemListener.bindHolder(holder);
            }
        };
        // The layout chosen above is handed over with the holder; the 50dp value is converted to
        // pixels first.
        return new AsyncRecycleViewHolder2<>(context,layoutId,-1, AppUtils.dpToPxPlain(50), false,holder);
    }

    /**
     * Only stored and read through the getter; changing it does not refresh any row.
     */
    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Base row holder: setupView finds the title and icon and installs the background and click
     * listener, and bindData2 fills them, so setupView must run first.
     */
    public static abstract class MenuItemHolder extends AdapterItemHolder<ProtocolData.Response_1204_Navigation> implements View.OnClickListener{

        public TextView titleView;
        public ImageView iconView;

        public MenuItemHolder() {
            super(0);
        }

        @CallSuper
        @Override
        public void bindData2(View view, ProtocolData.Response_1204_Navigation navigation) {
            // Loads the entry's image URL into the icon through DrawablePulloverFactory's loader.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(navigation.imgUrl, iconView);
            titleView.setText(navigation.title);
        }

        @Override
        public void onVisible() {
            // clickHandler is assigned after construction in createAbsViewHolder, so it is checked
            // here; visibility is reported through recycleHolder.
            if(clickHandler!=null){
                clickHandler.recycleHolder(this);
            }
        }

        @CallSuper
        @Override
        public void setupView(@NonNull View view) {
            titleView= (TextView) view.findViewById(R.id.title);
            iconView=view.findViewById(R.id.icon);

            Context context = view.getContext();
            // A left-to-right gradient between two resource colours is combined with a transparent
            // drawable into a pressed-state background.
            GradientDrawable drawableBG = DrawableUtils.createGradientDrawableWithRadius(context, new int[]{ResourceExtractor.getColor(R.color.bg_item_select_left), ResourceExtractor.getColor(R.color.bg_item_select_right)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 0);
            Drawable itemBackground = DrawableUtils.createPressedStateDrawable(
                    DrawableUtils.createDrawable(context, Color.TRANSPARENT, 0, 0, 0),
                    drawableBG
            );
            ViewCompat.setBackground(view, itemBackground);

            // The whole row view is the click target, handled by this holder's onClick.
            view.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When the device-flag check on the view id with 800 fails, the click is only tracked
            // and is not forwarded to itemListener.
            if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(clickHandler!=null){
                clickHandler.bindHolder(this);
            }
            // Tracking runs on both paths, after forwarding.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public static class ImageItemHolder extends MenuItemHolder{
        public ImageView redPointView;

        @Override
        public void bindData2(View view, ProtocolData.Response_1204_Navigation navigation) {
            super.bindData2(view, navigation);
            // Shown only when isShowRed equals 1; any other value removes it from the layout with
            // GONE.
            redPointView.setVisibility(navigation.isShowRed==1?View.VISIBLE:View.GONE);
        }

        @Override
        public void setupView(@NonNull View view) {
            super.setupView(view);
            // super.setupView runs first, so the title, icon, background and click listener are
            // set before the red point is found.
            redPointView=view.findViewById(R.id.red_point);
        }
    }

    public static class InviteItemHolder extends MenuItemHolder{

        public TextView subTitleView;

        public TextView redPointView;

        @Override
        public void bindData2(View view, ProtocolData.Response_1204_Navigation navigation) {
            super.bindData2(view, navigation);
            redPointView.setVisibility(navigation.isShowRed==1?View.VISIBLE:View.GONE);
            subTitleView.setText(navigation.subTitle);
        }

        @Override
        public void setupView(@NonNull View view) {
            super.setupView(view);
            redPointView=view.findViewById(R.id.red_point);
            subTitleView=view.findViewById(R.id.sub_title);

            // A 6dp radius converted to pixels, used for the red point's corners.
            int size4= AppUtils.dpToPxPlain(6);
            // Round every corner except the bottom-left one
            redPointView.setBackground(DrawableUtils.createCornerRadiiDrawable(
                    view.getContext(),
                    Color.parseColor("#fe4444"),
                    Color.TRANSPARENT,
                    0,
                    new float[]{size4, size4, size4, size4, size4, size4, 0, 0}));
        }
    }
}
