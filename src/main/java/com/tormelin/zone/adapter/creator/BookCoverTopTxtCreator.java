/*
 * Builds a single book row with a cover, name, author icon, intro, category, score, optional sort
 * badge and right-side icon, filled from the first child of a FormChild. createHolder looks up the
 * views once and applies fixed styling. bindHolder copies the data in and hands the row to
 * FormBinder for click handling. The creator-level formItem field remembers the last bound item,
 * so binding the same item twice in a row does nothing; createHolder clears it so a freshly
 * inflated view is always filled.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import display.DisplayUtils;
import com.tormelin.frameutil.ResourceUtil;
import ui.ViewUtils;

public class BookCoverTopTxtCreator extends
		BaseHolderCreator<BookCoverTopTxtCreator.BookCoverTopTxtHolder, FormChild> {

	/**
	 * Last FormChild passed to bindHolder, shared by every row this creator serves; it is compared
	 * by reference, not by equals.
	 */
	public FormChild formItem;

	public BookCoverTopTxtCreator() {
		super(R.layout.style_top_txt_new);
	}

	/**
	 * Expects the clicked view's tag to be a PortalItem_Style3 and runs its rightAction through
	 * NdActionHelper. The clicked view's context must be an Activity for the cast to succeed.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// The action runs only when ViewUtils.isRepeatClick returns true for this view's hash
			// within a 1000 ms window. The click is reported to the Sensors Data tracker in both
			// branches.
			if (ViewUtils.isRepeatClick(v.hashCode(), 1000)) {
				ProtocolData.PortalItem_Style3 styleItem = (ProtocolData.PortalItem_Style3) v.getTag();
				String action = styleItem.rightAction;
				NdActionHelper.obtain((Activity) v.getContext()).executeAction(null, action, null, null, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			} else {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		}
	};

	@Override
	public BookCoverTopTxtHolder createHolder(Context context, View conView) {
		BookCoverTopTxtHolder holder = new BookCoverTopTxtHolder();
		holder.cover = (StyleBookCoverView) conView.findViewById(R.id.cover);
		holder.rightInfo = (IconView) conView.findViewById(R.id.rightInfo);
		holder.name = (TextView) conView.findViewById(R.id.name);
		holder.author = (IconView) conView.findViewById(R.id.author);
		holder.introduce = (TextView) conView.findViewById(R.id.introduce);
		holder.category = (TextView) conView.findViewById(R.id.category);
		holder.score = (TextView) conView.findViewById(R.id.score);
		holder.label = (TextView) conView.findViewById(R.id.sty_label_right);
		holder.sort = (TextView) conView.findViewById(R.id.sort);

		// The DEFAULT cover style and its matching default resource are set together so the
		// placeholder fits the style.
		holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
		holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle
				.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));

		holder.root = conView;

		conView.setBackgroundResource(R.drawable.bg_style_item_selector);

		holder.author.setLabelTextSize(9.0F, 9.0F);

		// Clearing the cached item forces the next bindHolder call to fill this new holder, even
		// if it receives the same FormChild that was bound last.
		formItem = null;

		return holder;
	}

	@Override
	public void bindHolder(BookCoverTopTxtHolder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
		// Reference check only: it skips work when the same FormChild is bound again right after
		// itself, not for any earlier item.
		if (formItem == item) {
			return;
		}
		formItem = item;

		// Only the first child is shown, and it must be a PortalItem_Style3; an empty children
		// list throws here.
		ProtocolData.PortalItem_Style3 data = (ProtocolData.PortalItem_Style3) item.children.get(0);

		holder.cover.setDrawablePullover(drawablePullover);
		holder.cover.setImageUrl(data.img);
		holder.cover.setVisibility(View.VISIBLE);

		holder.rightInfo.setDrawablePullover(drawablePullover);
		holder.rightInfo.setLabelTextSize(11.0F);
		ColorStateList colorStateList = context.getResources().getColorStateList(
				R.color.uniform_text_21);
		holder.rightInfo.setLabelColor(colorStateList);
		// Width and height are both 10 dp, converted by two different helpers.
		holder.rightInfo.setIconShape(ViewUtils.dpToPx(10.0F),
				DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 10.0F));
		holder.rightInfo.setIcon(data.rightInfo);

		boolean hasSort = ProtocolDataUtils.isFlagOn(data.hasSort);
		holder.sort.setVisibility(hasSort ? View.VISIBLE : View.GONE);

		holder.sort.setVisibility(View.VISIBLE);
		if (hasSort) {
			try {
				// Background level is formType + 1, for example formType 2 selects level 3. The
				// catch covers a sort view with no background, since getBackground returns null in
				// that case.
				holder.sort.getBackground().setLevel(formItem.formType + 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		// Trims surrounding whitespace and removes CRLF pairs, so "Line one\r\nLine two " becomes
		// "Line oneLine two"; a lone \n is left in place.
		String introduceStr = data.introduce.trim().replace("\r\n", "");
		holder.introduce.setText(introduceStr);
		holder.introduce.setVisibility(View.VISIBLE);

		String bookName = data.left.trim();
		holder.name.setText(bookName);
		holder.name.setVisibility(View.VISIBLE);

		// The dimension is read as a float and truncated to whole pixels, then used for both icon
		// width and height.
		int icoSize = (int) ResourceUtil.getDimension(R.dimen.book_list_icon_author);
		holder.author.setDrawablePullover(drawablePullover);
		holder.author.setIconShape(icoSize, icoSize);
		holder.author.setIcon(data.author);
		holder.author.setLabelTextSize(12.0F);
		holder.author.setLabelColor(context.getResources().getColorStateList(
				R.color.win_mix_author_color));
		holder.author.setVisibility(View.VISIBLE);

		holder.category.setText(data.cName);
		// The star value and the point_string resource are joined by plain concatenation, with no
		// formatting.
		holder.score.setText(data.star + context.getString(R.string.point_string));

		// FormBinder receives the row root together with the whole form item and the displayed
		// child, so clicks on the row resolve against this data.
		FormBinder.bindFormItemClick(holder.root, formItem, data);
	}

	public class BookCoverTopTxtHolder implements Holder {
		public View root;
		public StyleBookCoverView cover;
		public IconView rightInfo;
		public TextView name;
		public IconView author;
		public TextView introduce;
		public TextView category;
		public TextView score;
		public TextView label;
		public TextView sort;
	}
}
