/*
 * Shows two category cells, each with an image, a title from the item's left text and an optional
 * subtitle from its right text. Unlike the creator without a repeat check, each holder remembers
 * the form it shows, and bindHolder returns early when given that same object. Clicks on both
 * cells are bound through FormBinder.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.text2.StringUtils;

public class CategoryTextCreator extends BaseHolderCreator<CategoryTextCreator.CategoryHolder, FormChild> {
	public static final String TAG = "com.tormelin.zone.adapter.creator.x0";

	public CategoryTextCreator() {
		super(R.layout.item_form_top_txt_cell_category);
	}

	@Override
	public CategoryHolder createHolder(Context context, View root) {
		CategoryHolder holder = new CategoryHolder();
		holder.left = new CategoryCellHolder();
		holder.left.bindViews(root.findViewById(R.id.left));

		holder.right = new CategoryCellHolder();
		holder.right.bindViews(root.findViewById(R.id.right));

		// Resets the creator's own field; the repeat check uses the holder's field, so each row
		// view tracks its own form.
		currentForm = null;

		return holder;
	}

	public FormChild currentForm;

	@SuppressWarnings("unchecked")
	@Override
	public void bindHolder(CategoryHolder holder, FormChild parent, IDrawablePullover citem, Context context) {
		if (null == holder) {
			return;
		}

		// Rebinding the same form object to the holder showing it is skipped; changes made inside
		// it in place are not shown.
		if (parent == holder.currentForm) {
			return;
		}

		currentForm = parent;
		holder.currentForm = parent;

		// Only the first two children are used, cast to PortalItem_Style3; a missing child gives
		// null and makes that cell invisible.
		ProtocolData.PortalItem_Style3 leftData = currentForm.children.size() > 0 ? (ProtocolData.PortalItem_Style3) currentForm.children.get(0)
				: null;
		ProtocolData.PortalItem_Style3 rightData = currentForm.children.size() > 1 ? (ProtocolData.PortalItem_Style3) currentForm.children.get(1)
				: null;

		holder.left.bindData(leftData);
		holder.right.bindData(rightData);

		FormBinder.bindFormItemClick(holder.left.root, currentForm, leftData);
		FormBinder.bindFormItemClick(holder.right.root, currentForm, rightData);
	}

	public class CategoryHolder implements ChannelUtils {
		public CategoryCellHolder left;
		public CategoryCellHolder right;
		public FormChild currentForm;
	}

	public class CategoryCellHolder {
		public RoundedImageView image;
		public TextView title;
		public TextView subTitle;
		public View root;

		public void bindViews(View root) {
			this.image = (RoundedImageView) root.findViewById(R.id.image);
			this.title = (TextView) root.findViewById(R.id.title);
			this.subTitle = (TextView) root.findViewById(R.id.subTitle);

			this.root = root;
		}

		public void bindData(ProtocolData.PortalItem_Style3 data) {
			root.setVisibility(null == data ? View.INVISIBLE : View.VISIBLE);
			if (null == data) {
				return;
			}

			ImageLoader2.display(image, data.img, null);
			title.setText(data.left);
			subTitle.setText(data.right);
			// An empty subtitle collapses to GONE, while a missing cell only turns INVISIBLE.
			subTitle.setVisibility(StringUtils.isEmpty(data.right) ? View.GONE : View.VISIBLE);
		}
	}
}
