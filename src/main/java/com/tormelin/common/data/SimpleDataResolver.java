/*
 * Default DataResolver. It builds beans by reflection from response bytes and leaves URLs
 * unchanged. It delegates video request encryption to DataResolverDefaults and takes client info
 * from CommonConfig's provider.
 */
package com.tormelin.common.data;

import com.tormelin.common.CommonConfig;
import com.tormelin.extend.data.DataResolver;
import com.tormelin.extend.data.DataResolverDefaults;

import java.lang.reflect.Constructor;

import okhttp3.Request;

public class SimpleDataResolver implements DataResolver {
	
    @Override
    public boolean doVideoEncrypt(Request originalRequest, Request.Builder newRequestBuilder) {
        return DataResolverDefaults.tryVideoEncrypt(this,originalRequest, newRequestBuilder);
    }

    @Override
    public String getClientInfo()
    {
    	return CommonConfig.clientInfoProvider.getClientInfo();
    }

	@Override
	public <D> D parser(Class<D> beanClazz, byte[] contentBytes) throws Exception {
		// The bean class needs a public constructor taking byte[]; otherwise NoSuchMethodException
		// propagates to the caller.
		Constructor<D> dataConstructor = beanClazz.getConstructor(byte[].class);
		// Wrapping in Object[] passes the byte array as one argument rather than spreading it as
		// varargs.
		return dataConstructor.newInstance(new Object[] { contentBytes });
	}

	@Override
	public String doUrlEncrypt(String sourceUrl) {
		return sourceUrl;
	}

	@Override
	public <D> long getNextUpdateTime(D data) {
		// Every data object gets the same delay, 10 minutes (600,000 ms).
		return PullConstant.DELAY_UPDATE_DATA;
	}

}
