package app.localize;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * Bridges the library's single-letter base class to a ViewTransformer2 delegate; every override
 * forwards unchanged.
 */
public class ViewTransformer<T extends View> extends dev.b3nedikt.reword.transformer.b_2<T> {

    public ViewTransformer2 delegate;

    public ViewTransformer(ViewTransformer2 delegate) {
        // The value 0 is passed to the base constructor as given.
        super(0);
        this.delegate = delegate;
    }

    @Override
    public void a(@NonNull T t, @NonNull Map<String, Integer> map) {
        delegate.transform(t, map);
    }

    @NonNull
    @Override
    public Class<T> b() {
        return delegate.getViewClass();
    }

    @NonNull
    @Override
    public Set<String> c() {
        return delegate.getAttributeNames();
    }
}
