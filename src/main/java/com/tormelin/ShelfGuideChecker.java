package com.tormelin;

import com.tormelin.common.guide.WizardHelper;

/**
 * Whether the shelf's guide is still to be shown (the shelf manager wizard not yet seen).
 */
public final class ShelfGuideChecker {
    private ShelfGuideChecker() {
    }

    public static boolean shouldShow() {
        return new WizardHelper().shouldShow(WizardHelper.Wizard.shelf_manager);
    }
}
