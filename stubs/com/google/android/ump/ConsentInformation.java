/*
 * Stand-in for the User Messaging Platform SDK (com.google.android.ump, served by no registry):
 * the user's consent state. No consent server is reachable here: an update request fails with an
 * internet error, so the state stays as it was (UNKNOWN from the start and after reset), and ads may
 * be requested only with consent OBTAINED or NOT_REQUIRED.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        FormError error = new FormError(FormError.INTERNET_ERROR, "No consent server is reachable.");
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentInfoUpdateFailure(error));
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized boolean canRequestAds() {
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    public synchronized void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }
}
