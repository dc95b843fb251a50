/*
 * Lets a ViewTransformer2 be used wherever reword takes an AbstractViewTransformer: the view class
 * and supported attribute names reword asks for come from the delegate, and each transform call
 * passes the view and its attribute map to it.
 */
package app.localize;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * Bridges reword's AbstractViewTransformer to a ViewTransformer2 delegate; every override
 * forwards unchanged.
 */
public class ViewTransformer<T extends View> extends dev.b3nedikt.reword.transformer.AbstractViewTransformer<T> {

    public ViewTransformer2 delegate;

    public ViewTransformer(ViewTransformer2 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void transform(@NonNull T t, @NonNull Map<String, Integer> map) {
        delegate.transform(t, map);
    }

    @NonNull
    @Override
    public Class<T> getViewType() {
        // getViewClass must give the class matching T, since it is returned as Class<T> without a
        // check.
        return delegate.getViewClass();
    }

    @NonNull
    @Override
    public Set<String> getSupportedAttributes() {
        return delegate.getAttributeNames();
    }
}
