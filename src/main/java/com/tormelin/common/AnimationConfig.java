package com.tormelin.common;

import android.content.res.Resources;

/** Animation lengths in milliseconds, by level: 0 short, 1 medium, 2 long (the system's values). */
public class AnimationConfig {

    public static int getDuration(int level) {
        int id;
        switch (level) {
            case 0:
                id = android.R.integer.config_shortAnimTime;
                break;
            case 1:
                id = android.R.integer.config_mediumAnimTime;
                break;
            default:
                id = android.R.integer.config_longAnimTime;
                break;
        }
        return Resources.getSystem().getInteger(id);
    }
}
