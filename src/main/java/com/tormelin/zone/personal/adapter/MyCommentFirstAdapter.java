/*
 * Binds comment records from a 30019 response into list rows that use one of two layouts, chosen
 * by each item's childType. A childType of 1 gives a row with the item's title and score and the
 * child's cover and title. Any other value gives a floor row that also shows the nested child's
 * sender, content, score and time. getItemViewType and getViewTypeCount tell the list which
 * recycle pool a row belongs to, and getView reuses a recycled row only when its tag holds the
 * holder class for that layout. Each bind fills text through MyCommentContentHelper, loads images
 * and attaches click listeners that open detailUrl or commentUrl through NdActionHelper, so the
 * context must be an Activity.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import java.util.ArrayList;
import java.util.List;

import span.DrawableSpan;

public class MyCommentFirstAdapter extends DataAdapter<ProtocolData.Response_30019_Item> {

	/**
	 * Created once from the constructor context and shared with the subclass, which inflates its
	 * own layouts through it.
	 */
	protected LayoutInflater mInflater;
	/**
	 * Image loader passed in by the constructor; setTextColor hands it to the HTML image
	 * conversion, and setHeader does nothing while it is null.
	 */
	protected IDrawablePullover mDrawablePullover;
	/**
	 * Holds the holder of the most recently bound type-1 row; every such bind overwrites it, so it
	 * is not tied to any one position.
	 */
	private MyCommentViewHolder myCommentViewHolder;
	/**
	 * Delegates with an empty, growable list and a pullover built by DrawablePulloverFactory.
	 */
	public MyCommentFirstAdapter(Context context) {
		this(context, new ArrayList<ProtocolData.Response_30019_Item>(),
				DrawablePulloverFactory.createDrawablePullover());
	}

	public MyCommentFirstAdapter(Context context, List<ProtocolData.Response_30019_Item> list,
			IDrawablePullover mDrawablePullover) {
		super(context, list);
		mInflater = LayoutInflater.from(context);
		this.mDrawablePullover = mDrawablePullover;
	}

	/**
	 * Sets the cover to 86 by 119 dp before loading it, converting the width with AppUtils and the
	 * height with DeviceUtils2 against the application context. The existing LayoutParams object
	 * is edited in place rather than replaced, and a null view is ignored.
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
	 * Hands the URL to the UserHeadView itself; the pullover is only tested here, so with a null
	 * pullover the avatar is left unchanged.
	 */
	public void setHeader(UserHeadView v, String url) {
		if (v != null && mDrawablePullover != null) {
			v.setHeadUrl(url);
		}
	}

	/**
	 * Builds five star glyphs, each a placeholder word wrapped entirely by a DrawableSpan that
	 * holds the full or empty star drawable at its intrinsic bounds. Full stars are capped at
	 * five, so 3 gives 3 full and 2 empty, 7 gives 5 full and no empty ones, and a negative score
	 * leaves the stars text empty. The score view always gets the raw number followed by the
	 * point_string resource.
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
	 * Shows title with its first two characters in my_comment_color2 and the rest in
	 * my_comment_color4, then appends string converted from HTML with inline images and parsed
	 * smileys. The title must have at least two characters, because the spans use the fixed
	 * offsets 0 to 2 and 2 to the end, and setSpan rejects ranges past the text.
	 */
	private void setTextColor(TextView v, String title, String string) {
		if(v!=null){
			SpannableStringBuilder ssb = new SpannableStringBuilder(title);
			ForegroundColorSpan cs1=new ForegroundColorSpan(context.getResources()
					.getColor(R.color.my_comment_color4));
			// EXCLUSIVE_EXCLUSIVE keeps both colour spans from spreading onto the HTML text
			// appended after them.
			ssb.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.my_comment_color2)), 0, 2,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(cs1,
					2, title.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			Spanned htmlSpanned = null;
			htmlSpanned = TextViewHelper.fromHtmlWithImages(context, string, mDrawablePullover);
			ssb.append(Smileyhelper.getInstance().parseSpannable(new SpannableStringBuilder(htmlSpanned)));
			v.setText(ssb);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, because the list keeps a separate recycle pool per
		// type. Types other than 0 and 1 break that pool contract.
		return 2;
	}

	/**
	 * childType 1 maps to view type 1, and every other value, including unexpected codes, maps to
	 * 0, which keeps the result within the two types reported by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		ProtocolData.Response_30019_Item rs = getItem(position);
		return rs.childType == 1 ? 1 : 0;
	}

	/**
	 * Binds the item at position into one of two layouts, inflating a new row with no parent when
	 * the recycled view is missing or tagged for the other layout. Every text, visibility and
	 * listener is set on each call, so a recycled row shows nothing from its previous item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		final ProtocolData.Response_30019_Item rs = getItem(position);
		if(rs.childType == 1){
			// A fresh holder is built on each call but used only when inflating; for a reused row
			// the holder stored in the tag replaces it below.
			myCommentViewHolder = new MyCommentViewHolder();
			if (view == null || ((view.getTag() instanceof MyCommentViewHolder)==false)) {
				view = mInflater.inflate(R.layout.my_comment_list_item, null);
				myCommentViewHolder.init(view);
				view.setTag(myCommentViewHolder);
			}
			if(view.getTag() instanceof MyCommentViewHolder){
				myCommentViewHolder = (MyCommentViewHolder)view.getTag();
			}
			myCommentViewHolder.userName.setText(rs.senderName);

			MyCommentContentHelper.setContent(myCommentViewHolder.user_comment,rs.content,rs.toName);
			// A score of 0 or less hides the view with GONE so it takes no space; a positive score
			// such as 4 shows 4 followed by point_string.
			if(rs.score>0){
				myCommentViewHolder.score.setVisibility(View.VISIBLE);
				myCommentViewHolder.score.setText(rs.score+context.getString(R.string.point_string));
			} else {
				myCommentViewHolder.score.setVisibility(View.GONE);
			}
			// Wraps the child's title in 《 》 title brackets.
			myCommentViewHolder.book_name.setText("《"+rs.child.title+"》");
			// An empty or null title hides the title line, so a recycled row does not keep the
			// previous item's title.
			if(!TextUtils.isEmpty(rs.title)){
				myCommentViewHolder.user_title.setText(rs.title);
				myCommentViewHolder.user_title.setVisibility(View.VISIBLE);
			}else{
				myCommentViewHolder.user_title.setVisibility(View.GONE);
			}
			myCommentViewHolder.comment_time.setText(AppUtils
					.formatDateRelative(rs.sendTime));
			setHeader(myCommentViewHolder.user_img, rs.senderHeader);
			// setVip receives true only when isVip equals 1; any other value counts as non-VIP.
			myCommentViewHolder.user_img.setVip(rs.isVip == 1,rs.headFrameUrl);
			setCover(myCommentViewHolder.book_cover, rs.child.img);

			// The URLs are copied to final locals for the anonymous listeners to capture, and each
			// bind replaces the old listener, so clicks follow the current item.
			final String detailUrl = rs.detailUrl;
			myCommentViewHolder.bookread.setOnClickListener(new View.OnClickListener(){
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// The cast requires the adapter's context to be an Activity; execute gets the
					// URL, and every other argument is null or 0.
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

		} else {
			// Floor branch for any childType other than 1; its own holder class lets the tag check
			// tell the two recycled layouts apart.
			OtherCommentViewHolder myCommentViewHolder1 = new OtherCommentViewHolder();
			if (view == null || ((view.getTag() instanceof OtherCommentViewHolder)==false)) {
				view = mInflater.inflate(R.layout.my_comment_list_item2, null);
				myCommentViewHolder1.init(view);
				view.setTag(myCommentViewHolder1);
			}
			if(view.getTag() instanceof OtherCommentViewHolder){
				myCommentViewHolder1 = (OtherCommentViewHolder)view.getTag();
			}
			myCommentViewHolder1.userName.setText(rs.senderName);

			MyCommentContentHelper.setContent(myCommentViewHolder1.user_comment,rs.content,rs.toName);
			// The score here comes from the nested child item, not from rs.
			if(rs.child.score>0){
				myCommentViewHolder1.score.setVisibility(View.VISIBLE);
				myCommentViewHolder1.score.setText(rs.child.score+context.getString(R.string.point_string));
			} else {
				myCommentViewHolder1.score.setVisibility(View.GONE);
			}
			// Appends a colon to the child sender's name, which leads into the child's content set
			// below.
			myCommentViewHolder1.comment_user_name.setText(rs.child.senderName+":");

			myCommentViewHolder1.comment_time.setText(AppUtils.formatDateRelative(rs.sendTime));

			// Two relative times are shown: comment_time for rs and user_comment_time for the
			// child.
			myCommentViewHolder1.user_comment_time.setText(AppUtils.formatDateRelative(rs.child.sendTime));

			setHeader(myCommentViewHolder1.user_img, rs.senderHeader);
			myCommentViewHolder1.user_img.setVip(rs.isVip == 1,rs.headFrameUrl);

			myCommentViewHolder1.bookname.setText("《"+rs.child.bookName+"》");
			// INVISIBLE, unlike GONE, keeps the space of the book icon and name in the layout when
			// the child has no book name.
			if(TextUtils.isEmpty(rs.child.bookName)){
				myCommentViewHolder1.bookreadimg.setVisibility(View.INVISIBLE);
				myCommentViewHolder1.bookname.setVisibility(View.INVISIBLE);
			}else{
				myCommentViewHolder1.bookreadimg.setVisibility(View.VISIBLE);
				myCommentViewHolder1.bookname.setVisibility(View.VISIBLE);
			}
			MyCommentContentHelper.setContent(myCommentViewHolder1.comment_user_comment,rs.child.content,rs.child.toName);
			final String detailUrl = rs.detailUrl;
			// With no book name the listener is set to null, which clears any listener a recycled
			// row carried, so the hidden book link cannot open detailUrl.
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
		 * Views of my_comment_list_item; init looks up every field except ratingBar and stars,
		 * which stay null in this holder.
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
		View bookread;

		/**
		 * Called only right after my_comment_list_item is inflated; an id missing from the layout
		 * leaves the matching field null.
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
			this.score= (TextView)view.findViewById(R.id.score);
		}
	}

	//楼层
	public class OtherCommentViewHolder {
		/**
		 * Views of my_comment_list_item2; init fills every field except stars.
		 */
		TextView userName;
		TextView user_comment;
		TextView bookname;
		TextView comment_time;
		TextView user_comment_time;
		UserHeadView user_img;
		TextView comment_user_name;
		TextView score,stars;
		TextView comment_user_comment;
		View bookread;
		View bookreadimg;

		/**
		 * Runs once per inflated my_comment_list_item2 row, before the holder is stored as the
		 * view's tag.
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
			this.score= (TextView)view.findViewById(R.id.score);
			this.comment_user_comment = (TextView) view.findViewById(R.id.comment_user_comment);
			this.bookread = (View) view
					.findViewById(R.id.book_read);
			this.bookreadimg = (View) view
					.findViewById(R.id.book_read_img);
		}
	}

	/**
	 * Returns reviewData unchanged and ignores reviewer.
	 */
	public String deleteHeadString(String reviewData, String reviewer) {
		return reviewData;
	}
}
