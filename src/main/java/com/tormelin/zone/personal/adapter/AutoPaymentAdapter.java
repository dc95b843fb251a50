/*
 * Lists auto-buy book items, binding name, cover, intro, status text and a close button for each
 * row. The close button carries its AutoBuyItem as tag, so the single listener given to
 * setOnCloseClickListener can tell which row was tapped. The score is drawn as a row of full and
 * empty star image spans, built off the main thread by ContentTask. setContent tags the TextView
 * with its task, so a recycled row shows only the result of the task started for its current item.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.OffsetImageSpan;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData.AutoBuyItem;
import com.tormelin.zone.adapter.DataAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class AutoPaymentAdapter extends DataAdapter<AutoBuyItem> {
	private LayoutInflater mInflater;
	/**
	 * Row view references looked up once per inflated view and reused through the view's tag.
	 */
	public class AutoPaymentViewHolder {
		TextView book_name;// 书名
		TextView book_intro;// 介绍

		TextView book_stat;// 评分
		TextView book_right;

		RoundedImageView book_img;

		TextView book_auto_close;// 关闭自动购买

		public void init(View view) {
			book_name = (TextView) view.findViewById(R.id.book_name);
			book_intro = (TextView) view.findViewById(R.id.book_intro);
			book_stat = (TextView) view.findViewById(R.id.book_stat);
			book_right = (TextView) view.findViewById(R.id.book_right);
			book_img = (RoundedImageView) view.findViewById(R.id.book_img);
			book_auto_close = (TextView) view.findViewById(R.id.book_auto_close);
		}
	}

	private IDrawablePullover mDrawablePullover;
	
	public AutoPaymentAdapter(Context context, IDrawablePullover drawablePullover) {
		super(context, null);
		mInflater = LayoutInflater.from(context);
		mDrawablePullover = drawablePullover;
	}

	private OnClickListener onCloseClickListener;

	public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
		this.onCloseClickListener = onCloseClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AutoBuyItem item = getItem(position);

		// A fresh holder is made on every call but is replaced by the tagged holder when a row is
		// reused, so it only survives when a view is inflated.
		AutoPaymentViewHolder viewHolder = new AutoPaymentViewHolder();

		// Inflates only when there is no view to reuse or the reused view carries some other tag
		// type.
		if (convertView == null || !(convertView.getTag() instanceof AutoPaymentViewHolder)) {
			convertView = mInflater.inflate(R.layout.layout_auto_payment, null);
			viewHolder.init(convertView);
			convertView.setTag(viewHolder);
		}
		Object tag = convertView.getTag();
		if (tag != null && tag instanceof AutoPaymentViewHolder) {
			viewHolder = (AutoPaymentViewHolder) tag;
		}
		
		viewHolder.book_name.setText(item.bookName);
		// Two full-width spaces indent the intro's first line before it is parsed as HTML.
		com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(viewHolder.book_intro,
				() -> Html.fromHtml("　　" + item.introduce));
		
		ImageLoader2.loadCover(viewHolder.book_img, item.bookImg, null);

		// Clears old text and the old task tag first, so a recycled row whose score is 0 stays
		// empty and any stale task from its previous item discards its result.
		viewHolder.book_stat.setText("");
		viewHolder.book_stat.setTag(null);
		// The score is cast to int and passed as the star count, with an empty body and no line
		// limit.
		AutoPaymentAdapter.this.setContent(viewHolder.book_stat, "", 0, (int) item.score);
		viewHolder.book_right.setText(item.statInfo);
		viewHolder.book_auto_close.setOnClickListener(onCloseClickListener);
		viewHolder.book_auto_close.setTag(item);
		
		return convertView;
	}

	private SpannableStringBuilder getContentFor(int state, String txt) {
		return getContent(state, txt);
	}

	/**
	 * Builds the star row and then the HTML body. For state 3 it adds three full stars, two empty
	 * stars and two non-breaking spaces. Full stars are capped at five, and with state 7 the empty
	 * loop runs zero times, so five full stars show. State 0 or less adds no stars.
	 */
	private SpannableStringBuilder getContent(int state, String txt) {
		SpannableStringBuilder content = new SpannableStringBuilder();
		if (state > 0) {
			for (int i = 0; i < state && i < 5; i++) {
				// Each star is a placeholder word fully covered by an image span, so only the
				// drawable is shown.
				SpannableString spStar = new SpannableString("star_full");
				Drawable draw = context.getResources().getDrawable(R.drawable.rating_star_full_s);
				// Bounds must be set before the image span can measure and draw the drawable.
				draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());

				spStar.setSpan(new OffsetImageSpan(draw, 1, 0), 0, spStar.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				content.append(spStar);
			}

			for (int i = 0; i < 5 - state; i++) {
				SpannableString spStar = new SpannableString("star_empty");
				Drawable draw = context.getResources().getDrawable(R.drawable.rating_star_empty_s);
				draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
				spStar.setSpan(new OffsetImageSpan(draw, 1, 0), 0, spStar.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				content.append(spStar);
			}
			content.append(Html.fromHtml("&nbsp;&nbsp;"));
		}
		if (!TextUtils.isEmpty(txt)) {
			Spanned html = TextViewHelper.fromHtmlWithImages(context, txt, mDrawablePullover);
			content.append(html);
		}

		return content;
	}

	/**
	 * 设置正文信息
	 * 
	 */
	private TextView setContent(TextView tv, String body, int maxLines, int score) {
		// Does nothing, not even tagging the view, when there is neither body text nor a positive
		// score.
		if (tv != null && (!TextUtils.isEmpty(body) || score > 0)) {
			if (maxLines > 0) {
				tv.setMaxLines(maxLines);
				tv.setEllipsize(TextUtils.TruncateAt.END);
			}
			ContentTask task = new ContentTask(tv, score, body);
			// The tag is set before the task starts, so onPostExecute can tell whether this task
			// is still the latest one for the view.
			tv.setTag(task);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return tv;
	}

	public class ContentTask extends AsyncTask<Void, Void, CharSequence> {

		private TextView tv;
		private int score;
		private String content;

		public ContentTask(TextView tv, int score, String content) {
			super();
			this.tv = tv;
			this.score = score;
			this.content = content;
		}

		@Override
		public CharSequence doInBackground(Void... params) {
			return getContentFor(score, content);
		}

		@Override
		public void onPostExecute(CharSequence result) {
			// Drops the result when the view has since been rebound and tagged with another task
			// or with null.
			if (tv.getTag() != this) {
				return;
			}
			tv.setText(result);
			tv.setVisibility(View.VISIBLE);
		}

	}
}
