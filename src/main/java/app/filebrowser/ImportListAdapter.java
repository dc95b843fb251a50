/*
 * Drives the import list: each row shows a folder or book file with its size label, and files not
 * yet imported carry a checkbox. The selection is read through getSelectItems. Tapping a checkbox
 * row adds or removes the item, then calls updateButtons, which sets the label and enabled state
 * of the three buttons given to setButtons. So setButtons must come before any tap or
 * setSelectMode call. sortBy reorders the data with PinyinComparator.
 */
package app.filebrowser;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.filescan.ExcludingFileFilter;
import app.util.FormatUtils;
import app.util.core.TextFormatter;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.zone.adapter.DataAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

public class ImportListAdapter extends DataAdapter<BookFile> {

	/**
	 * 0 leaves the selection alone, 1 selects all importable files and 2 clears it; any other
	 * value acts like 0.
	 */
	public int selectMode = 0; 

	public Button selectAllButton;
	public Button secondButton;
	public Button importButton;
	public ExcludingFileFilter sortMode = null;

	public ImportListAdapter(Context context)
	{
		super(context, null);
	}

	public int getSelectMode()
	{
		return selectMode;
	}

	// 判断是否所有文件都选中，除去已经导入的
	public boolean isAllSelected() {
		// Only files not yet imported are checked, and the result is true only if each one is
		// selected; with no such files it stays false. Example: three files, one imported and the
		// other two selected, gives true.
		boolean result = false;

		try {
			for (BookFile item : getData()) {
				// 文件夹和已导入的文件会忽略
				if (!item.isFile() || item.imported) {
					continue;
				}

				if (this.getSelectItems().contains(item)) {
					result = true;
				} else {
					result = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 判断是否没有选中任何文件
	public boolean isNoneSelected()
	{
		return this.getSelectItems().isEmpty();
	}

	public boolean isAllImported() {
		// True when no file remains to import, which also holds for an empty list or a list of
		// only folders.
		for (BookFile item : getData()) {
			// 文件夹和已导入的文件会忽略
			if (!item.isFile() || item.imported) {
				continue;
			}

			return false;
		}

		return true;
	}

	// 根据选择的文件数目，更新按钮状态
	public void updateButtons()
	{
		List<BookFile> items = this.getSelectItems();

		// The label follows the selection size. A count of 0 removes any "(0)" text, 50 or more
		// replaces the count digits with "50+" (73 becomes "50+"), and otherwise the formatted
		// text is used as is.
		String tx = FormatUtils.formatResource(R.string.import_all_books,
				items.size());
		if (items.size() == 0) {
			importButton.setText(tx.replace("(0)", ""));
		} else if (items.size() >= 50) {
			importButton.setText(tx.replace(items.size() + "", "50+"));
		} else {
			importButton.setText(tx);
		}

		if(this.isAllSelected())
		{
			selectAllButton.setText(this.context.getResources().getString(R.string.cancel_all_label));
		}
		else
		{
			selectAllButton.setText(this.context.getResources().getString(R.string.select_all_label));
		}

		// With nothing left to import, all three buttons are disabled; otherwise select-all is
		// enabled and the other two follow whether anything is selected.
		if (isAllImported()) {
			selectAllButton.setBackgroundResource(R.drawable.book_import_disable);
			selectAllButton.setEnabled(false);

			secondButton.setBackgroundResource(R.drawable.book_import_disable);
			secondButton.setEnabled(false);

			importButton.setBackgroundResource(R.drawable.book_import_disable);
			importButton.setEnabled(false);
		} else {
			selectAllButton.setBackgroundResource(R.drawable.book_import_button_selector);
			selectAllButton.setEnabled(true);

			if (this.isNoneSelected()) {
				secondButton.setBackgroundResource(R.drawable.book_import_disable);
				secondButton.setEnabled(false);

				importButton.setBackgroundResource(R.drawable.book_import_disable);
				importButton.setEnabled(false);
			} else {
				secondButton.setBackgroundResource(R.drawable.book_import_button_selector);
				secondButton.setEnabled(true);

				importButton.setBackgroundResource(R.drawable.book_import_button_selector);
				importButton.setEnabled(true);
			}
		}
	}

	public void setButtons(Button second, Button select, Button import_button)
	{
		// The first argument becomes the select-all button and the second becomes secondButton,
		// whatever the parameter names suggest.
		selectAllButton = second;

		secondButton = select;

		importButton = import_button;
	}

	// 选择模式的选择
	public void setSelectMode(int mode)
	{
		this.selectMode = mode;

		switch(this.selectMode)
		{
		case 1:
			// Clears first so the selection is rebuilt from scratch before every importable file
			// is added.
			this.clearSelectItem();

			for (BookFile item : getData()) {
				// 文件夹和已导入的文件会忽略
				if (!item.isFile() || item.imported) {
					continue;
				}

				addSelectItem(item);
			}
			break;
		case 2:
			this.clearSelectItem();

			break;
		case 0:
		default:
			break;
		}

		// The selection changed outside any click handler, so both the buttons and every checkbox
		// row must be redrawn.
		updateButtons();

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int pos, View cv, ViewGroup parent)
	{

		final BookFile item;
		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();

			cv = View.inflate(context, R.layout.file_list_item, null);

			// A new row caches its child views in a ViewHolder stored as its tag, so recycled rows
			// skip the lookups.
			holder.bindViews(cv);

			cv.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)cv.getTag();
		}

		item = this.getItem(pos);

		try {
			String text = item.getNameWithoutExtension();
			// /sdcard/ 下的路径显示为书库名称
			if (text.contains("/sdcard/"))
			{
				// Drops the first 21 characters (8 for "/sdcard/" plus 13) and prefixes the store
				// label. A shorter name throws, and the catch below leaves the rest of the row
				// unbound.
				text = context.getString(R.string.common_label_bookStore) + text.substring("/sdcard/".length() + 13);
			}
			holder.iconView.setVisibility(View.VISIBLE);
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);

			holder.nameView.setText(TextFormatter.translateIfNeeded(text));

			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.spToPx(ApplicationInit.appContext, 20.0F));
			holder.nameView.setSingleLine();
			holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

			if (!item.isFile()) {
				holder.iconView.setImageResource(R.drawable.folder);

				holder.fileTypeView.setVisibility(View.GONE);
			} else {
				holder.iconView.setImageResource(R.drawable.file_type);

				holder.fileTypeView.setVisibility(View.VISIBLE);
				holder.fileTypeView.setText(item.getTypeLabel());
			}

			holder.moreView.setImageResource(R.drawable.right_more_selector);

			// The click handler below changes this list captured at bind time, while updateButtons
			// calls getSelectItems again.
			final List<BookFile> items = getSelectItems();

			// For folders this counts filtered children once and caches the text on the item.
			String description = item.getSizeLabel(context);
			holder.descriptionView.setText(description);

			// Hidden by default; only folders that are not imported show the more arrow.
			holder.moreView.setVisibility(View.GONE);

			if (item.isFile()) {// 只有文件才存在下面两个
				if (item.imported) {// 判断文件是否被导入
					holder.checkIconView.setVisibility(View.GONE);

					holder.checkView.setVisibility(View.VISIBLE);
					holder.checkView.setBackgroundResource(R.color.android_white);
					holder.checkView.setText(R.string.file_been_imported);
					holder.checkView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DeviceUtils2.spToPx(ApplicationInit.appContext, 18.0F));
					holder.checkView.setTextColor(context.getResources()
							.getColor(R.color.alpha_gray));

					// Clearing the listener stops a recycled row from keeping the toggle handler
					// of the file it showed before.
					holder.containerView.setOnClickListener(null);
					holder.containerView.setVisibility(View.VISIBLE);
				} else {
					holder.containerView.setVisibility(View.VISIBLE);

					holder.checkIconView.setVisibility(View.VISIBLE);
					holder.checkView.setVisibility(View.GONE);

					// 设置按钮

					holder.checkIconView
					.setBackgroundResource(items.contains(getItem(pos)) ? R.drawable.checkbox_2_sel
							: R.drawable.checkbox_2_unsel);

					// A final copy so the click handler can update this row's checkbox image.
					final ViewHolder finalHolder = holder;
					holder.containerView.setOnClickListener(new View.OnClickListener() {
						@SensorsDataInstrumented
						@Override
						public void onClick(View v) {
							// Toggles this item's membership and swaps the checkbox image; only
							// the buttons are refreshed, not the whole list.
							if (items.contains(item)) {
								finalHolder.checkIconView
										.setBackgroundResource(R.drawable.checkbox_2_unsel);
								
								finalHolder.checkView.setText("");
								items.remove(item);
							} else {
								finalHolder.checkView.setText("");
								items.add(item);
								finalHolder.checkIconView
										.setBackgroundResource(R.drawable.checkbox_2_sel);
							}

							// 只刷新按钮状态
							updateButtons();

							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			} else {
				if (item.imported) {// 已导入的文件夹
					holder.checkIconView.setVisibility(View.GONE);

					holder.checkView.setVisibility(View.VISIBLE);
					holder.checkView.setBackgroundResource(R.color.android_white);
					holder.checkView.setText(R.string.file_been_imported);
					holder.checkView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DeviceUtils2.spToPx(ApplicationInit.appContext, 18.0F));
					holder.checkView.setTextColor(context.getResources()
							.getColor(R.color.alpha_gray));

					holder.containerView.setOnClickListener(null);
					holder.containerView.setVisibility(View.VISIBLE);
				} else {	// 文件夹显示更多图标
					holder.moreView.setVisibility(View.VISIBLE);

					// Plain folders have neither a checkbox nor an imported label, so the whole
					// check area is hidden.
					holder.containerView.setVisibility(View.GONE);
				}
			}

		} catch (Exception ex) {

		}

		return cv;
	}

	/**
	 * Mode 0 sorts by pinyin name, 1 by newest modification time and 2 by smallest size. If the
	 * comparator throws, the exception is swallowed and the refresh is skipped.
	 */
	public void sortBy(int sortMode)
	{
		try
		{
			Collections.sort(this.getData(), new PinyinComparator(sortMode));
			notifyDataSetChanged();
		}
		catch(Exception ex)
		{

		}
	}

	public class ViewHolder {
		public TextView nameView;

		public TextView fileTypeView;

		public TextView descriptionView;
		public TextView checkIconView;

		public LinearLayout containerView;

		public ImageView iconView;

		public ImageView moreView;

		public TextView checkView;

		/**
		 * Runs once on each new row view before the holder is used; every view is looked up by id
		 * in the file_list_item layout.
		 */
		public void bindViews(View view) {
			descriptionView = (TextView) view.findViewById(R.id.discript);
			checkView = (TextView) view.findViewById(R.id.check);
			fileTypeView = (TextView) view.findViewById(R.id.file_type);
			moreView = (ImageView) view.findViewById(R.id.more_file);
			iconView = (ImageView) view.findViewById(R.id.file_icon);
			nameView = (TextView) view.findViewById(R.id.name);

			containerView = (LinearLayout) view
					.findViewById(R.id.LinearLayout03);

			checkIconView = (TextView) view.findViewById(R.id.checkIcon);

		}
	}
}
