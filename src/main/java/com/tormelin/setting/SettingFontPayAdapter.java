/*
 * Binds FontItem entries into rows of a font list, picking for each row a background, a preview
 * and which buy, download and free badges to show. The preview is a loaded image, a bundled bitmap
 * or sample text drawn in the font itself. The adapter inflates font_pay_face_item for each view
 * holder, and the holder caches its child views once in bindViews. bindData then switches on the
 * font's price to lay out the row, reaching the adapter's loadFontImage as an inner class. The
 * adapter's own bind step also toggles hasPayIcon from the selection state.
 */
package com.tormelin.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.util.ResourceExtractor;
import app.font.FontUtils;
import font.FontItem;

public class SettingFontPayAdapter extends
		AbsRecycleViewAdapter<FontItem, SettingFontPayAdapter.FontPayViewHolder> {

	public SettingFontPayAdapter(Context context) {
		super(context);
	}

	public SettingFontPayAdapter(Context context, int i) {
		super(context);
	}

	@NonNull
	@Override
	public FontPayViewHolder createAbsViewHolder(@NonNull ViewGroup parent,
	                                             int viewType) {
		return new FontPayViewHolder(inflateView(R.layout.font_pay_face_item));
	}

	/**
	 * Runs the base binding first, then shows the paid/selected check icon only when isSelected
	 * reports this item as selected.
	 */
	@Override
	public void onBindViewHolderOnDebug(FontPayViewHolder holder,
	                                    FontItem dataInfo, int position, int type) {
		super.onBindViewHolderOnDebug(holder, dataInfo, position, type);
		holder.hasPayIcon.setVisibility(isSelected(dataInfo) ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Requests the preview at 124 by 124 with font_pay_default as the placeholder image, and does
	 * nothing when there is no ImageView to fill.
	 */
	public void loadFontImage(ImageView imgBg, String url) {
		if (imgBg != null) {
			DrawablePulloverFactory.createDrawablePullover()
					.pullForImageView(url, R.drawable.font_pay_default, 124, 124, 0,
							imgBg);
		}
	}

	public class FontPayViewHolder extends AbsRecycleViewHolder<FontItem> {
		public RelativeLayout payBg;
		public ImageView hasPayIcon;
		public ImageView imgBg;
		public TextView nameText;
		public ImageView downloadImg;
		public TextView fontText;
		public ProgressBar downloadBar;
		public ImageView needLoadIcon;
		public ImageView needPayIcon;
		public ImageView priceZeroIcon;

		public FontPayViewHolder(View itemView) {
			// Passes 0 to the base holder, then looks up every child view right away, so bindData
			// can assume the fields are already set.
			super(itemView, 0);
			bindViews(itemView);
		}

		public void bindViews(View itemView) {
			payBg = (RelativeLayout) itemView.findViewById(R.id.font_pay_bg);
			hasPayIcon = (ImageView) itemView.findViewById(R.id.has_pay_font);
			imgBg = (ImageView) itemView.findViewById(R.id.img_bg_font);
			nameText = (TextView) itemView.findViewById(R.id.font_name);
			downloadImg = (ImageView) itemView.findViewById(R.id.download_img);
			fontText = (TextView) itemView.findViewById(R.id.font_text);
			downloadBar = (ProgressBar) itemView.findViewById(R.id.download_bar);
			needLoadIcon = (ImageView) itemView.findViewById(R.id.font_need_load);
			needPayIcon = (ImageView) itemView.findViewById(R.id.font_need_pay);
			priceZeroIcon = (ImageView)itemView.findViewById(R.id.font_price_zero);
		}

		/**
		 * Rows are recycled, so each branch sets visibility explicitly rather than relying on the
		 * layout defaults.
		 */
		@Override
		public void bindData(FontItem fontItem, int position) {
			final ProtocolData.FontInfo fontInfo = fontItem.fontInfo;
			switch (fontInfo.price) {
				// Price -3 shows the bundled default bitmap directly instead of fetching an image,
				// and hides the pay, load, free, progress and sample-text views.
				case -3: {
					imgBg.setVisibility(View.VISIBLE);
					Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.font_pay_default);
					imgBg.setImageBitmap(img);
					nameText.setText(fontInfo.fontName);
					needPayIcon.setVisibility(View.GONE);
					downloadBar.setVisibility(View.GONE);
					payBg.setBackgroundResource(R.drawable.font_bg);
					fontText.setVisibility(View.GONE);
					priceZeroIcon.setVisibility(View.GONE);
					needLoadIcon.setVisibility(View.GONE);
					break;
				}
				// Price -2 uses the add_font background with only the name visible; the preview
				// image and every badge are hidden.
				case -2: {
					payBg.setBackgroundResource(R.drawable.add_font);
					nameText.setText(fontInfo.fontName);
					needLoadIcon.setVisibility(View.GONE);
					imgBg.setVisibility(View.GONE);
					priceZeroIcon.setVisibility(View.GONE);
					fontText.setVisibility(View.GONE);
					downloadBar.setVisibility(View.GONE);
					needPayIcon.setVisibility(View.GONE);
					break;
				}
				// The download bar is hidden only for price -1; for other prices its current
				// visibility is kept and then read back below.
				default: {
					fontText.setVisibility(View.GONE);
					payBg.setBackgroundResource(R.drawable.font_bg);
					if (fontInfo.price == -1) {
						downloadBar.setVisibility(View.GONE);
					}
					// The download badge appears only for a bought, unselected font whose price is
					// not -1 and whose download bar is not showing. For example, hasBuy true,
					// selected false, price 5 and bar GONE shows the badge. An unbought font shows
					// the pay badge instead.
					if (fontInfo.hasBuy) {
						needPayIcon.setVisibility(View.GONE);
						if (fontItem.selected) {
							needLoadIcon.setVisibility(View.GONE);
						} else if (fontInfo.price == -1) {
							needLoadIcon.setVisibility(View.GONE);
						} else if (downloadBar.getVisibility() == View.VISIBLE) {
							needLoadIcon.setVisibility(View.GONE);
						} else {
							needLoadIcon.setVisibility(View.VISIBLE);
						}
					} else {
						needPayIcon.setVisibility(View.VISIBLE);
					}
					// 免费字体现实Free
					if (fontInfo.price == 0) {
						priceZeroIcon.setVisibility(View.VISIBLE);
					} else {
						priceZeroIcon.setVisibility(View.GONE);
					}
					// The fontImg value "local" means there is no remote picture, so the font's
					// name is shown in its own typeface instead of an image.
					if (fontInfo.fontImg.equals("local")) {
						imgBg.setVisibility(View.GONE);
						fontText.setVisibility(View.VISIBLE);
						fontText.setTypeface(FontUtils.getTypeface(fontInfo.fontName));
					} else {
						fontText.setVisibility(View.GONE);
						imgBg.setVisibility(View.VISIBLE);
						loadFontImage(imgBg, fontInfo.fontImg);
					}
					nameText.setText(fontInfo.fontName);
					break;
				}
			}
			// Runs after the switch and hides the free badge in every branch when the
			// is_ereader_spain_product flag is set.
			if (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)) {
				priceZeroIcon.setVisibility(View.GONE);
			}
		}

	}

}
