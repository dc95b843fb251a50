/*
 * Supplies the DataResolver hooks for network data. It reads client info from CommonConfig and
 * delegates video encryption to the default helper. URLs pass through unchanged, and response
 * bytes are turned into typed objects.
 */
package com.ralmetix.protocol;

import com.tormelin.common.CommonConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.extend.data.DataResolverDefaults;

import okhttp3.Request;

import reader.AdvertiseConstants;

public class NdDataResolver implements DataResolver {
    @Override
    public String getClientInfo() {
        return CommonConfig.clientInfoProvider.getClientInfo();
    }

    @Override
    public boolean doVideoEncrypt(Request original, Request.Builder builder) {
        return DataResolverDefaults.tryVideoEncrypt(this, original, builder);
    }

    @Override
    public String doUrlEncrypt(String url) {
        return url;
    }

    @Override
    public <D> D parser(Class<D> type, byte[] bytes) throws Exception {
        // Nested class names contain '$', for example Outer$Inner. The cast on the generic result
        // is unchecked, so a type mismatch surfaces only where the caller uses the value.
        if (type.getName().contains("$")) {
            // nested types go through the generic parser
            return (D) ResponseParser2.parseGeneric(new AdvertiseConstants(bytes));
        }
        // Every other type needs a public constructor taking byte[]. Otherwise getConstructor
        // throws NoSuchMethodException, which propagates to the caller.
        return type.getConstructor(byte[].class).newInstance(bytes);

    }

    @Override
    public <D> long getNextUpdateTime(D data) {
        // Returns 0 whatever the data.
        return 0;
    }
}
