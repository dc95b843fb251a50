/*
 * A variant of the comment adapter that inflates the _ebase layouts and shows a positive score as
 * star images plus a number inside a score container. It inherits the view-type logic, so
 * childType 1 still selects the first layout and any other value selects the floor layout. Its own
 * holder classes hide the parent's classes of the same names, and the tag checks test these.
 * Relative-time formatting is wrapped, so a failure falls back to the raw sendTime text. Book and
 * child titles appear without brackets, and the floor row also shows the child's title when it has
 * one.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.List;

import span.DrawableSpan;

public class MyCommentFirstEBaseAdapter extends MyCommentFirstAdapter {

	/**
	 * Hides the parent's private field of the same name; holds the holder of the last type-1 row
	 * bound by this class's getView.
	 */
	private MyCommentFirstEBaseAdapter.MyCommentViewHolder myCommentViewHolder;

	/**
	 * Delegates with an empty, growable list and a pullover from DrawablePulloverFactory.
	 */
	public MyCommentFirstEBaseAdapter(Context context) {
		this(context, new ArrayList<ProtocolData.Response_30019_Item>(),
				DrawablePulloverFactory.createDrawablePullover());
	}

	/**
	 * Passes everything to the parent, which creates mInflater and stores the pullover.
	 */
	public MyCommentFirstEBaseAdapter(Context context, List<ProtocolData.Response_30019_Item> list,
                                      IDrawablePullover mDrawablePullover) {
		super(context, list, mDrawablePullover);
	}

	/**
	 * Same 86 by 119 dp sizing and cover load as the parent's setCover, which is private there and
	 * so not visible here.
	 */
	private void setCover(ImageView v, String url) {
		if (v != null) {
			ViewGroup.LayoutParams layoutParams = v
					.getLayoutParams();
			layoutParams.width = AppUtils.dpToPxPlain(86.0F);
			layoutParams.height = DeviceUtils2.dipToPxWithContext(
					ApplicationInit.appContext, 119.0F);
			ImageLoader2.loadCover(v, url, null);
		}
	}

	/**
	 * Loads url into v through the pullover, with default_avatar as the placeholder resource. Java
	 * picks an overload by the argument's static type, and getView passes a UserHeadView, so those
	 * calls bind to the inherited setHeader(UserHeadView, String).
	 */
	public void setHeader(ImageView v, String url) {
		if (v != null && mDrawablePullover != null) {

			mDrawablePullover.pullForImageView(url,
					R.drawable.default_avatar, v);
		}
	}

	/**
	 * Same star builder as the parent's private copy: up to five full-star spans, then 5 -
	 * starScore empty ones. For example, 2 gives 2 full and 3 empty, and 6 gives 5 full and none
	 * empty. getView calls it only with a score above 0.
	 */
	private void setStarScores(TextView stars, TextView score, int starScore) {
		// star
		SpannableStringBuilder sb = new SpannableStringBuilder();
		// full star
		if (starScore >= 0 ) {
			for (int i = 0; i < starScore && i < 5; i++) {
				SpannableString ss = new SpannableString("star_full");
				Drawable d1 = context.getResources().getDrawable(
						R.drawable.rating_star_full_s);
				d1.setBounds(0, 0, d1.getIntrinsicWidth(),
						d1.getIntrinsicHeight());
				DrawableSpan span = new DrawableSpan(d1);
				ss.setSpan(span, 0, "star_full".length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb.append(ss);
			}
			// empty star ,then append
			for (int i = 0; i < (5 - starScore); i++) {
				SpannableString ss = new SpannableString("star_empty");
				Drawable d1 = context.getResources().getDrawable(
						R.drawable.rating_star_empty_s);
				d1.setBounds(0, 0, d1.getIntrinsicWidth(),
						d1.getIntrinsicHeight());
				DrawableSpan span = new DrawableSpan(d1);
				ss.setSpan(span, 0, "star_empty".length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb.append(ss);
			}
		}
		stars.setText(sb);
		score.setText(starScore+context.getString(R.string.point_string));
	}

	/**
	 * Follows the parent's binding but inflates the _ebase layouts. Tags are tested against this
	 * class's holder types, so a row tagged with a parent holder is never reused here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ProtocolData.Response_30019_Item rs = getItem(position);
		if(rs.childType == 1){
			// Replaced by the tag's holder whenever the row is reused.
			myCommentViewHolder = new MyCommentViewHolder();
			if (view == null || ((view.getTag() instanceof MyCommentFirstEBaseAdapter.MyCommentViewHolder)==false)) {
				view = mInflater.inflate(R.layout.my_comment_list_item_ebase, null);
				myCommentViewHolder.init(view);
				view.setTag(myCommentViewHolder);
			}
			if(view.getTag() instanceof MyCommentFirstEBaseAdapter.MyCommentViewHolder){
				myCommentViewHolder = (MyCommentFirstEBaseAdapter.MyCommentViewHolder)view.getTag();
			}
			myCommentViewHolder.userName.setText(rs.senderName);

			MyCommentContentHelper.setContent(myCommentViewHolder.user_comment,rs.content,rs.toName);
			// A positive score shows the whole container with stars and number; 0 or less hides
			// the container with GONE.
			if(rs.score>0){
				myCommentViewHolder.score_container.setVisibility(View.VISIBLE);
				setStarScores(myCommentViewHolder.stars,myCommentViewHolder.score,rs.score);
			} else {
				myCommentViewHolder.score_container.setVisibility(View.GONE);
			}
			// Unlike the parent, the child title is shown as it is, without 《 》.
			myCommentViewHolder.book_name.setText(rs.child.title);
			if(!TextUtils.isEmpty(rs.title)){
				myCommentViewHolder.user_title.setText(rs.title);
				myCommentViewHolder.user_title.setVisibility(View.VISIBLE);
			}else{
				myCommentViewHolder.user_title.setVisibility(View.GONE);
			}
			// If formatDateRelative throws any Exception, the raw sendTime text is shown instead.
			try{
				myCommentViewHolder.comment_time.setText(AppUtils
						.formatDateRelative(rs.sendTime));
			}catch(Exception e){
				myCommentViewHolder.comment_time.setText(rs.sendTime);
			}
			setHeader(myCommentViewHolder.user_img, rs.senderHeader);
			myCommentViewHolder.user_img.setVip(rs.isVip == 1,rs.headFrameUrl);
			setCover(myCommentViewHolder.book_cover, rs.child.img);

			final String detailUrl = rs.detailUrl;
			myCommentViewHolder.bookread.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NdActionHelper.with((Activity)context).execute(null, detailUrl, null, null, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			final String commentDetailUrl = rs.commentUrl;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NdActionHelper.with((Activity) context).execute(null, commentDetailUrl, null, null, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		} else {
			// Floor branch, using this class's OtherCommentViewHolder and the
			// my_comment_list_item2_ebase layout.
			MyCommentFirstEBaseAdapter.OtherCommentViewHolder myCommentViewHolder1 = new MyCommentFirstEBaseAdapter.OtherCommentViewHolder();
			if (view == null || ((view.getTag() instanceof OtherCommentViewHolder)==false)) {
				view = mInflater.inflate(R.layout.my_comment_list_item2_ebase, null);
				myCommentViewHolder1.init(view);
				view.setTag(myCommentViewHolder1);
			}
			if(view.getTag() instanceof OtherCommentViewHolder){
				myCommentViewHolder1 = (OtherCommentViewHolder)view.getTag();
			}
			myCommentViewHolder1.userName.setText(rs.senderName);

			MyCommentContentHelper.setContent(myCommentViewHolder1.user_comment,rs.content,rs.toName);
			// The floor row's stars and number come from the nested child's score.
			if(rs.child.score>0){
				myCommentViewHolder1.score_container.setVisibility(View.VISIBLE);
				setStarScores(myCommentViewHolder1.stars,myCommentViewHolder1.score,rs.child.score);
			} else {
				myCommentViewHolder1.score_container.setVisibility(View.GONE);
			}
			// No colon is appended here, unlike the parent's floor row.
			myCommentViewHolder1.comment_user_name.setText(rs.child.senderName);

			// Both times share one try, so if the child's time fails after rs's time has
			// formatted, the catch rewrites both with raw text. Catching Throwable also swallows
			// Errors raised while formatting.
			try{
				myCommentViewHolder1.comment_time.setText(AppUtils
						.formatDateRelative(rs.sendTime));
				myCommentViewHolder1.user_comment_time.setText(AppUtils
						.formatDateRelative(rs.child.sendTime));
			}catch (Throwable e){
				myCommentViewHolder1.comment_time.setText(rs.sendTime);
				myCommentViewHolder1.user_comment_time.setText(rs.child.sendTime);
			}

			setHeader(myCommentViewHolder1.user_img, rs.senderHeader);
			myCommentViewHolder1.user_img.setVip(rs.isVip == 1,rs.headFrameUrl);
			String replyString = context.getResources().getString(R.string.reply_to);
			myCommentViewHolder1.bookname.setText(rs.child.bookName);
			if(TextUtils.isEmpty(rs.child.bookName)){
				myCommentViewHolder1.bookreadimg.setVisibility(View.INVISIBLE);
				myCommentViewHolder1.bookname.setVisibility(View.INVISIBLE);
			}else{
				myCommentViewHolder1.bookreadimg.setVisibility(View.VISIBLE);
				myCommentViewHolder1.bookname.setVisibility(View.VISIBLE);
			}
			// The child's title gets its own line only when it is non-empty; GONE removes the
			// line, so recycled rows do not show an old title.
			if(!TextUtils.isEmpty(rs.child.title)){
				myCommentViewHolder1.comment_title.setText(rs.child.title);
				myCommentViewHolder1.comment_title.setVisibility(View.VISIBLE);
			}else{
				myCommentViewHolder1.comment_title.setVisibility(View.GONE);
			}
			MyCommentContentHelper.setContent(myCommentViewHolder1.comment_user_comment,rs.child.content,rs.child.toName);
			final String detailUrl = rs.detailUrl;
			// A null listener when there is no book name clears any listener left on a recycled
			// row.
			myCommentViewHolder1.bookread.setOnClickListener(TextUtils.isEmpty(rs.child.bookName) ? null:new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NdActionHelper.with((Activity)context).execute(null, detailUrl, null, null, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			final String commentDetailUrl = rs.commentUrl;
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NdActionHelper.with((Activity)context).execute(null, commentDetailUrl, null, null, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return view;
	}

	//我的评论
	public class MyCommentViewHolder {
		/**
		 * Holder for my_comment_list_item_ebase; it adds stars and score_container to the parent's
		 * field set, and ratingBar stays null.
		 */
		TextView userName;
		TextView user_comment;
		TextView book_name;
		ImageView book_cover;
		TextView comment_time;
		UserHeadView user_img;
		TextView user_title;
		RatingBar ratingBar;
		TextView score,stars;
		View score_container;
		View bookread;

		/**
		 * Called only right after my_comment_list_item_ebase is inflated; each lookup is by id, so
		 * a missing id leaves that field null.
		 */
		public void init(View view) {
			this.userName = (TextView) view.findViewById(R.id.user_name);
			this.user_comment = (TextView) view.findViewById(R.id.user_comment);
			this.book_name = (TextView) view.findViewById(R.id.book_name);
			this.comment_time = (TextView) view
					.findViewById(R.id.comment_time);
			this.user_img = (UserHeadView) view.findViewById(R.id.user_img);
			this.book_cover = (ImageView) view.findViewById(R.id.book_cover);
			this.user_title = (TextView) view
					.findViewById(R.id.user_title);
			this.bookread = (View) view
					.findViewById(R.id.book_read);
			this.stars = (TextView)view.findViewById(R.id.stars);
			this.score= (TextView)view.findViewById(R.id.score);
			this.score_container = (View)view.findViewById(R.id.score_container);
		}
	}

	//楼层
	public class OtherCommentViewHolder {
		/**
		 * Holder for my_comment_list_item2_ebase; compared with the parent's floor holder, it adds
		 * comment_title, stars and score_container.
		 */
		TextView userName;
		TextView user_comment;
		TextView bookname;
		TextView comment_title;
		TextView comment_time;
		TextView user_comment_time;
		UserHeadView user_img;
		TextView comment_user_name;
		TextView score,stars;
		View score_container;
		TextView comment_user_comment;
		View bookread;
		View bookreadimg;

		/**
		 * Runs once per inflated floor row, before the holder becomes the view's tag; getView
		 * later relies on stars, score and score_container being present.
		 */
		public void init(View view) {
			this.userName = (TextView) view.findViewById(R.id.user_name);
			this.user_comment = (TextView) view.findViewById(R.id.user_comment);
			this.bookname = (TextView) view.findViewById(R.id.book_name);
			this.comment_time = (TextView) view
					.findViewById(R.id.comment_time);
			this.user_comment_time = (TextView) view.findViewById(R.id.user_comment_time);
			this.user_img = (UserHeadView) view.findViewById(R.id.user_img);
			this.comment_user_name = (TextView)view.findViewById(R.id.comment_user_name);
			this.stars = (TextView)view.findViewById(R.id.stars);
			this.score= (TextView)view.findViewById(R.id.score);
			this.comment_title = (TextView) view.findViewById(R.id.comment_title);
			this.comment_user_comment = (TextView) view.findViewById(R.id.comment_user_comment);
			this.bookread = (View) view
					.findViewById(R.id.book_read);
			this.bookreadimg = (View) view
					.findViewById(R.id.book_read_img);
			this.score_container = (View)view.findViewById(R.id.score_container);
		}
	}


}
