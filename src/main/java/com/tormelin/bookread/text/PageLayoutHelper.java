/*
 * Builds two request URLs through NetWriter and computes a grid layout from the screen metrics.
 * computeLayout fixes three columns and derives the number of rows from the height left after the
 * status bar, the action bar and a title area. The resulting PageLayout reports items per page as
 * rows times columns.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.data.AppUtils;

public class PageLayoutHelper {

    /**
     * TextUtils.isEmpty catches both null and empty book ids, and either is sent as BookID 0.
     */
    public static String buildBookUrl(int pageIndex, int pageSize, String bookId) {

        NetWriter writer = new NetWriter();

        if (!TextUtils.isEmpty(bookId)) {
            writer.append("BookID", bookId);
        } else {
            writer.append("BookID", 0);
        }

        return writer.url(40026);
    }

    public static String buildPageUrl(int pageIndex, int pageSize, String bookId) {
        NetWriter writer = new NetWriter();

        writer.append("PageIndex", pageIndex);
        // A page size of 0 is sent as an empty value rather than "0". Any other size is sent as
        // its digits, so 12 gives "12".
        writer.append("PageSize", pageSize == 0 ? "" : String.valueOf(pageSize));
        if (!TextUtils.isEmpty(bookId)) {
            writer.append("BookID", bookId);
        } else {
            writer.append("BookID", 0);
        }

        return writer.url(40007);
    }

    /**
     * Returns null when there is no activity. Otherwise the sizes are pixels converted from dp or
     * sp, so the result depends on screen density.
     */
    public static PageLayout computeLayout(Activity activity) {

        PageLayout pageLayout = null;

        if (activity != null) {
            DisplayMetrics dm = ApplicationInit.appContext.getResources().getDisplayMetrics();
            ScreenSize size = BitmapUtil.getDrawableSize(R.drawable.cover_background);
            int screenHeight = dm.heightPixels;

            // This is an exact model match. On that device, 60 pixels are taken off the usable
            // height before any row math.
            if (Build.MODEL.equals("Kindle Fire")) {
                screenHeight = screenHeight - 60;
            }

            int offsetTop = StatusBarUtils.getStatusBarHeight(activity);

            int imageHeight = size.height;
            int titleHeight = (int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12);
            // Screens taller than 960 pixels use the smaller row height of 130sp, and other
            // screens use 135sp.
            int itemHeight = (int) (screenHeight > 960 ? AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 130) : AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 135));
            int actionBarHegiht = (int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44);

            int titleBottomHeight = (int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50);
            // Rows that fit below status bar, action bar and title area, e.g.
            // (1920-72-132-150)/390 = 4. At least one row is always kept.
            int lineNumber = Math.max(1, (screenHeight - offsetTop - actionBarHegiht - titleBottomHeight) / itemHeight);
            // Width is split with integer division, so 1080 pixels give 360 per column and 1081
            // pixels leave 1 pixel over.
            int columnWidth = dm.widthPixels / 3;
            int columnNumber = 3;

            int titleBottomHeight2 = (int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54);
            // Uses a 54dp title area instead of 50dp and divides the remaining height among the
            // rows. At density 3 that is (1920-72-132-162)/4 = 388 pixels per row. lineNumber is
            // at least 1, so the division cannot be by zero.
            int lineSpacing = (screenHeight - offsetTop - actionBarHegiht - titleBottomHeight2) / lineNumber;

            pageLayout = new PageLayout(lineNumber, columnNumber, columnWidth, itemHeight, lineSpacing);
        }
        return pageLayout;
    }

    /**
     * Plain grid description. The two-argument constructor leaves column width, line spacing and
     * item height at 0.
     */
    public static class PageLayout {
        public int lineCount;
        public int columnCount;
        public int columnWidth;
        public int lineSpacing;
        public int itemHeight;

        public PageLayout(int lineNumber, int columnNumber) {
            this.lineCount = lineNumber;
            this.columnCount = columnNumber;
        }

        public PageLayout(int lineNumber, int columnNumber, int columnWidth, int itemHeight, int lineSpacing) {
            this.lineCount = lineNumber;
            this.columnCount = columnNumber;
            this.columnWidth = columnWidth;
            this.itemHeight = itemHeight;
            this.lineSpacing = lineSpacing;
        }

        public int getItemHeight() {
            return itemHeight;
        }

        public int getColumnWidth() {
            return columnWidth;
        }

        public int getColumnCount() {
            return columnCount;
        }

        public int getLineCount() {
            return lineCount;
        }

        public int getLineSpacing() {
            return lineSpacing;
        }

        /**
         * Items per page: 4 rows of 3 columns give 12.
         */
        public int getPageSize() {
            return (lineCount * columnCount);
        }
    }
}
