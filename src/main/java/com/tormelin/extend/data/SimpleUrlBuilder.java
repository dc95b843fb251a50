/*
 * Default UrlBuilder that keeps appended parameters in insertion order, duplicates included, and
 * renders them onto the base URL as a query string. build() goes through UrlBuilderUtils.buildUrl,
 * which calls build(0), so actionid is left out.
 */
package com.tormelin.extend.data;

import android.util.Pair;

import androidx.annotation.NonNull;
import java.net.URLEncoder;
import java.util.LinkedList;

public class SimpleUrlBuilder implements UrlBuilder {
    private final String baseUrl;

    LinkedList<Pair<String, Object>> paras = new LinkedList<>();

    public SimpleUrlBuilder(String baseUrl){
        this.baseUrl = baseUrl;
    }

    @Override
    @NonNull
    public String build(int count) {
        StringBuilder builder = new StringBuilder(baseUrl);
        // Every parameter gets a leading "&", even the first. Base "list" with ("q","a b") and
        // ("n",3) and count 2 gives list?&q=a+b&n=3&actionid=2. Keys are not encoded, and
        // non-string values, null included, go through String.valueOf.
        boolean isFirst = !baseUrl.contains("?");
        if(isFirst)
            builder.append("?");

        for(Pair<String,Object> pair : paras){
            Object value = pair.second;
            String utf_8 = null;
            if(value instanceof String){
                utf_8 = (String) value;
                try {
                    utf_8 = URLEncoder.encode(utf_8, "UTF-8");
                } catch (Throwable ex) {

                }
            }
            else {
                utf_8 = String.valueOf(value);
            }
            builder.append("&");
            builder.append(pair.first).append("=").append(utf_8);
        }

        if(count != 0) {
            builder.append("&actionid=");
            builder.append(count);
        }

        return builder.toString();
    }

    @Override
    public String build() {
        return UrlBuilderUtils.buildUrl(this);
    }

    @Override
    public void append(@NonNull String key, @NonNull Object value) {
        paras.add(Pair.create(key,value));
    }
}
