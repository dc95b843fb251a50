package app.net.body;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 *  动态创建RequestBody
 **/
public interface RequestBodyProvider {

    /**
     * 创建RequestBody
     */
    @NotNull
    RequestBody createRequestBody();
}
