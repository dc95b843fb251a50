/*
 * Wraps a Retrofit Call as a RequestHandle so callers can query and cancel it. A null call counts
 * as neither canceled nor executed, and cancel on it does nothing.
 */
package app.http2;

import app.http.RequestHandle;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class RetrofitCall<T> implements RequestHandle {

    @Nullable
    public final Call<T> call;

    public RetrofitCall(@Nullable Call<T> call) {
        this.call = call;
    }

    @Override
    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isExecuted() {
        return call != null && call.isExecuted();
    }

}
