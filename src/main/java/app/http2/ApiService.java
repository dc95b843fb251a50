/*
 * Declares Retrofit endpoints that each take an absolute URL per call through @Url and return the
 * raw ResponseBody, which leaves parsing to the caller. Headers, query values and form fields
 * arrive as maps, so one interface serves any endpoint. Only the multipart upload takes no
 * headers.
 */
package app.http2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @NotNull
    @Streaming
    @GET
    Call<ResponseBody> downloadStream(@Url @NotNull String url, @HeaderMap @NotNull Map<String, String> headers, @QueryMap @NotNull Map<String, Object> params);

    @NotNull
    @POST
    Call<ResponseBody> postBody(@Url @NotNull String url, @HeaderMap @NotNull Map<String, String> headers, @Body @NotNull RequestBody body);

    @NotNull
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(@Url @NotNull String url, @Part @Nullable List<MultipartBody.Part> parts);

    @NotNull
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url @NotNull String url, @HeaderMap @NotNull Map<String, String> headers, @FieldMap @NotNull Map<String, Object> params);

    @NotNull
    @GET
    Call<ResponseBody> getWithQuery(@Url @NotNull String url, @HeaderMap @NotNull Map<String, String> headers, @QueryMap @NotNull HashMap<String, Object> query);

}
