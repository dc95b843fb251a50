/*
 * Recycler adapter listing reading background styles as thumbnails. Every position uses the same
 * item layout and a new SchemeViewHolder. bindData shows either an image thumbnail or a solid
 * color for the style, then outlines it when its name equals the current day or night background
 * in ReadSettings. execute2 reruns only the outline check, so the selection mark can be refreshed
 * without reloading the image.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.AssetFileUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter2;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.viewholder.AdapterItemHolder;

public class BackgroundSchemeAdapter extends AbsRecycleViewAdapter2<BackgroundStyle, BackgroundSchemeAdapter.SchemeViewHolder> {
    public BackgroundSchemeAdapter(Context context) {
        super(context, null);
    }

    @Override
    @NonNull
    public ItemParams<SchemeViewHolder> getParams(int position) {
        // The layout and the two sizes, 64 and 35 dp converted to pixels, are identical for every
        // position.
        return new ItemParams<>(R.layout.text_scheme_item, AppUtils.dpToPxPlain(64), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 35), false, new SchemeViewHolder());
    }

    @Override
    public void initHolder(@NonNull AsyncRecycleViewHolder2<BackgroundStyle, SchemeViewHolder> holder) {
        holder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes the given ItemBinder to the base adapter; the one-argument constructor passes null
     * instead.
     */
    public BackgroundSchemeAdapter(Context context, ItemBinder binder) {
        super(context, binder);
    }

    public final static class SchemeViewHolder extends AdapterItemHolder<BackgroundStyle> {
        public RoundedImageView borderImage;

        public SchemeViewHolder() {
            super(0);
            needsRebind = true;
        }

        @Override
        public void setupView(View view) {
            borderImage = view.findViewById(R.id.bg);
        }

        /**
         * Border color 0 is fully transparent, so items that are not the active background show no
         * outline. Night and day modes each compare against their own saved name and use different
         * highlight colors.
         */
        private void updateBorderColor() {
            if (borderImage == null)
                return;
            int borderColor = 0;
            if (ReadSettings.getInstance().isNightMode()) {
                if (ReadSettings.getInstance().getNightBackground().equals(data.getName())) {
                    borderColor = Color.parseColor("#fb5a9c");
                }
            } else {
                if (ReadSettings.getInstance().getDayBackground().equals(data.getName())) {
                    borderColor = Color.parseColor("#dd377b");
                }
            }

            borderImage.setBorderColor(ColorStateList.valueOf(borderColor));
        }

        @Override
        public void bindData(View convertView, BackgroundStyle item) {
            IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();

            // Cancelling first stops a load started for an earlier item bound to this recycled
            // view from landing on it.
            pullover.cancelDisplayTask(borderImage);

            try {
                // Type 1 is drawn as an image thumbnail; any other type is drawn as its solid
                // color.
                if (item.getBackgroundType() == 1) {
                    String path = item.getBackgroundThumbPath();
                    // A path containing http anywhere is passed to the loader unchanged; any other
                    // path is treated as an asset path and wrapped into an asset URL.
                    if (!path.contains("http")) {
                        path = AssetFileUrl.wrapAssetFileUrl(path);
                    }
                    pullover.pullForImageView(path, borderImage);
                } else {
                    ColorDrawable drawable = new ColorDrawable(item.getBackgroundColor());
                    borderImage.setImageDrawable(drawable);
                }

                updateBorderColor();
            } catch (Throwable e) {
                ErrorLogger.logError(e);
                CrashReporter.report(e);
            }
        }

        @Override
        public void execute2() {
            updateBorderColor();
        }
    }
}
