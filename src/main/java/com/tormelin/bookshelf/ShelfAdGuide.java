package com.tormelin.bookshelf;

import android.app.Activity;
import android.app.Dialog;

import com.tormelin.databinding.ShelfAdGuideLayoutBinding;

import prefs.PreferenceHelper;

/**
 * The one-time guide to the shelf's watch-ad task (ShelfAdViewHolder): shown once, and marked as
 * seen when it opens.
 */
public final class ShelfAdGuide {
    public static final String KEY_GUIDE_SHOWN = "shelf_ad_guide_shown";

    private ShelfAdGuide() {
    }

    public static void showGuide(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        ShelfAdGuideLayoutBinding binding = ShelfAdGuideLayoutBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        PreferenceHelper.getDefault().putBoolean(KEY_GUIDE_SHOWN, true);
    }
}
