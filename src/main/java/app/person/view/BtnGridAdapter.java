/*
 * Adapter that binds button items to grid cells built from one icon-and-text layout. Binding loads
 * the item's image URL into the icon through the drawable pullover. It sets the label through
 * TextUtils.instance.setTextAsync with a supplier that parses the item text as HTML. It also tags
 * the cell root with the item under style_click_wrap_data, so a click handler can recover the item
 * from the view.
 */
package app.person.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

public class BtnGridAdapter extends ViewHolderAdapter<ProtocolData.BtnItem, BtnGridAdapter.BtnViewHolder> {

	public BtnGridAdapter(Context context) {
		super(context);
	}

	public BtnGridAdapter(Context context, List<ProtocolData.BtnItem> data) {
		super(context, data);
	}

	@Override
	public BtnViewHolder createViewHolder(ViewGroup parent, int viewType) {
		return new BtnViewHolder(inflate(
				R.layout.person_grid_item_icon_text));
	}

	public static class BtnViewHolder extends
			ViewHolder<ProtocolData.BtnItem> {
		public TextView label;
		public ImageView icon;

		public BtnViewHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(com.tp.adx.R.id.text);
			icon = (ImageView) itemView.findViewById(com.tp.adx.R.id.icon);
		}

		/**
		 * Both static helpers parse the item text as HTML in the same way, giving the same result
		 * as HtmlTextSupplier.
		 */
		public static CharSequence getLabelText(ProtocolData.BtnItem value) {
    		return Html.fromHtml(value.text);
    	}

		public static CharSequence getHtmlText(ProtocolData.BtnItem value) {
    		return Html.fromHtml(value.text);
    	}

		@Override
		public void bindData(ProtocolData.BtnItem value) {
			DrawablePulloverFactory.createDrawablePullover().pullForImageView(
					value.imgUrl, icon);
			
			TextUtils.instance.setTextAsync(label, new HtmlTextSupplier(value));
			getRoot().setTag(R.id.style_click_wrap_data, value);
		}
	}
}
