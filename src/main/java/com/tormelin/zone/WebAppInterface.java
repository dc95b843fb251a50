/*
 * Stores and reads string values for web pages in the private chatsetting preferences of the
 * application context. storedata writes a key's value with commit and getdata reads it back, and
 * both skip empty keys. getMaxCommentId reads the MaxCommentId entry from the same file. The held
 * context and WebView are only set and cleared here; the preference calls use
 * ApplicationInit.appContext instead.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;

@SuppressLint("DefaultLocale")
public class WebAppInterface {

    WebView mWebView;

    Context mContext;

    public WebAppInterface(Context c) {
        mContext = c;
    }

    public WebAppInterface(Context c, WebView v) {
        mContext = c;
        mWebView = v;
    }

    // 释放内存
    public void release() {
        mContext = null;
        mWebView = null;
    }

    /**
     * 保存数据
     */
    public boolean storedata(String key, String value, String encoding) {
        // Returns true in every case, including an empty key, an ignored commit result or an
        // exception.
        try {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences localSetting = ApplicationInit.appContext
                        .getSharedPreferences("chatsetting", Context.MODE_PRIVATE);
                Editor editor = localSetting.edit();
                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取数据
     */
    public String getdata(String key) {
        // An empty key, a missing entry or an exception all give an empty string.
        String data = "";
        try {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences localSetting = ApplicationInit.appContext
                        .getSharedPreferences("chatsetting", Context.MODE_PRIVATE);
                data = localSetting.getString(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // 获取最大聊天记录 通过此可以获得客户端已经获得的最大记录
    public static String getMaxCommentId() {
        SharedPreferences localSetting = ApplicationInit.appContext
                .getSharedPreferences("chatsetting", Context.MODE_PRIVATE);
        String rid = localSetting.getString("MaxCommentId", "");
        return rid;
    }
}
