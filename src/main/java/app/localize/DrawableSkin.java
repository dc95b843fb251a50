/*
 * Skin provider for drawables. It builds one DrawableRepositoryImpl over a base directory, which
 * starts its file-name scan, and shares it between the context wrapper and the SkinResources
 * wrapper it returns; clear drops the repository's cache and rescans.
 */
package app.localize;

import android.content.Context;
import android.content.res.Resources;

import com.tormelin.resource.dynamic.ReDrawableContextWrapper;

/**
 * 皮肤包
 */
public class DrawableSkin implements SkinProvider {

    public DrawableRepository repository;

    public DrawableSkin(Resources resources, String base) {
        this.repository = new DrawableRepositoryImpl(resources, base);
    }

    @Override
    public void clear() {
        repository.clear();
    }

    @Override
    public Context wrapContext(Context base) {
        return new ReDrawableContextWrapper(base, repository);
    }

    @Override
    public Resources wrapResources(Resources base) {
        return  new SkinResources(base, repository);
    }

}
