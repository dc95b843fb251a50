/*
 * DataResolver that signs request URLs through NetWriter.finalCheckSign and builds response
 * objects from raw bytes by reflection. It passes each parsed object to ResponseInterceptor and
 * reports one specific signature failure with the serialized activity stack. It also derives a
 * refresh interval from the parsed object.
 */
package com.tormelin.common.data;

import com.tormelin.common.CommonConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.extend.data.DataResolverDefaults;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ResponseInterceptor;
import com.tormelin.netprotocol.SuperByteNdData;
import com.tormelin.netprotocol.netreader.NetWriter;

import okhttp3.Request;

import app.device.ActivityStack;
import analytics.CrashReporter;

public class ChangduNdDataResolver implements DataResolver {
    @Override
    public String doUrlEncrypt(String url) {
        return NetWriter.finalCheckSign(url);
    }

    @Override
    public boolean doVideoEncrypt(Request request, Request.Builder builder) {
        return DataResolverDefaults.tryVideoEncrypt(this, request, builder);
    }

    @Override
    public String getClientInfo() {
        return CommonConfig.clientInfoProvider.getClientInfo();
    }

    @Override
    public <D> D parser(Class<D> clazz, byte[] bytes) throws Exception {
        D ret;
        // A '$' in the class name marks a nested class, which must offer a (ProtocolData, byte[])
        // constructor and receives the shared ProtocolData instance; any other class needs a
        // byte[] constructor, and reflection failures propagate to the caller.
        if (clazz.getName().contains("$")) { // 内部类
            ret = clazz.getConstructor(ProtocolData.class, byte[].class)
                .newInstance(ProtocolData.getInstance(), bytes);
        } else {
            ret = clazz.getConstructor(byte[].class).newInstance(bytes);
        }

        ResponseInterceptor.intercept(ret);

        if (ret instanceof BaseNdData) {
            BaseNdData baseData = (BaseNdData)ret;
            // Both the state 0x2711 and the exact message must match; the report does not stop the
            // object from being returned.
            if (0x2711 == baseData.resultState && "请求签名错误".equals(baseData.errMsg)) {
                String stack = ActivityStack.serialize();
                CrashReporter.reportSignError(stack, clazz.getName());
            }
        }

        return ret;
    }

    @Override
    public <D> long getNextUpdateTime(D t) {
        // Stays 0 unless resultState is 10000. Then a SuperByteNdData span of 30 gives 30000 and a
        // non-positive span gives 0, while other BaseNdData get a fixed 99000.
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
