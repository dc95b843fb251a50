/*
 * Adapts IconItem entries to IconifiedTextView_list rows. Each row gets the configured text size,
 * fixed padding, and a background and text colour that depend on whether it is selectedPosition
 * and on night mode. The "selected" view tag links getView calls: the highlighted row is tagged,
 * and a tagged view is never reused for another row.
 */
package app.filebrowser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.browser.iconifiedText.IconifiedTextView_list;
import com.tormelin.common.ThemeResources;
import com.tormelin.setting.ReadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 带图标的浏览适配器 该类重新绘制了列表的行布局
 * 
 */
public class IconListAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Starts empty. setItems swaps in the caller's list by reference, and neither it nor the
	 * setters below notify the list.
	 */
	public List<IconItem> items = new ArrayList<IconItem>();
	public int textSize = 17;
	public int textColor = Color.DKGRAY;
	public int selectedPosition = -1; // 当前默认选中项

	/**
	 * 指定上下文
	 * 
	 * @param context
	 *            图游览器的界面
	 */
	public IconListAdapter(Context context) {
		this.context = context;
	}

	public void addItem(IconItem it) {
		items.add(it);
		notifyDataSetChanged();
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	/**
	 * 该方法主要用于设置当前的选择项.
	 * 
	 * @param position
	 *            选择项.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * 设置图标列表的数据为一个新的列表
	 * 
	 * @param items
	 *            图标列表对应的数据
	 */
	public void setItems(List<IconItem> items) {
		this.items = items;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	/**
	 * 获取条目的数目
	 * 
	 * @return 条目的数目
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 列表的行布局使用的控件IconifiedTextView，该控件由一个文本和一个图片构成
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IconifiedTextView_list btv; // 声明自定义的IconifiedTextView控件对象
		// 如果不使用原来的列表行数据，则适用扩展的布局控件对象
		if (convertView == null
				|| (convertView.getTag() != null && convertView.getTag()
						.equals("selected"))) {
			// A new view is built when there is nothing to convert or the offered view was last
			// the highlighted row, so its tag and colours cannot leak into another position.
			btv = new IconifiedTextView_list(context, items.get(position));
			btv.setTextSize(textSize);
		} else
		// 如果使用原来的列表数据，则降原来的布局控件对象设为适用的布局控件
		{
			btv = (IconifiedTextView_list) convertView;
			btv.setText(items.get(position).getName());
			btv.setIcon(items.get(position).getIcon());
			btv.setTextSize(textSize);
		}

		final boolean isNightMode = ReadSettings.getInstance().isNightMode();
		if (position == selectedPosition) {
			btv.setTag("selected");
			btv.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_height_selector", R.drawable.list_height_selector, isNightMode));
			btv.setColor(ApplicationInit.appContext.getResources().getColor(
					R.color.uniform_red));
		} else {
			// Clearing the tag marks this view as reusable on the next getView.
			btv.setTag(null);
			btv.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_selector", R.drawable.list_selector, isNightMode));
			btv.setColor(ApplicationInit.appContext.getResources().getColorStateList(
					R.color.uniform_list_text_selector));
		}

        // Padding is in raw pixels, 10 on the left and right, so its visible size varies with
        // screen density.
        btv.setPadding(10,0,10,0);
		return btv; // 返回设置后的布局控件，这里设置其背景色等
	}
}
