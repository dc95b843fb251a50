/*
 * Sign-in provider for platform 905, registered as a SocialApi service through AutoService.
 * getPlatformInfo builds a One Tap request that accepts saved passwords and Google ID tokens,
 * starts it, and launches the returned intent sender for result with REQUEST_AUTH.
 * onActivityResult decodes the credential from the returned intent and reports a user map, a
 * cancel or an error. The callback waits in authListener between those two calls and is cleared
 * once an outcome is reported.
 */
package com.tormelin.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormelin.ManifestMetaReader;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.SimpleSocialApi;
import com.tormelin.share.SocialApi;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.auto.service.AutoService;

import java.util.HashMap;
import java.util.Map;

@AutoService(SocialApi.class)
public class GoogleAuthApi extends SimpleSocialApi implements SocialApi.SocialAuthApi {

    /**
     * Request code for the intent sender; onActivityResult matches it against its auth argument.
     */
    static final int REQUEST_AUTH = 126;
    public static String TAG = "GoogleAuthApi";

    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    private AuthCallback authListener;

    @Override
    public int getSocialPlatform() {
        // Platform number that both getPlatformInfo and onActivityResult switch on, and that each
        // callback receives.
        return 905;
    }

    @Override
    public boolean isSupportShare(int shareMedia) {
        // Sharing is not supported for any media; this API only signs in.
        return false;
    }

    @Override
    public void getPlatformInfo(final Activity activity, int shareMedia, AuthCallback listener) {
        // For any shareMedia other than 905 nothing happens and the listener is never called.
        switch (shareMedia) {
            case 905: {
                // Stored so that the asynchronous result in onActivityResult can reach it.
                this.authListener = listener;
                // 登录请求
                signInRequest = BeginSignInRequest.builder()
                        .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                                .setSupported(true)
                                .build())
                        .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                //一定要设置的serverClientid
                                .setServerClientId(ManifestMetaReader.getMetaDataWithPrefix(activity, "GOOGLE_SERVER_CLIENT_ID", null))
                                // 不仅限于此前通过此应用登录的帐号
                                .setFilterByAuthorizedAccounts(false)
                                .build())
                        .setAutoSelectEnabled(true)//自动登录
                        .build();

                // Kept in a field because onActivityResult needs the same client to decode the
                // returned intent.
                oneTapClient = Identity.getSignInClient(activity);

                // 发起登录请求
                oneTapClient.beginSignIn(signInRequest)
                        .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
                            // Registered against the activity, so the Tasks API removes this
                            // listener when that activity stops.
                            @Override
                            public void onSuccess(BeginSignInResult result) {
                                try {
                                    // Launched from the caller's activity, so the result arrives
                                    // in that activity's onActivityResult with REQUEST_AUTH.
                                    activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), REQUEST_AUTH, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    e.getLocalizedMessage();
                                    getAuthListener(GoogleAuthApi.this).onError(905, 1, e);
                                    setAuthListener(GoogleAuthApi.this, null);
                                }
                            }
                        })
                        .addOnFailureListener(activity, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                e.getLocalizedMessage();
                                // beginSignIn failed before any UI was shown; this is reported as
                                // an error with type 1, and the listener is then cleared.
                                if (getAuthListener(GoogleAuthApi.this) != null) {
                                    getAuthListener(GoogleAuthApi.this).onError(905, 1, e);
                                    setAuthListener(GoogleAuthApi.this, null);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, int auth, int resultCode2, Intent data) {
        // requestCode here is the platform number, not the Android request code; results for other
        // platforms return at once and leave authListener as it is.
        switch (requestCode) {
            case 905:
                break;
            default:
                return;
        }

        switch (auth) {
            // auth carries the Android request code; any other code skips to the end, where the
            // listener is still cleared.
            case REQUEST_AUTH: {
                if (authListener != null) {
                    // 0 is Activity.RESULT_CANCELED, so a dismissed One Tap sheet is reported as a
                    // cancel.
                    if (resultCode2 == 0) {
                        authListener.onCancel(905, 1);
                        authListener = null;
                        return;
                    }

                    try {
                        // getSignInCredentialFromIntent throws ApiException when the intent holds
                        // no credential; the catch below reports that as an error.
                        SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                        if (credential == null) {
                            authListener.onError(905, 1, new Exception("credential is null"));
                        } else {
                            String token = credential.getGoogleIdToken();
                            String userName = credential.getId();
                            credential.getPassword();

                            // name and uid both hold the credential id, access_token holds the
                            // Google ID token, and the token secret is always empty.
                            Map<String, String> idMap = new HashMap<String, String>();
                            idMap.put("name", userName);
                            idMap.put("screen_name", credential.getDisplayName());
                            idMap.put("access_token", token);
                            idMap.put("access_token_secret", "");
                            idMap.put("uid", credential.getId());

                            Uri profileUri = credential.getProfilePictureUri();
                            // iconurl is added only when the credential has a profile picture URI.
                            if (profileUri != null) {
                                idMap.put("iconurl", profileUri.toString());
                            }

                            authListener.onComplete(905, 1, idMap);
                        }
                    } catch (Throwable e) {
                        authListener.onError(905, 1, e);
                    }
                }
            }
        }

        // Reached on every handled path, so a later result cannot reach an old callback.
        authListener = null;
    }

    /**
     * Static accessors used from inside the anonymous task listeners.
     */
    public static AuthCallback getAuthListener(GoogleAuthApi authApi) {
        return authApi.authListener;
    }

    public static void setAuthListener(GoogleAuthApi authApi, AuthCallback listener) {
        authApi.authListener = listener;
    }
}
