package com.tormelin.bookshelf;

import android.app.Activity;

import com.tormelin.common.guide.WizardHelper;

/**
 * The shelf's guide, shown once the home screen's guides end on the shelf: the shelf manager
 * wizard, unless it was seen.
 */
public final class BookShelfNames {
    private BookShelfNames() {
    }

    public static void showShelfGuide(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WizardHelper helper = new WizardHelper();
        if (helper.shouldShow(WizardHelper.Wizard.shelf_manager)) {
            helper.createWizardPopup(activity, WizardHelper.Wizard.shelf_manager, null);
        }
    }

    /** The key a cached file of a shelf book goes by: its name without the extension. */
    public static String nameKey(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The key of a shelf book's file: its name without the extension. */
    public static String pathKey(String absolutePath) {
        return nameKey(new java.io.File(absolutePath).getName());
    }

    /** The other key of a shelf book's file: its whole name. */
    public static String altPathKey(String absolutePath) {
        return new java.io.File(absolutePath).getName();
    }
}
