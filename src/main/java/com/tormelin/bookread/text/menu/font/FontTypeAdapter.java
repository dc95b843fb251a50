/*
 * Lists fonts in a recycler adapter, one row per FontItem, inflated from read_setting_font_item.
 * Each ViewHolder looks up its views once in its constructor. On bindData it colours the row from
 * the day/night setting and from whether the adapter reports the item as selected. The font name
 * shows as plain text, as a tinted resource icon, or as a remote image that is tinted when it
 * arrives. The row also shows a check mark, a download percentage or a download icon, and a corner
 * badge marks free or unbought paid fonts.
 */
package com.tormelin.bookread.text.menu.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

import font.FontItem;

import java.lang.ref.WeakReference;

public class FontTypeAdapter extends AbsRecycleViewAdapter<FontItem, FontTypeAdapter.ViewHolder> {

    public FontTypeAdapter(Context context) {
        super(context);
    }

    /**
     * The int argument is ignored, so this behaves the same as the one-argument constructor.
     */
    public FontTypeAdapter(Context context, int n) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, inflateView(R.layout.read_setting_font_item, parent));
    }

    public static class ViewHolder extends AbsRecycleViewHolder<FontItem> {
        /**
         * Kept so that bindData can ask the adapter which item is selected.
         */
        public final FontTypeAdapter adapter;
        public TextView titleView;
        public TextView tipView;
        public TextView progressView;
        public ImageView nameImageView;
        public ImageView selectView;
        public ImageView downloadView;

        public ViewHolder(FontTypeAdapter adapter, View itemView) {
            super(itemView, 0);
            this.adapter = adapter;
            this.titleView = itemView.findViewById(R.id.title);
            this.tipView = itemView.findViewById(R.id.tip);
            this.progressView = itemView.findViewById(R.id.download_progress);
            this.nameImageView = itemView.findViewById(R.id.name_img);

            this.selectView = itemView.findViewById(R.id.sel_view);

            this.downloadView = itemView.findViewById(R.id.download_view);
        }

        @Override
        public void bindData(FontItem item, int position) {
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            boolean selected = adapter.isSelected(item);
            // Both colors depend on day mode and are reused for the title, the progress text and
            // the icon tint, so a selected row is highlighted in all three.
            int selectedColor = Color.parseColor(isDayMode ? "#fb5a9c" : "#dd377b");
            int unselectedColor = Color.parseColor(isDayMode ? "#333333" : "#61ffffff");

            titleView.setTextColor(selected ? selectedColor : unselectedColor);
            progressView.setTextColor(selected ? selectedColor : unselectedColor);

            ViewStyleUtils.applyNightStyle(itemView, isDayMode);

            ProtocolData.FontInfo fontInfo = item.fontInfo;
            // Text is used only when there is neither a resource icon nor an image URL. When both
            // exist, the resource icon wins.
            if (item.iconRes == 0 && TextUtils.isEmpty(fontInfo.fontImgUrl)) {
                titleView.setText(fontInfo.fontName);
                titleView.setVisibility(View.VISIBLE);
                nameImageView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.GONE);
                nameImageView.setVisibility(View.VISIBLE);

                if (item.iconRes != 0) {
                    // Clearing the tag makes any earlier load still pending for this recycled view
                    // fail the URL match in onPulled, so it cannot overwrite the resource icon.
                    nameImageView.setTag(R.id.name_img, null);
                    Drawable drawable = DrawableUtils.tintDrawableRes(itemView.getContext(), selected ? selectedColor : unselectedColor, item.iconRes);
                    nameImageView.setImageDrawable(drawable);
                } else {
                    final String fontImgUrl = fontInfo.fontImgUrl;
                    // The URL tag lets the callback tell whether the view has since been bound to
                    // another row.
                    nameImageView.setTag(R.id.name_img, fontImgUrl);
                    // The color is captured now, so a late image is tinted the way the row was
                    // when the load started.
                    final int currentColor = selected ? selectedColor : unselectedColor;
                    // A weak reference lets the view be freed if it goes away before the load
                    // finishes.
                    final WeakReference<ImageView> imageRef = new WeakReference<>(nameImageView);
                    DrawablePulloverFactory.createDrawablePullover()
                            .pullDrawable(itemView.getContext(), fontImgUrl, new IDrawablePullover.OnPullDrawableListener() {
                                @Override
                                public void onPulled(int top, Bitmap bitmap, String url) {
                                    ImageView imageView = imageRef.get();
                                    if (imageView == null)
                                        return;

                                    // Rows are recycled, so a bitmap is applied only if its URL
                                    // still matches the one the view is currently bound to.
                                    if (url.equals(imageView.getTag(R.id.name_img))) {
                                        // Wraps the bitmap with the view's resources so it is
                                        // scaled for the screen density, then tints it.
                                        final BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                                        imageView.setImageDrawable(DrawableUtils.tintDrawable(currentColor, drawable));
                                    }
                                }

                                // On failure the view keeps whatever drawable it already shows.
                                @Override
                                public void onFail(String url, int errorCode, String message) {

                                }
                            });
                }
            }

            String tipText = "";
            GradientDrawable tipDrawable = null;
            // A downloaded font shows only the check mark, and only when it is selected.
            if (item.downloaded) {
                // 下载完成
                if (selected) {
                    this.selectView.setVisibility(View.VISIBLE);
                } else {
                    this.selectView.setVisibility(View.GONE);
                }
                this.progressView.setVisibility(View.GONE);
                this.downloadView.setVisibility(View.GONE);
            } else {
                // For a font that is not downloaded, the check is hidden and the download icon
                // shows by default.
                this.selectView.setVisibility(View.GONE);
                this.progressView.setVisibility(View.GONE);
                this.downloadView.setVisibility(View.VISIBLE);

                // A positive progress replaces the download icon with a percentage, so 42 gives
                // "42%", while 0 keeps the icon.
                if (item.progress > 0) {
                    progressView.setText(item.progress + "%");
                    this.progressView.setVisibility(View.VISIBLE);
                    this.downloadView.setVisibility(View.GONE);
                }
            }

            // The same 7 dp value fills the first six entries of each badge's radii array, and the
            // last two are zero.
            int dpPx = AppUtils.dpToPxPlain(7.0f);
            // Only a free font that is not yet downloaded gets the free badge. A paid font shows
            // the buy badge until hasBuy is set, even when it is downloaded. A downloaded free
            // font or a bought paid font gets no badge.
            if (fontInfo.price == 0 && !item.downloaded) {
                tipText = ResourceExtractor.getString(R.string.free);
                tipDrawable = DrawableUtils.createCornerRadiiDrawable(itemView.getContext(),
                        Color.parseColor(isDayMode ? "#fe4444" : "#992929"),
                        0,
                        0,
                        new float[]{dpPx, dpPx, dpPx, dpPx, dpPx, dpPx, 0, 0});
            } else if (fontInfo.price > 0 && !fontInfo.hasBuy) {

                tipText = ResourceExtractor.getString(R.string.read_menu_buy);
                tipDrawable = DrawableUtils.createCornerRadiiDrawable(itemView.getContext(),
                        Color.parseColor(isDayMode ? "#ff5d09" : "#b24106"),
                        0,
                        0,
                        new float[]{dpPx, dpPx, dpPx, dpPx, dpPx, dpPx, 0, 0});
            }

            // Hides the badge when neither case matched, so a recycled row does not keep a badge
            // from an earlier item.
            if (!TextUtils.isEmpty(tipText) && tipDrawable != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(tipText);
                tipView.setBackground(tipDrawable);
            } else {
                tipView.setVisibility(View.GONE);
            }

        }

    }
}
