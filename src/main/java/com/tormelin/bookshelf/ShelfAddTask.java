/*
 * Starts a shelf update for the given paths and stops early when the weakly held presenter or its
 * view is gone. BookShelfDirs.collectMissing fills lists of missing paths and names. With none
 * missing, finishShelfUpdate runs right away on the current thread. Otherwise PermissionCheckTask
 * runs through runSafelyOnIo with the activity, and it calls finishShelfUpdate with the same
 * arguments only if the sync succeeds.
 */
package com.tormelin.bookshelf;

import android.app.Activity;

import app.bookshelf.BookShelfPageView;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;

import com.tormelin.frame.kotlin.KotlinUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShelfAddTask implements Runnable {
    public final BookShelfPresenter2 outer;
    public final WeakReference<BookShelfPresenter2> presenterRef;
    public final List paths;
    public final WeakReference<Activity> activityRef;
    public final BookShelfItem item;
    public final boolean keepPosition;
    public final boolean withAds;

    public ShelfAddTask(BookShelfPresenter2 outer, WeakReference<BookShelfPresenter2> presenterRef, List paths, WeakReference<Activity> activityRef, BookShelfItem item, boolean keepPosition, boolean withAds) {
        this.outer = outer;
        this.presenterRef = presenterRef;
        this.paths = paths;
        this.activityRef = activityRef;
        this.item = item;
        this.keepPosition = keepPosition;
        this.withAds = withAds;
    }

    @Override
    public void run() {
        BasePresenter<BookShelfPageView, ?> presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        PresenterView view = presenter.getView();
        if (view == null) {
            return;
        }

        view.getContext();

        ArrayList<String> missingPaths = new ArrayList<>();
        ArrayList<String> missingNames = new ArrayList<>();
        // Both lists start empty and are filled by collectMissing; whether missingPaths stays
        // empty decides the branch below.
        BookShelfDirs.collectMissing(paths, missingPaths, missingNames);

        if (!missingPaths.isEmpty()) {
            KotlinUtils.INSTANCE.runSafelyOnIo(activityRef.get(), new PermissionCheckTask(this, missingPaths, missingNames));
        } else {
            outer.finishShelfUpdate(presenterRef, item, keepPosition, paths, withAds);
        }
    }
}
