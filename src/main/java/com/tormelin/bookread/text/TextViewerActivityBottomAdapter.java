/*
 * Feeds the reader's bottom menu grid: each BottomItem becomes a text_grid_item view with an icon,
 * a label and an optional comment-count badge, styled by the reader's day-mode setting and dimmed
 * when the item is disabled. getView reuses convertView and its ItemViewHolder tag, and bind sets
 * the views from the item at that position.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.DataAdapter;
import ui.inflate.ViewUtil;

/**
 * 文件描述: 下拉布局内容Adapter
 */
public class TextViewerActivityBottomAdapter extends DataAdapter<TextViewerActivityBottomAdapter.BottomItem> {

	public Context appContext;

	/**
	 * The context is kept so the holder can load badge drawables from its resources.
	 */
	public TextViewerActivityBottomAdapter(Context context) {
		super(context, null);

		appContext = context;
	}

	public static Context accessContext(TextViewerActivityBottomAdapter adapter) {
		return adapter.appContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A new view is inflated only when none is recycled; the holder stored as its tag saves
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.text_grid_item, parent, false);
			holder = new ItemViewHolder();
			holder.findViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		BottomItem curItem = getItem(position);
		holder.bind(curItem);

		return convertView;
	}

	public class ItemViewHolder {
		/**
		 * 图标
		 */
		public ImageView icon;

		/**
		 * 文本label
		 */
		public TextView label;


		/**
		 * 评论数
		 */
		public TextView commentCount;

		public View root;

		public void findViews(View parent) {
			icon = (ImageView) parent.findViewById(R.id.item_image);
			label = (TextView) parent.findViewById(R.id.item_text);
			commentCount = (TextView) parent.findViewById(R.id.comment_count);
			root = parent;
		}

		public void bind(BottomItem data) {
			// A null item leaves the recycled view as it was.
			if (data == null) return;

			root.setTag(R.id.style_click_wrap_data, data);

			boolean b = ReadSettings.getInstance().isDayMode();
			try {
				// A failure while setting the icon is printed and binding goes on.
				icon.setImageResource(b ? data.nightIconRes : data.dayIconRes);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Parsed as (count == 0 || b) ? titleRes : count, so count is shown, as a resource id,
			// only when it is non-zero and day mode is off; a count of 0 always shows titleRes.
			int countResId = data.count == 0 || b ? data.titleRes : data.count;
			label.setText(countResId);

			String text = data.commentText;
			commentCount.setText(text);

			// The badge is hidden for an empty text or "0"; otherwise its background depends on
			// day mode and on the text length, so "12" takes a _bg drawable and "5" a _single one.
			if (TextUtils.isEmpty(text) || "0".equalsIgnoreCase(text)) {
				commentCount.setVisibility(View.GONE);
			} else {

				if (b) {
					if (text.length() > 1) {
						ViewUtil.setBackground(commentCount, appContext.getResources().getDrawable(R.drawable.book_detail_comment_count_bg));
					} else {
						ViewUtil.setBackground(commentCount, appContext.getResources().getDrawable(R.drawable.book_detail_comment_count_single));
					}
				} else {
					if (text.length() > 1) {
						ViewUtil.setBackground(commentCount, appContext.getResources().getDrawable(R.drawable.dn_night_book_detail_comment_count_bg));
					} else {
						ViewUtil.setBackground(commentCount, appContext.getResources().getDrawable(R.drawable.dn_night_book_detail_comment_count_single));
					}
				}
				commentCount.setVisibility(View.VISIBLE);
			}

			boolean enabled = data.enabled;

			root.setEnabled(enabled);
			label.setEnabled(enabled);

			// Disabled items get the icon at half opacity, alpha 128 of 255, along with disabled
			// root and label views.
			if (enabled) {
				icon.getDrawable().setAlpha(255);
			} else {
				icon.getDrawable().setAlpha(128);
			}
		}
	}

	public static class BottomItem {

		public int nightIconRes;
		public int dayIconRes;
		public int titleRes;
		public int count;
		public String commentText;
		public TextViewerActivityBottomAdapter.ItemType type;
		/**
		 * Items count as enabled unless set otherwise.
		 */
		public boolean enabled = true;
	}

	/**
	 * 底部布局元素分类
	 */
	public enum ItemType {
		/**
		 * 目录
		 */
		CONTENT,

		/**
		 * 日/夜模式切换
		 */
		DAY_MODE,

		/**
		 * 有声书
		 */
		AUDIO,

		/**
		 * 评论
		 */
		COMMENT,

		/**
		 * 设置/更多
		 */
		SETTING;
	}
}
