/*
 * Stand-in for the User Messaging Platform SDK (com.google.android.ump, served by no registry):
 * the entry point: the app's one ConsentInformation, and the consent form, which is shown only when
 * consent is REQUIRED (and cannot be loaded here).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        boolean required = getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        FormError error = required ? new FormError(FormError.INTERNET_ERROR, "The consent form could not be loaded.") : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
