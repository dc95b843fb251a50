package com.tormelin.extend.data;

import org.jetbrains.annotations.NotNull;

/**
 * 通过添加 builder: PostJsonParamBuilder 注解来转化post表单参数为json提交，
 *
 * 根据 Content-Type 的不同，post 的 body 请求参数类型有4种：
 *
 * Content-Type :
 * 1.application/x-www-form-urlencoded，数据被编码为名称/值对。是标准的编码格式。
 * 2.multipart/form-data，数据被编码为一条消息，页上的每个控件对应消息中的一个部分。
 * 3.application/xml，body是一串xml格式的字符串。
 * 4.application/json，body是一串json字符串。
 */
public interface PostJsonParamBuilder {
    /**
     * 构造新 request 的返回类型
     * @return 新添加的body内容
     */
    @NotNull
    String buildJson();
}
