/*
 * Stand-in for the User Messaging Platform SDK (com.google.android.ump, served by no registry):
 * a consent form; only its dismissal listener is used.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
