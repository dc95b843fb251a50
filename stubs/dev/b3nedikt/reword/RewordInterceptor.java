/*
 * Stand-in for reword (dev.b3nedikt.reword, served by no registry): the ViewPump interceptor that hands
 * each inflated view and its layout attributes to Reword.
 */
package dev.b3nedikt.reword;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public final class RewordInterceptor implements Interceptor {
    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private RewordInterceptor() {
    }

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        if (result.view() != null && result.attrs() != null) {
            Reword.remember(result.view(), result.attrs());
        }
        return result;
    }
}
