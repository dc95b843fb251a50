/*
 * Shows one row of up to four icon-and-label columns, one per PortalItem_Style3 child, with three
 * dividers between them. form.rowCol sets how many columns are in use. createHolder wires the four
 * column slots and three dividers once. bindHolder fills them unless the same FormChild was just
 * bound.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

import java.util.List;

import app.text2.StringUtils;

public class TopTxtMultiColCreator extends
		BaseHolderCreator<TopTxtMultiColCreator.TopTxtMultiColHolder, FormChild> {

	/**
	 * Last bound FormChild; bindHolder sets it before binding, and each ColumnHolder reads it for
	 * click binding.
	 */
	public FormChild formItem;

	public TopTxtMultiColCreator() {
		super(R.layout.item_form_top_txt_multi_col);
	}

	@Override
	public TopTxtMultiColHolder createHolder(Context context, View conView) {
		TopTxtMultiColHolder holder = new TopTxtMultiColHolder();
		holder.initViews(conView);
		return holder;
	}

	@Override
	public void bindHolder(TopTxtMultiColHolder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
		// Reference check: it skips only when the same FormChild is bound again right after
		// itself.
		if (formItem == item) {
			return;
		}
		formItem = item;

		holder.bindColumns(item.children, item.form);
	}

	public class TopTxtMultiColHolder implements Holder {

		public ColumnHolder[] columns;
		public View[] dividers;

		public void bindColumns(List<ProtocolData.PortalItem_Style3> styleItems, ProtocolData.PortalForm form) {
			int itemCount = styleItems.size();
			int columnCount = columns.length;
			for (int i = 0; i < columnCount; i++) {
				ColumnHolder c = columns[i];
				ProtocolData.PortalItem_Style3 styleItem = null;

				if (i < itemCount) {
					styleItem = styleItems.get(i);
				}
				// Every slot is visited even when there are fewer items, so bindColumn can decide
				// between hiding and blanking each column.
				c.bindColumn(i, styleItem, form.rowCol);
			}

			columnCount = dividers.length;
			for (int i = 0; i < columnCount; i++) {
				// Divider i is shown when i < rowCol. For example, rowCol 2 shows dividers 0 and 1
				// and hides divider 2.
				dividers[i].setVisibility(i < form.rowCol ? View.VISIBLE : View.GONE);
			}
		}

		public void initViews(View conView) {

			// The row layout must provide col0 to col3 and divider0 to divider2; those four and
			// three slots are the most this holder can show.
			columns = new ColumnHolder[4];
			columns[0] = new ColumnHolder();
			columns[0].initViews(conView.findViewById(R.id.col0));
			columns[1] = new ColumnHolder();
			columns[1].initViews(conView.findViewById(R.id.col1));
			columns[2] = new ColumnHolder();
			columns[2].initViews(conView.findViewById(R.id.col2));
			columns[3] = new ColumnHolder();
			columns[3].initViews(conView.findViewById(R.id.col3));

			dividers = new View[3];
			dividers[0] = conView.findViewById(R.id.divider0);
			dividers[1] = conView.findViewById(R.id.divider1);
			dividers[2] = conView.findViewById(R.id.divider2);
		}
	}

	public class ColumnHolder {

		public ImageView icon;
		public TextView label;
		public LinearLayout container;

		public void bindColumn(int index, ProtocolData.PortalItem_Style3 styleItem, int column) {
			// Columns at or past the rowCol count are GONE. For example, with rowCol 3 and 2
			// items, columns 0 and 1 show data, column 2 is INVISIBLE and column 3 is GONE.
			if (index >= column) {
				container.setVisibility(View.GONE);
				return;
			}

			// A missing item inside the used columns keeps its space as INVISIBLE, so the
			// remaining columns keep their positions.
			container.setVisibility(styleItem != null ? View.VISIBLE : View.INVISIBLE);
			
			if (styleItem == null) {
				return;
			}
			
			icon.setVisibility(StringUtils.isEmpty(styleItem.leftIcon) ? View.GONE : View.VISIBLE);
			if (!StringUtils.isEmpty(styleItem.leftIcon)) {
				// The icon is loaded through a new pullover from DrawablePulloverFactory rather
				// than the one passed to bindHolder; notify_play_logo is passed as the resource
				// argument.
				DrawablePulloverFactory.createDrawablePullover().pullForImageView(styleItem.leftIcon,
						R.drawable.notify_play_logo, icon);
			}
			label.setText(styleItem.left);
			// The container is bound against formItem, so the click carries the row's FormChild
			// along with this column's item.
			FormBinder.bindFormItemClick(container, formItem, styleItem);
		}

		public void initViews(View conView) {
			icon = (ImageView) conView.findViewById(R.id.image);
			label = (TextView) conView.findViewById(R.id.content);
			container = (LinearLayout) conView;
		}
	}
}
