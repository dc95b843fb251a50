package com.tormelin.extend.data;

import android.util.ArrayMap;

import org.jetbrains.annotations.NotNull;

/**
 * 通过添加 builder: HeaderParamBuilder 注解来添加header参数
 */
public interface HeaderParamBuilder {
    /**
     * 构造新 request 的返回类型
     * @return 新添加的header参数
     */
    @NotNull
    ArrayMap<String, Object> getHeaderParams();
}
