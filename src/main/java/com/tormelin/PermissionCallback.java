/*
 * Receives the outcome of a runtime permission request.
 */
package com.tormelin;

public interface PermissionCallback {

    void onPermissionsGranted(String[] permissions);

    void onPermissionsDenied(String[] permissions);
}
