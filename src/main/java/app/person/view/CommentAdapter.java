/*
 * Shows one list row per commented book. getView inflates person_comment_item_layout only when no
 * view is passed in for reuse, and keeps a CommentViewHolder in that view's plain tag. On every
 * call it reapplies the adapter's expandAll/source state and binds the CommentItem at that
 * position. Each holder owns a nested CommentListAdapter for the book's comments, and the three
 * shared listeners are installed on a holder's views when it is created. The listeners find their
 * data through view tags set by bind and the holder constructor. The expanded state lives in
 * CommentItem.selected, so it survives row recycling.
 */
package app.person.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.Calendar;

import analytics.TrackingConstants;
import com.tormelin.ActivityUtils;
import app.util.ClipboardUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util2.CommentItemCallback;
import prefs.PreferenceHelper;
import tracking.ClickTrackUtils;

public class CommentAdapter extends DataAdapter<CommentItem> {

	/**
	 * expandAll and source reach the nested comment adapter through setVip on every getView call,
	 * so a change made by setExpandState reaches a row only when getView next binds it.
	 */
	public boolean expandAll;
	public String source;
	/**
	 * Keys for View.setTag(int, Object). bind stores the book href under TAG_URL and the
	 * CommentItem under TAG_ITEM. This leaves the plain tag of the expand button free to hold the
	 * nested adapter.
	 */
	public static int TAG_URL = -1504691825;
    public static int TAG_ITEM = 1789393285;
	/**
	 * Passed to each holder's CommentListAdapter when the holder is built. Holders created before
	 * a later setPresenter call keep the earlier value.
	 */
	public CommentItemCallback presenter;
	
	public CommentAdapter(Context context) {
		super(context, null);
	}

	public void setPresenter(CommentItemCallback presenter) {
		this.presenter = presenter;
	}
	
	public static int getUrlTagKey() {
		return TAG_URL;
	}

    public static int getItemTagKey() {
        return TAG_ITEM;
    }
	
	public void setExpandState(boolean expandAll, String source) {
		this.expandAll = expandAll;
		this.source = source;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_comment_item_layout, null);
			holder = new CommentViewHolder(convertView, presenter);
			// The new holder gets its listeners once here. Recycled views keep them, so only the
			// expand state and the item are rebound on reuse.
			holder.bindExpandState(expandAll, source);
			holder.setClickListeners(onLinkClick, onExpandClick);
			holder.setCommentLongClick(onCopyLongClick);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder)convertView.getTag();
			// A recycled view may have been created under a different expandAll/source, so the
			// state is pushed to its nested adapter again before binding.
			holder.bindExpandState(expandAll, source);
		}
		
		CommentItem item = getItem(position);
		holder.bind(item);
		
		return convertView;
	}

	/**
	 * Opens the book link that bind stored under TAG_URL on the row's clickable area. The link is
	 * followed only if the tag is a String and the view still resolves to an Activity.
	 */
	public View.OnClickListener onLinkClick = new View.OnClickListener() {
		@SensorsDataInstrumented
		@Override
		public void onClick(View v) {
            // When AppUtils.checkDeviceFlag returns false for this view id and 1000, the click is
            // only reported to Sensors analytics and nothing else happens. onExpandClick uses the
            // same gate.
            if (!app.data.AppUtils.checkDeviceFlag(v.getId(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Object obj = v.getTag(CommentAdapter.getUrlTagKey());
			if (obj instanceof String) {

				Activity activity = ActivityUtils.getActivity(v);
				if (activity != null) {
					// The href is handed to NdActionHelper as the action string. The other
					// arguments are null or 0.
					NdActionHelper.from(activity).executeAction(null,String.valueOf(v.getTag(TAG_URL)),null,null,0);
				}			
			}
			ClickTrackUtils.trackClick(v);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	
	/**
	 * Toggles a row's comment list. The nested CommentListAdapter stored as the button's plain tag
	 * is flipped and redrawn at once.
	 */
	public View.OnClickListener onExpandClick = new View.OnClickListener() {
		@SensorsDataInstrumented
		@Override
		public void onClick(View v) {
            if (!app.data.AppUtils.checkDeviceFlag(v.getId(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            CommentListAdapter adapter = null;
			if (v.getTag() instanceof CommentListAdapter) {
				((CommentListAdapter)(v.getTag())).collapsed = !((CommentListAdapter)(v.getTag())).collapsed;
				((CommentListAdapter)(v.getTag())).notifyDataSetChanged();
				adapter =  ((CommentListAdapter)(v.getTag()));
			}
			
			// Flipping CommentItem.selected as well keeps the state when the row is rebound,
			// because bind copies selected into the nested adapter's collapsed field.
			Object obj = v.getTag(CommentAdapter.getItemTagKey());
			if (obj instanceof CommentItem) {
				((CommentItem)obj).selected = !((CommentItem)obj).selected;
			}
			
			if (v instanceof TextView) {
				String text = "";
				if (adapter != null) {
					text = FormatUtils.format(ResourceExtractor.getString(R.string.more_comment), 
							adapter.getCollapsedCount());
					if (adapter.collapsed) {
						text = "Less";
					} 
				}
				
				TextView tv = (TextView)v;
				tv.setText(text);
				// The label ends as sign_expand while the nested adapter is not collapsed and
				// sign_closed once it is. This matches what bind sets from item.selected.
				tv.setText( !((CommentListAdapter)(v.getTag())).collapsed ?  R.string.sign_expand: R.string.sign_closed );
			}
			
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	
	/**
	 * Copies the plain tag of the long-pressed comment view to the clipboard as text and records
	 * the copy time.
	 */
	public View.OnLongClickListener onCopyLongClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			Object text = v.getTag();
			ClipboardUtils.getClipboardManager().setText((CharSequence) text);
			Calendar calendar = Calendar.getInstance();
			long curTime = calendar.getTimeInMillis();
			PreferenceHelper pref = PreferenceHelper.getInstance();
			// The time is stored in milliseconds under the preference key "lastcliptime".
			pref.putLong("lastcliptime", curTime);
			ToastUtil.show(R.string.hint_copied_to_clipboard);
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	};

	/**
	 * Looks up every sub-view of a row once and holds the row's nested CommentListAdapter. The
	 * rows are used from getView in ListView style.
	 */
	public static class CommentViewHolder extends RecyclerView.ViewHolder {
	
		public StyleBookCoverView coverView;
		public TextView titleView;
		public TextView scoreView;
		public IconView authorView;
		public IconView anchorView;
		public StriketTextView starInfoView;
		public IconView iconView;
		public TextView subTitleView;
		public View rightMoreView;
		public TextView introduceView;
		public TextView capacityView;//分类名
		public ExpandableHeightListView commentList;
		public CommentListAdapter commentAdapter;
		public TextView extendView;
		public View containerView;

		public View testWinOldView;
		public View rootView;
		
		public CommentViewHolder(View itemView, CommentItemCallback presenter) {
			super(itemView);

			rootView = itemView;
			commentList = (ExpandableHeightListView)itemView.findViewById(R.id.comment_list);
			// The comment list sits inside a scrolling row, so it is expanded to its full height
			// rather than scrolling on its own.
			commentList.setExpanded(true);
			commentAdapter = new CommentListAdapter(itemView.getContext(), presenter);
			commentList.setAdapter(commentAdapter);
			
			coverView = (StyleBookCoverView) rootView.findViewById(R.id.cover);
			int color = rootView.getContext().getResources().getColor(R.color.win_mix_author_color);

			titleView = ((TextView) rootView.findViewById(com.tp.adx.R.id.title));
			scoreView = (TextView) rootView.findViewById(R.id.star);
			authorView = (IconView) rootView.findViewById(R.id.author);
			authorView.setLabelTextSize(12,12);
			authorView.setLabelColor(color,color);
			
			anchorView = (IconView) rootView.findViewById(R.id.anchor);
			// The anchor view is the only one checked for null, so it may be missing from the
			// layout. Every other id looked up here is dereferenced directly.
			if(anchorView != null){
				anchorView.setLabelTextSize(12,12);
				anchorView.setLabelColor(color,color);
			}
			
			starInfoView = (StriketTextView) rootView.findViewById(R.id.starInfo);
			iconView = (IconView) rootView.findViewById(R.id.iconView);
			iconView.setIconHorizontalAlign(false);
			subTitleView = (TextView) rootView.findViewById(R.id.subTitle);
			rightMoreView = rootView.findViewById(R.id.rightMore);
			introduceView = (TextView) rootView.findViewById(R.id.introduce);
			coverView.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
			coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
			capacityView = (TextView) rootView.findViewById(R.id.capacity);
			containerView = rootView.findViewById(R.id.container);
			extendView = ((TextView) rootView.findViewById(R.id.extend_tv));
			// The expand button's plain tag is the nested adapter, which onExpandClick reads back.
			extendView.setTag(commentAdapter);
			testWinOldView = rootView.findViewById(R.id.test_win_old_id);
		}

		/**
		 * 设置长按事件
		 */
		public void setCommentLongClick(View.OnLongClickListener l) {
			commentAdapter.setOnItemLongClickListener(l);
		}

		public void bindExpandState(boolean expandAll, String source) {
			commentAdapter.setVip(expandAll, source);
		}

		/**
		 * Fills the row from item.book and restores the expanded state from item.selected.
		 */
		public void bind(CommentItem item) {
			ProtocolData.BookComment_Book book = item.book;
			coverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
			coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
			coverView.setImageUrl(book.coverUrl);
			
			try{
				// "0.0" keeps one decimal place: a score of "8" shows as "8.0" followed by
				// point_string. A null or non-numeric score throws, and the catch then hides the
				// score view.
				DecimalFormat df = new DecimalFormat("0.0");
				String scoreStr = df.format(Double.parseDouble(book.score));
				scoreView.setText(scoreStr + rootView.getContext().getString(R.string.point_string));
				scoreView.setVisibility(View.VISIBLE);
			}catch (Exception ex) {
				scoreView.setVisibility(View.GONE);
				ex.printStackTrace();
			}
			
			if(!TextUtils.isEmpty(book.cateName)){
				capacityView.setText(book.cateName);
				capacityView.setVisibility(View.VISIBLE);
			}else{
				capacityView.setVisibility(View.GONE);
			}
			introduceView.setText(book.desc);
			titleView.setText(book.bookName);
			
			authorView.setIcon(book.authorName);
			// The nested adapter's collapsed flag takes the item's selected value, so a recycled
			// view shows the state of the item now bound to it.
			commentAdapter.collapsed = item.selected;
			commentAdapter.setDataArray(book.comments);
			// The clickable area carries the href for onLinkClick. The book id taken from the same
			// href is bound for exposure tracking.
			testWinOldView.setTag(CommentAdapter.getUrlTagKey(), book.href);
			String bookId = ActionHandler.getBookId(book.href);
			ClickTrackUtils.bindExposure(testWinOldView, bookId, TrackingConstants.activityBookList.positionId);
			// The expand button appears only when the book has more than 5 comments.
			extendView.setVisibility(book.comments.size() > 5 ? View.VISIBLE : View.GONE);
			extendView.setTag(TAG_ITEM, item);
			extendView.setText(item.selected ?  R.string.sign_closed : R.string.sign_expand );
			commentList.requestLayout();
		}

		/**
		 * Sets the nested adapter's collapsed flag directly and redraws it. item.selected is left
		 * unchanged, so the next bind overrides this.
		 */
		public void updateExpand(boolean expand) {
			commentAdapter.collapsed = expand;
			commentAdapter.notifyDataSetChanged();
		}

		public void setClickListeners(View.OnClickListener onLinkClick, View.OnClickListener onExpandClick) {
			testWinOldView.setOnClickListener(onLinkClick);
			extendView.setOnClickListener(onExpandClick);
		}
	}
}
