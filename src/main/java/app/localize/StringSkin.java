/*
 * Skin provider for text: one TextCache built from the given context is shared by the context
 * wrapper and the Resources wrapper it creates, and clear empties that cache.
 */
package app.localize;

import android.content.Context;
import android.content.res.Resources;

import com.tormelin.resource.dynamic.StringContextWrapper;

/**
 * 皮肤包
 */
public class StringSkin implements SkinProvider {

    public final TextCache cache;

    public StringSkin(Context context) {
        this.cache = new TextCache(context);
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public Context wrapContext(Context base) {
        return new StringContextWrapper(base, cache);
    }

    @Override
    public Resources wrapResources(Resources base) {
        return new DynamicResources(base, cache);
    }

}
