/*
 * Fallback DataResolver that returns response bytes as a UTF-8 string and otherwise leaves
 * requests alone. URLs come back unchanged, client info is empty, the next update time is 0, and
 * video encryption is declined through DataResolverDefaults.
 */
package com.tormelin.extend.data;

import java.nio.charset.StandardCharsets;

import okhttp3.Request;

public class StringDataResolver implements DataResolver {

    @Override
    public <D> String parser(Class<D> classType, byte[] data) {
        try {
            return new String(data, StandardCharsets.UTF_8);
        }
        catch (Throwable t){
            t.printStackTrace();
        }

        // Reached when decoding throws, for example on null data, so callers get an empty string
        // instead of an exception.
        return "";
    }

    @Override
    public String getClientInfo() {
        return "";
    }

    @Override
    public String doUrlEncrypt(String url) {
        return url;
    }

    @Override
    public <D> long getNextUpdateTime(D actionId) {
        return 0;
    }

    @Override
    public boolean doVideoEncrypt(Request request, Request.Builder builder) {
        return DataResolverDefaults.tryVideoEncrypt(this,request, builder);
    }
}
