/*
 * Looks up the current chapter info from an activity, or from the activity that owns a view. It
 * returns null when that activity does not implement BookChapterInfoProvider.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.View;

import com.tormelin.ActivityUtils;

public class ChapterInfoUtils {
    public static BookChapterInfo getChapterInfoFromActivity(Activity activity) {
        if (activity instanceof BookChapterInfoProvider) {
            return ((BookChapterInfoProvider) activity).getCurrentBookChapterInfo();
        }
        return null;
    }

    public static BookChapterInfo getChapterInfoFromView(View view) {
        Activity activity = ActivityUtils.getActivity(view);
        return getChapterInfoFromActivity(activity);
    }
}
