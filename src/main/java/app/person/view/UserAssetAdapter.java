/*
 * Adapter for user asset rows: each title shows the item's number, a line break and then its text,
 * with the number in bold and the text at 0.65 size. getView lets the superclass build and bind
 * the row, then sets the divider for that position. The item is stored on the root tag under
 * style_click_wrap_data for click handling.
 */
package app.person.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

public class UserAssetAdapter extends
		ViewHolderAdapter<ProtocolData.UserAssetItem, UserAssetAdapter.AssetViewHolder> {

	public UserAssetAdapter(Context context) {
		super(context);
	}

	public UserAssetAdapter(Context context, List<ProtocolData.UserAssetItem> data) {
		super(context, data);
	}

	@Override
	public AssetViewHolder createViewHolder(ViewGroup parent, int viewType) {
		return new AssetViewHolder(inflateView(R.layout.person_info_layout));
	}
	
	public void setDividerVisible(View view, boolean visible) {
		View divider = view.findViewById(R.id.line);
		// A true argument hides the divider and false shows it; getView passes true only for the
		// last row, so that row alone has no divider.
		divider.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = super.getView(position, convertView, parent);

		setDividerVisible(itemView, (position == getCount() - 1));

		return itemView;
	}

    public class AssetViewHolder extends ViewHolder<ProtocolData.UserAssetItem> {
		
    	public TextView titleView;
    	
    	public AssetViewHolder(View view) {
    		super(view);
    		titleView = (TextView) view.findViewById(com.tp.adx.R.id.title);
    	}
    	
		@Override
		public void bindData(ProtocolData.UserAssetItem value) {
			String annotation = "\n"+value.text;
			
			Spannable spannable = null;
			String annotationInContent = null;
			{
				annotationInContent = value.num + annotation;
	    		spannable = new SpannableStringBuilder(annotationInContent);
	    		RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.65f);
	    		// Example: num 120 and text "Coins" give "120\nCoins", so the size span covers 4
	    		// to 9 and the bold span covers 0 to 3.
	    		int start = annotationInContent.indexOf(value.text);
	    		int end = start + value.text.length();
	    		// indexOf returns -1 when nothing matches, so the span is skipped instead of being
	    		// set at a negative start.
	    		if (start >= 0)
	    			spannable.setSpan(relativeSizeSpan, start, end,
	    					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	    		
	    		StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
	    		start = annotationInContent.indexOf(String.valueOf(value.num));
	    		end = start + String.valueOf(value.num).length();
	    		if (start >= 0)
	    			spannable.setSpan(styleSpan, start, end,
	    					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		
	    		titleView.setText(spannable);
			}
			
			getRoot().setTag(R.id.style_click_wrap_data,value);
		}
    }
}
