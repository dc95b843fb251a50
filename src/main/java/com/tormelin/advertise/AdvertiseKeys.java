/*
 * Shared string constants in which each KEY_* and AD_* value equals its own name. SOURCE_CORE1 and
 * SOURCE_CORE1_ALT hold the same text, so they compare equal.
 */
package com.tormelin.advertise;

public interface AdvertiseKeys {
    String ADVERTISE_PORTRAIT = "ADVERTISE_PORTRAIT";
    String KEY_SOURCE = "KEY_SOURCE";
    String KEY_IS_VERTICAL = "KEY_IS_VERTICAL";
    String KEY_SCENE_ID = "KEY_SCENE_ID";
    String KEY_NATIVE_RESUME = "KEY_NATIVE_RESUME";

    String SOURCE_CORE1 ="Core1";
    String SOURCE_CORE1_ALT ="Core1";

    String AD_CONTENT_URL = "AD_CONTENT_URL";
    String AD_HEIGHT = "AD_HEIGHT";
    String AD_WIDTH = "AD_WIDTH";
    String AD_POSITION_ID = "AD_POSITION_ID";
    String AD_KEY_WORDS = "AD_KEY_WORDS";
    String KEY_PRE_LOAD_SIZE = "KEY_PRE_LOAD_SIZE";
}
