package com.tormelin.browser.iconifiedText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.zone.adapter.DataAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.AppUtils;
import app.filebrowser.BookFile;
import app.filebrowser.IconItem;
import app.filebrowser.PinyinComparator;

/**
 * The rows of the image browser: each folder and file by name, an image file with its thumbnail.
 * book is the shelf book the chosen picture is for.
 */
public class FileListAdapter extends DataAdapter<BookFile> {

    public final BookShelfItem book;
    public final Map<String, Bitmap> thumbnails = new HashMap<>();

    public FileListAdapter(Context context, BookShelfItem book) {
        super(context);
        this.book = book;
    }

    public void setItems(List<BookFile> items) {
        pointDataArray(items);
        notifyDataSetChanged();
    }

    /** 0 by name, 1 by time, 2 by size (PinyinComparator's modes). */
    public void setSortType(int sortType) {
        Collections.sort(getData(), new PinyinComparator(sortType));
        notifyDataSetChanged();
    }

    public void resume() {
        notifyDataSetChanged();
    }

    /** Frees the thumbnails. */
    public void release() {
        for (Bitmap bitmap : thumbnails.values()) {
            bitmap.recycle();
        }
        thumbnails.clear();
    }

    public Drawable thumbnail(BookFile file) {
        if (!file.isFile() || !AppUtils.endsWithAnySuffix(file.getName().toLowerCase(), R.array.fileEndingImage)) {
            return null;
        }
        Bitmap bitmap = thumbnails.get(file.getPath());
        if (bitmap == null) {
            int size = AppUtils.dpToPxInt(48.0F);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return null;
            }
            thumbnails.put(file.getPath(), bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookFile file = getData().get(position);
        IconifiedTextView_list view;
        if (convertView instanceof IconifiedTextView_list) {
            view = (IconifiedTextView_list) convertView;
            view.setText(file.getName());
            view.setIcon(thumbnail(file));
        } else {
            view = new IconifiedTextView_list(context, new IconItem(file.getName(), thumbnail(file)));
        }
        return view;
    }
}
