package com.tormelin;

/**
 * Abstraction that lets callers request runtime permissions.
 */
public interface PermissionRequester {

    /**
     * 请求权限
     * @param permissions 权限的值，如 Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @param callback 请求权限的结果回调
     */
    void requestPermission(String[] permissions, PermissionCallback callback);
}
