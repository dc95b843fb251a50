/*
 * Adapts a list of BookFile entries to fixed-height rows showing the name and type label. setItems
 * must be called before the list asks for counts or rows, because items starts null. The row at
 * selectedPosition gets the highlight background and red text, chosen by the theme lookup with the
 * current night-mode setting. Every other row is reset to the normal look because converted views
 * are reused.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.AppUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ThemeResources;
import com.tormelin.setting.ReadSettings;

import java.util.ArrayList;

public class FileTypeAdapter extends BaseAdapter {

	public Context context;

	public ArrayList<BookFile> items = null;
	public int selectedPosition = -1; // 当前默认选中项
	/**
	 * The constructor replaces this with 60dp converted to pixels, so the 60 here never takes
	 * effect.
	 */
	public int itemHeight = 60;
	
	public FileTypeAdapter(Context context)
	{
		itemHeight = AppUtils.dpToPxInt(60.0F);
		
		this.context = context;
	}

	public void addItem(BookFile item)
	{
		items.add(item);
		notifyDataSetChanged();
	}
	
	public final View createItemView(){
		View convertView = View.inflate(context, R.layout.layout_file_type, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		return convertView;
	}
	
	/**
	 * 该方法主要用于设置当前的选择项.
	 * 
	 * @param position
	 *            选择项.
	 */
	public void setSelectedPosition(int position) {
		// Does not call notifyDataSetChanged; the caller must refresh the list for the highlight
		// to move.
		this.selectedPosition = position;
	}

	public void setItems(ArrayList<BookFile> items) {
		this.items = items;
	}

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = createItemView();
		}

		TextView name = (TextView) convertView.findViewById(R.id.file_name);
		TextView type = (TextView) convertView.findViewById(R.id.file_type);
		type.setText(items.get(position).getTypeLabel());

		boolean isNightMode = ReadSettings.getInstance().isNightMode();
		if (position == selectedPosition) {
			convertView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_height_selector", R.drawable.list_height_selector, isNightMode));// 选中项背景  
			name.setTextColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.uniform_red));
		} else {
			convertView.setBackgroundResource(ThemeResources.getResourceId("drawable", "list_selector", R.drawable.list_selector, isNightMode));  
			name.setTextColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.uniform_list_text_selector));
		}

		try {
			String text = items.get(position).getName();
			// /sdcard/ 下的路径显示为书库名称
			if (text.contains("/sdcard/"))
			{
				// Drops the first 21 characters of the name (8 for "/sdcard/" plus 13) and
				// prefixes the store label. A shorter name throws, the catch skips setText, and a
				// reused row keeps its old name.
				text = context.getString(R.string.common_label_bookStore) + text.substring("/sdcard/".length() + 13);
			}
			name.setText(text);
		} catch (Exception ex) {
			ex.getMessage();
		}

		return convertView;
	}
}
