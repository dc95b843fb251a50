/*
 * ViewPump interceptor that lets normal inflation run first, then scans the inflated view's XML
 * attributes for size_auto_scale and saves its boolean value as a view tag. AutoSize reads that
 * tag later and skips any view whose value is false, so the attribute opts single views out of
 * scaling.
 */
package app.screen;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.resource.dynamic.R;

/*
<TextView
        android:id="@+id/btn1"
        size_auto_scale="false"
        ... />

 */

public class AutoScaleInflater implements io.github.inflationx.viewpump.Interceptor {
    public static final String AUTO_SCALE_ATTR = "size_auto_scale";

    public AutoScaleInflater() {
    }

    @NonNull
    @Override
    public io.github.inflationx.viewpump.InflateResult intercept(@NonNull io.github.inflationx.viewpump.Interceptor.Chain chain) {
        io.github.inflationx.viewpump.InflateResult impl = chain.proceed(chain.request());

        try {
            View view = impl.view();

            if (view == null) {
                return impl;
            }

            AttributeSet attrs = impl.attrs();

            int count = attrs.getAttributeCount();

            if (count > 0) {
                for (int index = 0; index < count; index++) {
                    String attrName = attrs.getAttributeName(index);

                    if (attrName.equals(AUTO_SCALE_ATTR)) {
                        // true is the fallback when the value is not a boolean. Any exception,
                        // such as a null attribute set, is swallowed and the untouched result is
                        // returned.
                        boolean disable = attrs.getAttributeBooleanValue(index, true);
                        view.setTag(R.Id.tag_auto_size_disable, disable);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return impl;
    }

    public AutoScaleInflater(int i) {
    }
}
