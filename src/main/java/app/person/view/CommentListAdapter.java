/*
 * Adapter for a comment list that shows at most collapseThreshold rows while collapsed is false,
 * and every row once collapsed is true. getView inflates a row once and attaches the long-click
 * and report listeners to the new holder. On every call it rebinds the holder to the item at that
 * position. VIP state set through setVip is adapter-wide, so every row's avatar gets the same VIP
 * display.
 */
package app.person.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.util2.CommentItemCallback;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentListAdapter extends DataAdapter<ProtocolData.Comment_Item> {

	public static final int MAX_VISIBLE=5;
	
	public boolean collapsed=false;
	
	public int collapseThreshold=5;
	
	public View.OnLongClickListener longClickListener;
	
    /**
     * Passes null to the superclass as the initial data.
     */
    public CommentListAdapter(Context context, CommentItemCallback callback) {
    	super(context,null);
    	this.collapsed=false;
    	this.collapseThreshold=5;
    	this.clickListener=callback;
    	this.vip=false;
    }
    
    public CommentItemCallback clickListener;
    
    
    /**
     * 被折叠的条目个数
     */
    public int getCollapsedCount() {
    	if (collapsed) {
    		return 0;
    	}
		
    	if (super.getCount()>collapseThreshold) {
    		return super.getCount()-collapseThreshold;
    	}
    	
    	return 0;
    }
    
    
    
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
    	this.longClickListener=listener;
    }
    public boolean vip;
    public String vipLevel;
    
    public void setVip(boolean v,String level) {
    	this.vip=v;
    	this.vipLevel=level;
    }
    
    @Override
	public int getCount() {
    	// Limits rows while collapsed is false: 8 comments give 5 rows and 3 comments give 3 rows;
    	// with collapsed true, all 8 rows are shown.
    	if (super.getCount()>collapseThreshold && !collapsed) {
    		return collapseThreshold;
    	}
    	
		return super.getCount();
	}

	public class CommentHolder {
    	
    	public UserHeadView headView;
    	public TextView nameView;
    	public TextView contentView;
    	public TextView timeView;
    	public TextView reportView;
    	public RatingBar ratingBar;
    	public View starContainer;
    	public View divider;
    	public TextView commentTitleView;
    	
    	public CommentHolder(View view) {
    		headView=(UserHeadView) view.findViewById(R.id.header);
    		nameView=(TextView) view.findViewById(R.id.name);
    		contentView=(TextView) view.findViewById(R.id.content);
    		timeView=(TextView) view.findViewById(R.id.time_tv);
    		starContainer=view.findViewById(R.id.title_star);
    		reportView=(TextView) view.findViewById(R.id.report);
    		ratingBar=(RatingBar) view.findViewById(R.id.star);
    		divider=view.findViewById(R.id.line);
    		commentTitleView=(TextView) view.findViewById(R.id.commentTitle);
    	}
    	
    	public void bind(ProtocolData.Comment_Item item,boolean last) {
    		headView.setHeadUrl(item.headUrl);
    		
    		headView.setVip(vip, vipLevel);
    		
    		nameView.setText(item.nick);
    		
    		SpannableStringBuilder contentStr=new SpannableStringBuilder(Html.fromHtml(item.content));
    		
    		contentView.setText(Smileyhelper.getInstance().parseSpannableEdit(contentStr));
    		// The tag keeps the raw HTML content, while the displayed text is the parsed and
    		// smiley-converted version.
    		contentView.setTag(item.content);
    		
    		timeView.setText(AppUtils.formatDateShort(item.dateTime,true));
    		
    		// A score of zero or below hides both the star row and the rating bar.
    		if (item.commentScore>0) {
    			starContainer.setVisibility(View.VISIBLE);
    			ratingBar.setVisibility(View.VISIBLE);
    			ratingBar.setRating(item.commentScore);
    		}
    		else {
    			starContainer.setVisibility(View.GONE);
    			ratingBar.setVisibility(View.GONE);
    		}
    		
    		if (last) {
    			divider.setVisibility(View.GONE);
    		}
    		else {
    			divider.setVisibility(View.VISIBLE);
    		}
    		
    		commentTitleView.setText(item.CommentTitle);
    		
    		if(TextUtils.isEmpty(item.CommentTitle))
    		{
    			commentTitleView.setVisibility(View.GONE);
    		}
    		else
    		{
    			commentTitleView.setVisibility(View.VISIBLE);
    		}
    		
    		// Setting the tag on every bind keeps the report button pointing at the item a
    		// recycled row now shows, because its click listener reads the item from this tag.
    		reportView.setTag(R.id.style_click_wrap_data, item);
    		
    		UserSessionInfo userSession = SessionManager.current;
    		// With no session, the report button's visibility is left as it was; otherwise the
    		// button shows only on comments whose sender is not the current user.
    		if(userSession != null)
    		{
    			reportView.setVisibility(item.senderId != userSession.getUid()?View.VISIBLE:View.GONE);
    		}
    	}
    	/**
    	 * 给评论内容设置长按事件
    	 * @param listener
    	 */
	    public void setContentLongClickListener(View.OnLongClickListener listener) {
	    	contentView.setOnLongClickListener(listener);
	    }
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		CommentHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.person_comment_child_layout, null);
			holder = new CommentHolder(convertView);
			// Listeners are attached only when the row view is created and reused rows keep them,
			// so a later change to longClickListener does not reach existing rows.
			holder.setContentLongClickListener(longClickListener);
			holder.reportView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// When AppUtils.checkDeviceFlag returns false for this view's hash code and
					// 1000, the click is only tracked and never reaches the callback.
					if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					ProtocolData.Comment_Item item = (ProtocolData.Comment_Item) v.getTag(R.id.style_click_wrap_data);
					if(item != null && clickListener != null)
					{
						clickListener.onItemSelected(item);
					}

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

			});
			
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}

    	// The last visible row hides its divider only when getDataSize() is at most MAX_VISIBLE.
    	// For example, 4 comments hide the divider under row 3, but with 8 comments row 4 keeps
    	// it.
    	holder.bind(getItem(position), getCount()-1==position?(getDataSize()<=MAX_VISIBLE?true:false):false);
        
        return convertView;
    }

}
