/*
 * Lets the user pick one image from the device's MediaStore, or take a new photo, and returns its
 * file path to the caller as result code 100 under the extra "path". onCreate sizes square grid
 * cells. initViews puts a null camera entry at index 0 and binds the adapter, then loadImages
 * appends up to queryLimit of the newest images. The adapter's checkbox listeners keep a single
 * selection through the shared selectedIndex and selectedCheckBox, which sendImag reads. The
 * camera path asks for permission, inserts an empty media row as the capture target, and in
 * onActivityResult reads that row's file path back.
 */
package com.tormelin.setting;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.tormelin.BaseActivity;
import com.tormelin.PermissionCallback;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.image.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends BaseActivity {

	private GridView gridView;
	private Button confirmButton;
	private View backButton;
	/**
	 * Must match the request code checked in onActivityResult.
	 */
	private final int cameraRequestCode = 1;
	public ContentResolver contentResolver;
	/**
	 * Index 0 holds null for the camera cell, so real images start at position 1.
	 */
	List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Grid position of the chosen image: 0 until any choice is made, and -1 after the user
	 * unchecks the current choice.
	 */
	int selectedIndex;
	/**
	 * Checkbox currently showing the selection; cleared when its recycled view is rebound to an
	 * unselected item.
	 */
	CheckBox selectedCheckBox;

	private int columnCount = 3;
	int screenWidth;
	int columnWidth;
	AbsListView.LayoutParams itemLayoutParams;


	private void loadImages() {
		//加载所有图片
		Cursor cursor = null;
		try {
			//构造查询语句
			String selection = Media.SIZE + " > ?";
			String[] selectionArgs = {
					minSizeArg
			};

			// 开始查询
			cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, selection + "", selectionArgs, "datetaken DESC " + orderClause);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					String fileUri = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
					ImageItem image = new ImageItem(fileUri);
					images.add(image);

				}
				cursor.close();
				cursor = null;
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Closes a cursor left open when an exception stops the loop midway; the exception is
			// only printed, so images keeps whatever rows were added before it.
			if (null != cursor && !cursor.isClosed()) {//查询完毕后关闭cursor
				cursor.close();
				cursor = null;
			}

		}

	}

	private void initViews() {
		confirmButton = (Button)findViewById(R.id.bt1);

		backButton = findViewById(R.id.back);
		// first cell is the camera entry
		images.add(null);

		gridView = (GridView)findViewById(R.id.gv);
		gridView.setNumColumns(columnCount);
		// loadImages queries through this resolver, so initViews must run before it in onCreate.
		contentResolver = getContentResolver();
		ImageGridAdapter imageGridAdapter = new ImageGridAdapter();
		gridView.setAdapter(imageGridAdapter);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_picker);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Widths above widthThreshold get one more column: a 1080-pixel screen gets 4 columns of
		// 270 pixels, and a 720-pixel screen gets 3 columns of 240.
		if(screenWidth > widthThreshold){
			columnCount ++;
		}
		columnWidth = screenWidth / columnCount;
		// Cells are square, and the same columnWidth drives thumbnail subsampling.
		itemLayoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
		initViews();
		try {
			loadImages();
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the selection and the pending capture target, so a recreated activity can still
		// resolve the camera result.
		selectedIndex = savedInstanceState.getInt("imagepicker_index");
		captureUri = savedInstanceState.getParcelable("imagepicker_capture_uri");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("imagepicker_index", selectedIndex);
		outState.putParcelable("imagepicker_capture_uri", captureUri);
		super.onSaveInstanceState(outState);
	}

	public void sendImag(View view){
		Intent mIntent = new Intent();
		// Relies on selectedIndex pointing at a real image; the confirm button is enabled only
		// while one is selected.
		mIntent.putExtra("path", images.get(selectedIndex).getPath());
		setResult(100, mIntent);
		finish();
	}

	private class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			final ImageItem item = images.get(position);
			final ViewHolder holder;
			if(null == view){
				view = View.inflate(ImagePickerActivity.this, R.layout.layout_image_pick_item, null);
				view.setLayoutParams(itemLayoutParams);
				holder = new ViewHolder();
				holder.checkBox = (CheckBox)view.findViewById(R.id.cb1);
				holder.thumbnail = (ImageView)view.findViewById(R.id.img1);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}

			// Position 0 is the camera cell: it has no checkbox, and its thumbnail click asks for
			// CAMERA before openCamera. It returns early, skipping selection and thumbnail
			// loading.
			if(position == 0){
				holder.checkBox.setVisibility(View.GONE);
				holder.thumbnail.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						requestPermission(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {//打开摄像头需要CAMERA权限
							@Override
							public void onPermissionsDenied(String[] deniedPermissions) {
							}

							@Override
							public void onPermissionsGranted(String[] grantedPermissions) {
								openCamera();
							}
						});
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				holder.thumbnail.setImageResource(R.drawable.take_photo);
				holder.thumbnail.setScaleType(ScaleType.CENTER_INSIDE);
				return view;
			}else{
				holder.checkBox.setVisibility(View.VISIBLE);
				// A recycled view may come from the camera cell, so its click listener is removed
				// here.
				holder.thumbnail.setOnClickListener(null);
			}

			// Detaching the listener first stops setChecked from firing the previous listener
			// while the view is rebound.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(item.isSelected());

			if(item.isSelected()){
				confirmButton.setEnabled(true);
				selectedCheckBox = holder.checkBox;
			}else if(selectedCheckBox == holder.checkBox){
				selectedCheckBox = null;
			}

			holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				@SensorsDataInstrumented
				public void onCheckedChanged(CompoundButton checkBox, boolean value) {

					if(value &&  selectedCheckBox != holder.checkBox){
						confirmButton.setEnabled(true);
						// selectedIndex > 0 skips both the camera cell and the cleared state of
						// -1.
						ImageItem tempItem = (selectedIndex > 0 && selectedIndex < getCount()) ? (ImageItem)getItem(selectedIndex) : null;
						selectedIndex = position;
						if(null != selectedCheckBox){
							// Unchecking the old box re-enters this listener through the next
							// branch, which clears the flag on the item at the new selectedIndex.
							// Setting item selected further down restores it, so this order must
							// be kept.
							selectedCheckBox.setChecked(false);
						}
						if(null != tempItem){
							// Clears the old item even when its checkbox was recycled and is no
							// longer selectedCheckBox.
							tempItem.setSelected(false);
						}
						item.setSelected(value);
						selectedCheckBox = holder.checkBox;
					}else if(!value && selectedCheckBox == holder.checkBox && selectedIndex != position){
						((ImageItem)getItem(selectedIndex)).setSelected(false);

					}else if(!value && selectedCheckBox == holder.checkBox && selectedIndex == position){
						((ImageItem)getItem(position)).setSelected(false);
						// The user unchecked the current choice, so nothing is selected and
						// confirm is disabled.
						confirmButton.setEnabled(false);
						selectedCheckBox = null;
						selectedIndex = -1;
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(checkBox);
				}
			});

			String path = item.getPath();
			ImageView thumbnail = holder.thumbnail;
			holder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.load(new ImageLoader.ImageLoadTask<ImageView, Void>(path, thumbnail){

				@Override
				public Bitmap loadBitmap(ImageView view, String path) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel and drops alpha.
					options.inPreferredConfig=Bitmap.Config.RGB_565;
					// The first pass reads only the dimensions into outWidth and outHeight.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					options.inJustDecodeBounds = false;
					// This is the integer ratio of the larger side to the cell width. A 4000x3000
					// photo in 270-pixel cells gives 14, which the decoder rounds down to a power
					// of two, 8, yielding 500x375. Images smaller than a cell give 0 and are
					// decoded at full size.
					options.inSampleSize = (int)(Math.floor(Math.max(options.outHeight, options.outWidth) / columnWidth));
					return BitmapFactory.decodeFile(path, options);
				}

				@Override
				public void onBitmapLoaded(ImageView view, String path, Bitmap bitmap) {
					if(null != bitmap && !bitmap.isRecycled()){

						view.setImageBitmap(bitmap);
					}
				}

				@Override
				protected void resetView(ImageView view, String path) {
					// Blanks the cell so a reused view does not keep another image's bitmap.
					view.setImageBitmap(null);
				};
			});

			return view;
		}

	}
	class ViewHolder{
		private CheckBox checkBox;
		private ImageView thumbnail;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == cameraRequestCode && Activity.RESULT_OK == resultCode){
			// Some camera apps return the saved image's URI; otherwise the row created in
			// openCamera, possibly restored from saved state, is used.
			if(data != null && data.getData() != null){
				captureUri = data.getData();
			}
			String[] pro = { Media.DATA };

			@SuppressWarnings("deprecation")
			Cursor actualimagecursor = this.managedQuery(captureUri,pro, null, null, null);

			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(Media.DATA);

			// The file path is read from the first row of the capture URI.
			actualimagecursor.moveToFirst();

			String img_path = actualimagecursor.getString(actual_image_column_index);

			Intent mIntent = new Intent();

			mIntent.putExtra("path", img_path);

			this.setResult(100, mIntent);

			finish();
		}
	}

	public void openCamera() {
		try{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();

			// Inserting empty values creates a new media row whose URI the camera writes the photo
			// into.
			captureUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, cameraRequestCode);
		}catch (ActivityNotFoundException e) {
			ToastUtil.show(R.string.cannot_find_camera);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every exit, since the back button, sendImag and a camera result all end through
		// finish.
		ImageLoader.clear();
	}

	@Override
	public boolean isNeedExecuteFlingExit() {
		return false;
	}

	Uri captureUri = null;
	private int widthThreshold = 1060;
	private int queryLimit = 300;
	/**
	 * Instance initializers run in declaration order, so queryLimit and minSize must stay above
	 * the strings built from them.
	 */
	private String orderClause = " LIMIT " + queryLimit;
	private int minSize = 0;
	private String minSizeArg = minSize * 1024 + "";
}
