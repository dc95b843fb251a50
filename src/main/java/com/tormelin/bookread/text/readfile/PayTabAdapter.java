/*
 * Adapter for the payment-method tabs, each showing an icon and a check mark. A tab is checked
 * when its type equals selectedType. Binding sets a themed background and tags the view with its
 * item. It then sizes the icon from a size query parameter on the day or night icon URL, and loads
 * that icon through a drawable puller, which reports to tabSelectListener.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

public class PayTabAdapter extends AbsRecycleViewAdapter<Response_20002_Tab, PayTabAdapter.PayTabViewHolder> {
    /**
     * Starts at -1, so no tab is checked unless a tab's type is -1. setSelectedType does not
     * notify the adapter, so the caller must trigger a rebind.
     */
    public int selectedType = -1;
    public ParagraphItemView.PayCallback tabSelectListener;

    public PayTabAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab));
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, Response_20002_Tab item, int originalPosition, int bindPosition) {
        super.onBindViewHolder(holder, item, originalPosition, bindPosition);

        // The check state is worked out again on every bind from selectedType.
        holder.checkView.setSelected(selectedType == item.type);

        boolean isDay = ReadSettings.getInstance().isDayMode();
        String url = isDay ? item.iconUrl : item.iconBlackUrl;

        // 加载icon
        IDrawablePullover puller = DrawablePulloverFactory.createDrawablePullover();

        puller.pullDrawable(context, url, 0, 0, 0, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onPulled(int reqCode, Bitmap bitmap, String errMsg) {
                TextViewHelper.setImageBitmapWithCallback(holder.iconView, bitmap, tabSelectListener);
            }

            @Override
            public void onFail(String url, int errCode, String errMsg) {
                if (tabSelectListener != null) {
                    tabSelectListener.onPayStart();
                }
            }
        });
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setTabSelectListener(ParagraphItemView.PayCallback tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<Response_20002_Tab> {
        public ImageView iconView;
        public ImageView checkView;

        public PayTabViewHolder(View itemView) {
            super(itemView, 0);
            iconView = itemView.findViewById(R.id.icon);
            checkView = itemView.findViewById(R.id.check);
        }

        @Override
        public void bindData(Response_20002_Tab item, int originalPosition) {
            boolean isDay = ReadSettings.getInstance().isDayMode();

            Context context1 = itemView.getContext();
            // The background uses a transparent color, the theme color at 0.06 alpha by day or 0.2
            // at night, 1dp and a 14dp value.
            ViewCompat.setBackground(itemView, DrawableUtils.createDrawable(context1, Color.TRANSPARENT, ColorUtils.withAlpha(ReadSettings.getInstance().getThemeColor(), isDay ? 0.06f : 0.2f), AppUtils.dpToPxPlain(1f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f)));

            // refresh() reads this tag back to rebind the item.
            itemView.setTag(R.id.style_click_wrap_data, item);

            checkView.setImageResource(isDay ? R.drawable.pay_tab_selector : R.drawable.pay_tab_selector_night);

            // icon
            String url = isDay ? item.iconUrl : item.iconBlackUrl;

            int iconWidth = 0;
            int iconHeight = 0;

            try {
                // The size parameter reads as "width|height", so size=60|30 gives 60 and 30. A
                // null URL, a missing part or a value that is not a number throws, and the catch
                // leaves both values at 0.
                String size = Uri.parse(url).getQueryParameter("size");

                if (!StringUtils.isEmpty(size)) {
                    String[] splits = size.split("\\|");
                    iconWidth = Integer.valueOf(splits[0]);
                    iconHeight = Integer.valueOf(splits[1]);
                }
            } catch (Throwable ex) {
            }

            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f);

            // The height is fixed at 15dp and the width keeps the aspect ratio. At 45px height
            // with size 60|30, the width is 45*60/30 = 90px. Integer math truncates. When the size
            // is unknown the width wraps content with CENTER_INSIDE.
            if (iconWidth > 0 && iconHeight > 0) {
                layoutParams.width = layoutParams.height * iconWidth / iconHeight;
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        public void refresh() {
            // Rebinds from the stored item using position 0. Before the first bind there is no
            // tag, so nothing happens.
            Response_20002_Tab tag = (Response_20002_Tab) itemView.getTag(R.id.style_click_wrap_data);
            if (tag != null) {
                bindData(tag, 0);
            }
        }
    }
}
