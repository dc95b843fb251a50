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
}
