/*
 * Renders list rows for replies to the user's comments. Each Response_30020_Item carries the
 * reply's sender, time and text, plus a child item holding the comment that was replied to, its
 * book and its score. getView reuses a row whose tag is a MyCommentViewHolder or inflates a new
 * one. It then fills the reply block and the quoted child block, and binds up to three click
 * targets that pass the item's detailUrl, replyUrl or commentUrl to NdActionHelper. setStarScores,
 * setTextColor and setHeader build styled text or load images through the shared context and
 * mDrawablePullover.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.ActivityUtils;

import span.DrawableSpan;

public class MyCommentSecondAdapter extends DataAdapter<ProtocolData.Response_30020_Item> {
	
	/**
	 * Image loader, used to resolve images in HTML comment text and to load avatars in setHeader.
	 */
	private IDrawablePullover mDrawablePullover;
	
	public MyCommentSecondAdapter(Context context) {
		// Gets its loader from the factory so callers need not supply one.
		this(context, DrawablePulloverFactory.createDrawablePullover());
	}

	public MyCommentSecondAdapter(Context context,
			IDrawablePullover drawablePullover) {
		// The superclass gets null as its second argument; this class supplies the rows itself
		// through getView.
		super(context, null);
		this.mDrawablePullover = drawablePullover;
		// Sets the inherited context that getView, setStarScores and setTextColor use for
		// inflation, strings, colors and drawables.
		this.context = context;
	}
	
	/**
	 * Builds a five-star row: min(scores, 5) full stars, then 5 - scores empty ones. For scores =
	 * 3 that is 3 full and 2 empty. For scores = 7 the first loop stops at 5 and the second loop
	 * never runs. A negative score leaves the star text empty but still prints the number.
	 */
	private void setStarScores(TextView stars, TextView score, int scores) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (scores >= 0) {
			for(int i = 0; i < scores && i < 5; i ++) {
				// Each star is a placeholder word with a DrawableSpan over its whole length, so
				// the image is drawn in place of the text.
				SpannableString spannableString = new SpannableString("star_full");
				Drawable d = context.getResources().getDrawable(R.drawable.rating_star_full_s); // 设置图片
				// A fresh Drawable is fetched on every pass and given its intrinsic size; a
				// Drawable with empty bounds draws nothing.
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
	
	/**
	 * Colors the first two characters of replyPattern with my_comment_color2 and the rest with
	 * my_comment_color4. It then appends the comment, turned from HTML (with images loaded by
	 * mDrawablePullover) and parsed for smileys. replyPattern must be at least two characters
	 * long, or setSpan throws.
	 */
	private void setTextColor(TextView textView, String replyPattern, String comment) {
		if(textView != null) {
			SpannableStringBuilder template = new SpannableStringBuilder(replyPattern);
			ForegroundColorSpan word2 = new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color4));
			template.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.my_comment_color2)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			template.setSpan(word2, 2, replyPattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			template.append(Smileyhelper.getInstance().parseSpannable(TextViewHelper.fromHtmlWithImages(context, comment, mDrawablePullover)));
			textView.setText(template);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProtocolData.Response_30020_Item item = getItem(position);
		
		// A new holder is made on every call, but it is replaced by the row's cached holder when
		// the row is reused.
		MyCommentViewHolder viewHolder = new MyCommentViewHolder();
		// A recycled view whose tag is not this holder type comes from another layout, so a fresh
		// row is inflated instead.
		if (convertView == null || !(convertView.getTag() instanceof MyCommentViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item_reply, null);
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		} 
		if (convertView.getTag() instanceof MyCommentViewHolder) {
			viewHolder = (MyCommentViewHolder)convertView.getTag();
		}
		viewHolder.comment_time.setText(item.sendTime);
		viewHolder.userName.setText(item.senderName);
		
		// Builds the prefix reply_to + child.senderName. A reply whose text begins with it is cut
		// after the first ": ". For example, if the prefix were "Reply Bob", then "Reply Bob:
		// nice" keeps " nice", since +1 skips only the colon. Without ": " the index is -1 + 1 = 0
		// and the whole text stays.
		StringBuilder sb = new StringBuilder(context.getResources().getString(R.string.reply_to)).append(item.child.senderName);
		String commentContent = item.content;
		int start = commentContent.indexOf(sb.toString());
		if (start == 0) {
			commentContent = commentContent.substring(commentContent.indexOf(": ") + 1);
		}
		
		// The child's score is shown as a plain number plus point_string, and only when it is
		// above zero.
		if (item.child.score > 0) {
			viewHolder.score.setVisibility(View.VISIBLE);
			viewHolder.score.setText(item.child.score + context.getString(R.string.point_string));
		} else {
			viewHolder.score.setVisibility(View.GONE);
		}
		
		// The Activity behind the context is resolved once and captured by every click listener
		// below.
		final Activity activity = ActivityUtils.findActivity(context);
		MyCommentContentHelper.setContent(viewHolder.user_comment, commentContent);
		viewHolder.comment_user_name.setText(item.child.senderName + ":");
		viewHolder.bookname.setText("《" + item.child.bookName + "》");
		
		// INVISIBLE rather than GONE keeps the book area's space in the layout when there is no
		// book name.
		if (TextUtils.isEmpty(item.child.bookName)) {
			viewHolder.bookreadimg.setVisibility(View.INVISIBLE);
			viewHolder.bookname.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bookreadimg.setVisibility(View.VISIBLE);
			viewHolder.bookname.setVisibility(View.VISIBLE);
		}
		
		MyCommentContentHelper.setContent(viewHolder.comment_user_comment, item.child.content, item.child.toName);
		viewHolder.user_comment_time.setText(item.child.sendTime);
		viewHolder.comment_time.setText(item.sendTime);
		viewHolder.user_img.setHeadUrl(item.senderHeader);
		// The VIP badge and head frame appear only when isVip is exactly 1.
		viewHolder.user_img.setVip(item.isVip == 1, item.headFrameUrl);
		
		// Final copies of the URLs are captured by the anonymous listeners.
		final String replyUrl = item.replyUrl;
		final String commentDetailUrl = item.commentUrl;
		final String detailUrl = item.detailUrl;
		
		// Rows without a book get a null listener, which clears any handler left on a recycled
		// row.
		viewHolder.bookread.setOnClickListener((!TextUtils.isEmpty(item.child.bookName) ? new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NdActionHelper.from(activity)
						.executeNdAction(null, detailUrl,
								null, null, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		} : null));
		
		final String sendName = item.senderName;
		viewHolder.user_comment_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NdActionHelper.reply(activity, replyUrl, sendName, null, null);//回复文字点击事件
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		//整条跳转页面
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NdActionHelper.from(activity)
						.executeNdAction(null,
								commentDetailUrl, null, null, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	
	/**
	 * Loads senderHeader into the image view with default_avatar as the placeholder; it does
	 * nothing if the view or the loader is null.
	 */
	public void setHeader(ImageView mUserImg_10, String senderHeader,
			boolean isValid) {
		if (mUserImg_10 != null && mDrawablePullover != null) {
			mDrawablePullover.pullForImageView(senderHeader, R.drawable.default_avatar, mUserImg_10);
		}
	}

	/**
	 * Caches the row's child views, found once in init, so reused rows skip the findViewById
	 * lookups.
	 */
	public class MyCommentViewHolder {
		TextView userName;
		TextView user_comment;
		TextView user_comment_replay;
		TextView user_comment_time;
		TextView comment_time;
		UserHeadView user_img;
		TextView reply_user;
		TextView comment_user_comment;
		TextView bookname;
		TextView comment_user_name;
		
		TextView score;
		RatingBar ratingBar;
		
		Button user_comment_button;
		View bookread;
		View bookreadimg;

		public void init(View view) {
			userName = (TextView) view.findViewById(R.id.user_name);
			user_comment_replay = (TextView) view.findViewById(R.id.user_comment_replay);
			user_comment = (TextView) view.findViewById(R.id.user_comment);
			user_comment_time = (TextView) view.findViewById(R.id.user_comment_time);
			comment_time = (TextView) view.findViewById(R.id.comment_time);
			user_img = (UserHeadView) view.findViewById(R.id.user_img);
			comment_user_comment = (TextView) view.findViewById(R.id.comment_user_comment);
			
			score = (TextView) view.findViewById(R.id.score);
			
			comment_user_name = (TextView) view.findViewById(R.id.comment_user_name);
			
			user_comment_button = (Button) view.findViewById(R.id.user_comment_button);
			bookname = (TextView) view.findViewById(R.id.book_name);
			bookread = view.findViewById(R.id.book_read);
			bookreadimg = view.findViewById(R.id.book_read_img);
		}
	}
}
