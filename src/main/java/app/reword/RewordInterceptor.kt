/*
 * A ViewPump interceptor that lets inflation proceed, then hands the inflated view and its
 * attributes to ViewHierarchy for transformation.
 */
package app.reword

import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

object RewordInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val response = chain.proceed(chain.request())
        return response.toBuilder()
            .view(applyTransformers(response.view, response.attrs))
            .build()
    }

    fun applyTransformers(view: View?, attrs: AttributeSet?): View? {
        // A null view or missing attributes skip transformation, and the view is returned as is.
        if (view != null && attrs != null) {
            return ViewHierarchy.transformView(view, attrs)
        }
        return view
    }
}
