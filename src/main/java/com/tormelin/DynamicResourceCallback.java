package com.tormelin;

/**
 * The app's listener for dynamic resources, given to DynamicResourceManager at start.
 */
public class DynamicResourceCallback {
}
