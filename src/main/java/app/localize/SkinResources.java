/*
 * Resources wrapper that serves drawables from a DrawableRepository before its delegate, then
 * passes every returned drawable to DrawableScaler when the call is made off the main thread. The
 * getDrawable overloads try the repository first and use the delegate only when it returns null.
 * The getDrawableForDensity overloads always go straight to the delegate.
 */
package app.localize;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.screen.DrawableScaler;

public class SkinResources extends SafeResources {

    public final DrawableRepository repository;

    public SkinResources(Resources delegate, DrawableRepository repository) {
        super(delegate);
        this.repository = repository;
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id) throws NotFoundException {
        // DrawableRepositoryImpl does not use the theme. Any non-null result is returned as is,
        // including its invisible placeholder after an internal failure.
        Drawable result = repository.getDrawable(id, null);

        if (result == null) {
            result = delegate.getDrawable(id);
        }

        cacheDrawable(id, result);
        return result;
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density) throws Resources.NotFoundException {
        Drawable result = delegate.getDrawableForDensity(id, density);
        cacheDrawable(id, result);
        return result;
    }

    @Override
    @Nullable
    public Drawable getDrawableForDensity(int id, int density, @Nullable Resources.Theme theme) {
        Drawable result = delegate.getDrawableForDensity(id, density, theme);
        cacheDrawable(id, result);
        return result;
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id, @Nullable Resources.Theme theme) throws NotFoundException {
        Drawable result = repository.getDrawable(id, theme);

        if (result == null) {
            result = delegate.getDrawable(id, theme);
        }

        cacheDrawable(id, result);

        return result;
    }

    /**
     * 缓存不做处理的drawable供后续调整使用
     */
    public final void cacheDrawable(int id, Drawable drawable) {
        // Drawables obtained on the main thread are returned without passing through
        // DrawableScaler.
        if (ThreadUtil.isMainThread()) {
            return;
        }

        if (DrawableScaler.isScalable(drawable)) {
            DrawableScaler.scaleDrawable(id, drawable);
        }
    }

}
