/*
 * Renders reply rows like MyCommentSecondAdapter but for the ebase layout. Times are shown as
 * relative dates and fall back to the raw string if formatting throws. The reply text is prefixed
 * with reply_to_you. The child's score is drawn as stars by setStarScores inside score_container,
 * and the child's title is shown when present. Click listeners cast the context to Activity, so
 * the adapter must be built with an Activity context.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import span.DrawableSpan;

public class MyCommentSecondEBaseAdapter extends DataAdapter<ProtocolData.Response_30020_Item> {
	
	private IDrawablePullover mDrawablePullover;
	/**
	 * Prefix loaded from user_do_reply_pattern in the constructor; replies starting with it have
	 * it stripped in getView.
	 */
	private String patternReply = "";
	
	public MyCommentSecondEBaseAdapter(Context context) {
		super(context, null);
		mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
		patternReply = context.getResources().getString(R.string.user_do_reply_pattern);
	}
	
	/**
	 * Draws min(scores, 5) full stars followed by 5 - scores empty ones. For example, 4 gives four
	 * full and one empty, and 9 gives five full and no empty. A negative score leaves the star
	 * text empty while the number is still shown.
	 */
	private void setStarScores(TextView stars, TextView score, int scores) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (scores >= 0) {
			for(int i = 0; i < scores && i < 5; i ++) {
				SpannableString spannableString = new SpannableString("star_full");
				Drawable d = context.getResources().getDrawable(R.drawable.rating_star_full_s); // 设置图片
				// Each star gets its own Drawable sized to its intrinsic bounds so the span can
				// draw it.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()); // 设置边界
				DrawableSpan span = new DrawableSpan(d);
				spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(spannableString);
			}
			for(int i = 0; i < 5 - scores; i ++) {
				SpannableString spannableString = new SpannableString("star_empty");
				Drawable d = context.getResources().getDrawable(R.drawable.rating_star_empty_s); // 设置图片
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()); // 设置边界
				DrawableSpan span = new DrawableSpan(d);
				spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(spannableString);
			}
		}
		stars.setText(ssb);
		score.setText(scores + context.getString(R.string.point_string));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProtocolData.Response_30020_Item item = getItem(position);
		
		MyCommentViewHolder viewHolder = new MyCommentViewHolder();
		if (convertView == null || !(convertView.getTag() instanceof MyCommentViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item_reply_ebase, null);
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		} 
		if (convertView.getTag() instanceof MyCommentViewHolder) {
			viewHolder = (MyCommentViewHolder)convertView.getTag();
		}
		// Relative formatting may throw on an unexpected time string; any Throwable falls back to
		// the raw sendTime.
		try {
			viewHolder.comment_time.setText(AppUtils.formatDateRelative(item.sendTime));
		} catch (Throwable e) {
			viewHolder.comment_time.setText(item.sendTime);
		}
		
		viewHolder.userName.setText(item.senderName);
		
		String replyPattern = context.getResources().getString(R.string.reply_to);
		
		String senderName = item.child.senderName;
		String commentContent = "";
		String commentContentSb = "";
		String commentContent2 = item.content;
		// Only a reply that starts with patternReply is cut after its first ":". For example,
		// "P:hello" keeps "hello". Either way reply_to_you is put in front of the text.
		int start = commentContent2.indexOf(patternReply);
		if (start == 0) {
			commentContentSb = commentContent2.substring(commentContent2.indexOf(":") + 1, commentContent2.length());
			commentContent = context.getResources().getString(R.string.reply_to_you) + commentContentSb;
		} else {
			commentContent = context.getResources().getString(R.string.reply_to_you) + commentContent2;
		}
		
		// score_container is hidden for a score of 0 or less; otherwise setStarScores fills both
		// the stars and the numeric score.
		if (item.child.score > 0) {
			viewHolder.score_container.setVisibility(View.VISIBLE);
			setStarScores(viewHolder.stars, viewHolder.score, item.child.score);
		} else {
			viewHolder.score_container.setVisibility(View.GONE);
		}
		
		MyCommentContentHelper.setContent(viewHolder.user_comment, commentContent);
		viewHolder.comment_user_name.setText(item.child.senderName);
		viewHolder.bookname.setText(item.child.bookName);
		
		if (TextUtils.isEmpty(item.child.bookName)) {
			viewHolder.bookreadimg.setVisibility(View.INVISIBLE);
			viewHolder.bookname.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bookreadimg.setVisibility(View.VISIBLE);
			viewHolder.bookname.setVisibility(View.VISIBLE);
		}
		
		// The child's title row collapses with GONE when the title is empty.
		if (!TextUtils.isEmpty(item.child.title)) {
			viewHolder.comment_title.setText(item.child.title);
			viewHolder.comment_title.setVisibility(View.VISIBLE);
		} else {
			viewHolder.comment_title.setVisibility(View.GONE);
		}
		
		MyCommentContentHelper.setContent(viewHolder.comment_user_comment, item.child.content, item.child.toName);
		// Both times are formatted in one try block. If either call throws, both fall back to raw
		// strings, overwriting the comment_time set above.
		try {
			viewHolder.user_comment_time.setText(AppUtils.formatDateRelative(item.child.sendTime));
			viewHolder.comment_time.setText(AppUtils.formatDateRelative(item.sendTime));
		} catch (Throwable e) {
			viewHolder.user_comment_time.setText(item.child.sendTime);
			viewHolder.comment_time.setText(item.sendTime);
		}
		
		viewHolder.user_img.setHeadUrl(item.senderHeader);
		viewHolder.user_img.setVip(item.isVip == 1, item.headFrameUrl);

		final String replyUrl = item.replyUrl;
		final String commentDetailUrl = item.commentUrl;
		final String detailUrl = item.detailUrl;
		
		viewHolder.bookread.setOnClickListener((!TextUtils.isEmpty(item.child.bookName) ? new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// (Activity) context throws ClassCastException at click time if the adapter was
				// built with a non-Activity context.
				NdActionHelper.from((Activity)context).executeNdAction(null, detailUrl, null, null, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		} : null));
		
		final String sendName = item.senderName;
		viewHolder.user_comment_button.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The reply button opens the reply flow for this sender, using the item's
				// replyUrl.
				NdActionHelper.reply((Activity)context, replyUrl, sendName, null, null); //回复文字点击事件
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		//整条跳转页面
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NdActionHelper.from((Activity) context).executeNdAction(null, commentDetailUrl, null, null, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	
	/**
	 * Loads url into iconView with default_avatar as the placeholder when both the view and the
	 * loader exist.
	 */
	public void setHeader(ImageView iconView, String url, boolean isValid) {
		if (iconView != null && mDrawablePullover != null) {
			mDrawablePullover.pullForImageView(url, R.drawable.default_avatar, iconView);
		}
	}

	/**
	 * Holds the ebase row's child views, looked up once in init; score_container wraps the stars
	 * and score views.
	 */
	public class MyCommentViewHolder {
		TextView userName;
		TextView user_comment;
		TextView user_comment_time;
		TextView comment_time;
		UserHeadView user_img;
		TextView reply_user;
		TextView comment_user_comment;
		TextView comment_user_name;
		TextView comment_title;
		

		TextView bookname;

		View score_container;
		TextView score;
		TextView stars;
		RatingBar ratingBar;

		Button user_comment_button;
		View bookread;
		View bookreadimg;

		public void init(View view) {
			userName = (TextView) view.findViewById(R.id.user_name);

			user_comment = (TextView) view.findViewById(R.id.user_comment);
			user_comment_time = (TextView) view.findViewById(R.id.user_comment_time);
			comment_time = (TextView) view.findViewById(R.id.comment_time);

			user_img = (UserHeadView) view.findViewById(R.id.user_img);
			comment_user_comment = (TextView) view.findViewById(R.id.comment_user_comment);
			comment_title = (TextView) view.findViewById(R.id.comment_title);
			stars = (TextView) view.findViewById(R.id.stars);
			score = (TextView) view.findViewById(R.id.score);
			comment_user_name = (TextView) view.findViewById(R.id.comment_user_name);
			user_comment_button = (Button) view.findViewById(R.id.user_comment_button);

			bookname = (TextView) view.findViewById(R.id.book_name);
			bookread = view.findViewById(R.id.book_read);
			bookreadimg = view.findViewById(R.id.book_read_img);
			score_container = view.findViewById(R.id.score_container);
		}
	}
}
