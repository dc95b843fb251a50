/*
 * Lists third-party payment options as RecyclerView rows, each with an icon, a check mark and an
 * optional bonus tip. The holder fills its tip and sizes its icon in bindData. It loads the icon
 * at once or, when AppUtils.checkScreenFlag() is false, defers loading until the row is attached
 * to a window. After each image pull the holder calls the adapter's PayCallback.onPayStart.
 * onBindViewHolder then applies the selection state, the night style, the tip colors and the row
 * background. Subclasses change the row through overridable hooks for layout, text color,
 * background colors or drawable, and icon height.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import com.tormelin.bookread.text.readfile.ParagraphItemView.PayCallback;
import app.text2.StringUtils;
import app.data.AppUtils;

import java.lang.ref.WeakReference;

public class ThirdPayInfoAdapter extends AbsRecycleViewAdapter<ThirdPayInfo, ThirdPayInfoAdapter.PayTabViewHolder> {
    //Pay Tip 内容背景色, 不设置, 则使用 day mode
    public int backgroundColor = Color.TRANSPARENT;
    /**
     * Receives onPayStart from any holder of this adapter whenever that holder's icon pull reports
     * back; it may be null.
     */
    public PayCallback listener;
    public ThirdPayInfoAdapter(Context context) {
        super(context);
    }

    static public class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> implements View.OnAttachStateChangeListener {
        public ImageView icon;
        public ImageView check;
        public TextView bonus;
        public boolean dayMode;
        /**
         * Set when bindData skipped the icon load; the next attach to a window performs that load
         * once and clears the flag.
         */
        public boolean pendingLoad = false;
        public ThirdPayInfoAdapter adapter;

        public PayTabViewHolder(View itemView, boolean dayMode, ThirdPayInfoAdapter adapter) {
            super(itemView, 0);
            this.icon = itemView.findViewById(R.id.icon);
            this.check = itemView.findViewById(R.id.check);
            this.bonus = itemView.findViewById(R.id.bonus);
            this.dayMode = dayMode;
            this.adapter = adapter;

            // The holder listens to its own item view so that a deferred icon load can run on
            // attach.
            itemView.addOnAttachStateChangeListener(this);
        }

        /**
         * Does nothing when the holder has no adapter or the adapter has no listener.
         */
        private void notifyListener() {
            if (null != adapter && null != adapter.listener){
                adapter.listener.onPayStart();
            }
        }

        public static void notifyHolderListener(PayTabViewHolder holder){
            holder.notifyListener();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
            if (pendingLoad) {
                pendingLoad = false;
                loadImage();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
            // do nothing
        }

        @Override
        public void bindData(ThirdPayInfo data, int position) {
            boolean emptyBonus = StringUtils.isEmpty(data.tip);
            bonus.setVisibility(emptyBonus ? View.GONE :View.VISIBLE);
            if (!emptyBonus) {
                bonus.setText(data.tip);
            }

            // Uses the holder's `dayMode`, captured at creation, to choose which icon URL the size
            // hint is read from.
            boolean dayModeWork = ReadSettings.getInstance().isNightImageEnabled(dayMode);

            itemView.setTag(R.id.style_click_wrap_data, data);

            // Falls back to `imgUrl` whenever `imgUrlBlack` is empty, so a row always has a URL to
            // try even without a dark icon.
            String thirdIconUrl = dayModeWork || StringUtils.isEmpty(data.imgUrlBlack) ? data.imgUrl: data.imgUrlBlack;
            int width = 0, height = 0;
            try {
                // size=width|height
                String sizeStr = Uri.parse(thirdIconUrl).getQueryParameter("size");
                if (!StringUtils.isEmpty(sizeStr)) {
                    String[] sizes = sizeStr.split("\\|");
                    width =  Integer.valueOf(sizes[0]);
                    height =  Integer.valueOf(sizes[1]);
                }
            } catch (Throwable e) {

            }

            // With a valid size hint the icon is scaled to the adapter's item height at the hinted
            // aspect ratio. For example, a 15dp height with a 90|30 hint gives a width of 45dp,
            // stretched with FIT_XY. Without a valid hint the icon keeps the default width and is
            // centered without stretching.
            int iconHeight = this.adapter.getItemHeight();
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = iconHeight;
            if (width > 0 && height > 0) {
                layoutParams.width = iconHeight * width / height;
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            } else  {
                layoutParams.width = this.adapter.getDefaultWidth();
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Cleared first so a recycled holder does not keep a deferred load from its previous
            // binding.
            pendingLoad = false;
            if (!AppUtils.checkScreenFlag()) {
                pendingLoad = true;
                return;
            }

            loadImage();
        }

        @MainThread
        public final void loadImage() {
            ThirdPayInfo data = getData();
            if (null == data) {
                return;
            }
            // Uses the adapter's current isDayModeWork() rather than the holder's captured
            // `dayMode`, so the URL chosen here can differ from the one used for sizing.
            boolean dayModeWork = ReadSettings.getInstance().isNightImageEnabled(this.adapter.isDayModeWork());
            String thirdIconUrl = dayModeWork || StringUtils.isEmpty(data.imgUrlBlack) ? data.imgUrl: data.imgUrlBlack;
            // The pull callback holds only a weak reference; if the holder has been collected by
            // then, the listener is not notified.
            WeakReference<PayTabViewHolder> holderRef = new WeakReference<>(this);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(thirdIconUrl,480),icon,new IDrawablePullover.OnPullDrawableAdapter(){
                @Override
                public void onPulled(int state, Bitmap drawable, String url) {
                    super.onPulled(state, drawable, url);
                    PayTabViewHolder holder = holderRef.get();
                    if (null != holder) {
                        // Runs for every pull result, whatever its `state`.
                        notifyHolderListener(holder);
                    }
                }
            });
        }
    }

    /**
     * Returning null makes onBindViewHolder build a colored background instead; a subclass that
     * returns a drawable replaces that path.
     */
    public Drawable getItemBackground() {
        return null;
    }


    @Override
    @NonNull
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab), isDayModeWork(), this);
    }

    /**
     * onBindViewHolder passes the day-mode flag here, not the selection, so this choice follows
     * the theme.
     */
    public int getTextColor(boolean isSelected) {
        return Color.parseColor(isSelected ? "#ff2e43" : "#a31a27");
    }

    public int getUnselectedBackgroundColor(boolean isSelected) {
        return Color.parseColor("#e9c3c3");
    }

    public int getDayBackgroundColor(boolean isSelected, boolean isDayModeWork){
        return Color.parseColor(isDayModeWork ? "#14000000" : "#333333");
    }

    /**
     * Icon height in pixels, shared by every row of this adapter; bindData derives the icon width
     * from it.
     */
    public int getItemHeight() {
        return AppUtils.dpToPxPlain(15f);
    }

    public  int getDefaultWidth() {
        return AppUtils.dpToPxPlain(40f);
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, ThirdPayInfo data, int position, int viewType) {
        super.onBindViewHolder(holder, data, position, viewType);

        boolean isSelected = isSelected(data);

        holder.check.setSelected(isSelected);
        holder.itemView.setSelected(isSelected);

        // True when the adapter is not in day-mode-work, or when night mode is off; it feeds both
        // the styling and color choices below.
        boolean isDayModeWork = !isDayModeWork() || !ReadSettings.getInstance().isNightMode();
        StyleApplier.applyNightStyle(holder.itemView, isDayModeWork);

        int textColor = getTextColor(isDayModeWork);

        holder.bonus.setTextColor(textColor);

        // The tip gets a drawable built from a transparent fill and the text color at 0.5dp and
        // 3dp sizes, so its outline follows the theme's text color.
        ViewCompat.setBackground(holder.bonus, DrawableUtils.createDrawable(
                holder.itemView.getContext(), Color.TRANSPARENT, textColor, AppUtils.dpToPxInt(0.5f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3f)
        ));

        // Background precedence: a non-null getItemBackground(), then a non-transparent
        // `backgroundColor` field, then getDayBackgroundColor when the adapter is in
        // day-mode-work, otherwise getUnselectedBackgroundColor, both keyed by selection.
        Drawable itemBg = getItemBackground();
        if (null != itemBg) {
            ViewCompat.setBackground(holder.itemView, itemBg);
        } else {
            int backgroundColor = this.backgroundColor;
            if (this.backgroundColor == Color.TRANSPARENT) {
                if (this.isDayModeWork()) {
                    backgroundColor = getDayBackgroundColor(isSelected, isDayModeWork);
                } else {
                    backgroundColor = getUnselectedBackgroundColor(isSelected);
                }
            }

            ViewCompat.setBackground(holder.itemView, DrawableUtils.createDrawable(
                    context, Color.TRANSPARENT, backgroundColor,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f)
            ));
        }

        // Dims the icon to 60% only in the dark case when no dark-specific icon URL exists.
        boolean isDimEnabled = !isDayModeWork && StringUtils.isEmpty(data.imgUrlBlack);
        holder.icon.setAlpha(isDimEnabled ? 0.6F : 1F);
    }

    /**
     * Passing Color.TRANSPARENT restores the computed background choice in onBindViewHolder.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }
}
