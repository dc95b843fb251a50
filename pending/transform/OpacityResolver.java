package transform;

import android.graphics.Canvas;

import coil.transform.PixelOpacity;

import experimental.ExperimentalApi;

import org.jetbrains.annotations.NotNull;

/**
 * Must return a non-null opacity for any canvas it is given.
 */
@ExperimentalApi
public interface OpacityResolver {

    /**
     * Resolves the pixel opacity of the provided {@link Canvas}.
     */
    @NotNull
    PixelOpacity resolveOpacity(@NotNull Canvas canvas);
}
