/*
 * Builds reading-history rows for a list without a view holder, so views are looked up on every
 * call. For each HistoryRecord it decides a display title and chapter line, loads a cover from the
 * record's cover URL, its BookShelfItem or a drawable puller, and sets time and percent. Records
 * flagged 250250 or 250251 take a short path; others derive names from the reading position,
 * chapter URL or file path.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.adapter.DataAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.List;

import app.data.AppUtils;
import app.db.entity.HistoryRecord;
import app.media.ReadingPosition;
import app.text2.StringUtils;
import app.util.core.TextFormatter;

public class HistoryAdapter extends DataAdapter<HistoryData> {

    public HistoryAdapter(Context context) {
        super(context, null);
    }

    public HistoryAdapter(Context context, List<HistoryData> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_history, null);
        }

        RoundedImageView imageView = (RoundedImageView)convertView.findViewById(R.id.cover);

        // The list item is read as a HistoryRecord; bookName and absFileName both hold the file
        // path.
        HistoryRecord fb = getItem(position);
        String name = null;
        String fileName = fb.getChapterName();
        String bookName = fb.getFilePath();
        String bookUrl = fb.getChapterURL();
        String absFileName = fb.getFilePath();
        String localBookName = null;

        // extra flags 250250 / 250251 mark network books with their own cover url
        if (fb.getExtraFlag() == 250250L || fb.getExtraFlag() == 250251L) {
            localBookName = fb.getFilePath();
            fileName = fb.getChapterName();
            ImageLoader2.load(imageView, fb.getCoverUrl());
        } else {
            // An active ReadingPosition with text supplies the title directly and skips the path
            // rules below.
            ReadingPosition rp = new ReadingPosition(absFileName);
            if (rp.isActive() && rp.text != null) {
                localBookName = rp.text;
            } else {
                // Taken when a chapter name exists and the chapter URL is non-empty or the path
                // ends in .txt or gif; e.g. path /books/a.txt first gives a.txt, which a name from
                // the URL or BookFileUtils then replaces.
                if (fileName != null && ((bookUrl != null && !bookUrl.equals("")) || bookName.endsWith(".txt") || bookName.endsWith("gif"))) {
                    localBookName = bookName.substring(bookName.lastIndexOf("/") + 1);
                    name = AppUtils.getBookName(bookUrl);
                    if (StringUtils.isEmpty(name)) {
                        name = BookFileUtils.resolveBookName(fb.getBookID(), bookName);
                    }

                    if (StringUtils.isEmpty(name)) {
                        // With no resolvable name the chapter line is cleared, though
                        // stripTimePrefix then runs on the empty string.
                        fileName = "";
                    } else {
                        localBookName = name;
                    }
                    fileName = AppUtils.stripTimePrefix(fileName);
                } else {
                    // Only a slash past index 0 strips the directory: dir/a.epub gives a.epub,
                    // while /a.epub leaves the title null.
                    if (bookName.lastIndexOf("/") > 0) {
                        localBookName = bookName.substring(bookName.lastIndexOf("/") + 1);
                    }
                }
            }

            BookShelfItem item = fb.item;
            if (item != null) {
                BookShelfHelper.loadCover(imageView, item);
            } else {
                // Without a shelf item the cover is pulled from coverUrl, with a default drawable
                // rounded to the image view's corner radius.
                android.graphics.drawable.GradientDrawable defaultCover = ImageOptions.create();
                defaultCover.setCornerRadius(imageView.getCornerRadius());
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(fb.coverUrl, defaultCover, imageView);
            }
        }


        String bookNameText = BookShelfDirs.getDisplayName(localBookName);
        String fileNameText = BookShelfDirs.getDisplayName(fileName);
        ((TextView) convertView.findViewById(R.id.name)).setText(TextFormatter.format(bookNameText));
        ((TextView) convertView.findViewById(R.id.content)).setText(TextFormatter.format(fileNameText));
        ((TextView) convertView.findViewById(com.tp.adx.R.id.time)).setText(fb.getLastReadTime());
        TextView percent = (TextView) convertView.findViewById(R.id.percent);
        percent.setText("[" + fb.getPercentum() + "%]");

        // Only flag 250250 hides the percent; 250251 and every other record show it, and both
        // branches set visibility because the view may be recycled.
        if (fb.getExtraFlag() == 250250L) {
            percent.setVisibility(View.GONE);
        } else {
            percent.setVisibility(View.VISIBLE);
        }

        convertView.setTag(fb);
        return convertView;
    }
}
