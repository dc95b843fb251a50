/*
 * DataResolver that leaves URLs unchanged, delegates video request rewriting to
 * DataResolverDefaults, and builds response objects from bytes by reflection without interception
 * or error reporting. Its refresh interval rule matches that of ChangduNdDataResolver.
 */
package com.tormelin.common.data;

import com.tormelin.common.CommonConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.extend.data.DataResolverDefaults;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.SuperByteNdData;

import okhttp3.Request;

public class NdDataResolver implements DataResolver {

    @Override
    public String doUrlEncrypt(String url) {
        return url;
    }

    @Override
    public boolean doVideoEncrypt(Request request, Request.Builder httpBuilder) {
        return DataResolverDefaults.tryVideoEncrypt(this, request, httpBuilder);
    }

    @Override
    public String getClientInfo() {
        return CommonConfig.clientInfoProvider.getClientInfo();
    }

    @Override
    public <D> D parser(Class<D> clazz, byte[] bytes) throws Exception {
        D t;
        // Nested classes, marked by '$', need a (ProtocolData, byte[]) constructor; all others
        // need a byte[] one.
        if (clazz.getName().contains("$")) { // 内部类
            t = clazz.getConstructor(ProtocolData.class, byte[].class).newInstance(ProtocolData.getInstance(), bytes);
        } else {
            t = clazz.getConstructor(byte[].class).newInstance(bytes);
        }
        return t;
    }

    @Override
    public <D> long getNextUpdateTime(D t) {
        // Stays 0 unless resultState is 10000; then a SuperByteNdData span of 5 gives 5000, and
        // other BaseNdData get a fixed 99000.
        long timeout = 0L;
        if (t instanceof BaseNdData) {
            BaseNdData baseData = (BaseNdData) t;
            if (baseData.resultState == 10000) {
                if (t instanceof SuperByteNdData) {
                    SuperByteNdData data = (SuperByteNdData) t;
                    if (data.nextUpdateTimeSpan > 0) {
                        timeout = 1000L * data.nextUpdateTimeSpan;
                    }
                } else {
                    timeout = 99 * 1000L;
                }
            }
        }
        return timeout;
    }
}
