package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Sends the gender picked at first launch to the server: the user info edit with only the gender
 * set.
 */
public class GenderSubmitTask extends UserInfoEditTask {
    public GenderSubmitTask(Activity activity, Intent data, Bitmap icon, String uname, int gender,
                            String province, String city, String birthday, String country, boolean finishOnSuccess) {
        super(activity, data, icon, uname, gender, province, city, birthday, country, finishOnSuccess);
    }
}
