/*
 * Writes ad keywords into a Bundle under a single key.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * 广告关键字Helper
 */
public final class AdKeyWordsHelper {
    @NotNull
    public static final AdKeyWordsHelper INSTANCE = new AdKeyWordsHelper();

    public AdKeyWordsHelper() {
    }

    /**
     * 存储关键字
     *
     * @param keyWords 不为null且长度大于0，才会存到bundle中
     * @param bundle 存储关键字的数据容器
     */
    public final void putKeyWords(String keyWords, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Removing first means null or empty keywords clear any earlier value instead of leaving
        // it in place; a null bundle is ignored.
        bundle.remove("AD_KEY_WORDS");
        if (keyWords != null && keyWords.length() != 0) {
            bundle.putString("AD_KEY_WORDS", keyWords);
        }
    }
}
