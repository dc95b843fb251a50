/*
 * Draws a stroke whose paint color follows a color animation registered with the owning layer,
 * with an optional color filter supplied through a value callback. The constructor hands cap, join
 * and further stroke settings to BaseStrokeContent. draw sets the color and filter on the paint,
 * then lets the base class do the stroking.
 */
package lottie.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import animation.BaseAnimation;
import animation.CallbackValueAnimation;
import animation.ColorAnimation;
import value.ValueCallback;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

public class StrokeContent extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final BaseLayer baseLayer;

    public final BaseAnimation<Integer, Integer> colorAnimation;

    @Nullable
    public BaseAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
        // The results of toPaintCap and toPaintJoin, plus five further stroke values, go straight
        // to the base constructor.
        super(lottieDrawable, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(),
                stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
        this.baseLayer = layer;
        name = stroke.h();
        hidden = stroke.k();

        colorAnimation = stroke.c().createAnimation();
        // This content listens for color changes, and the layer also holds the animation.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // One property key sets the color animation's callback. Another replaces the color filter
        // animation: it detaches the old one from the layer first and clears it when the callback
        // is null.
        if (property == LottieProperty.b) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.K) {
            if (colorFilterAnimation != null) {
                baseLayer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new CallbackValueAnimation(callback, null);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The cast requires the color animation to be a ColorAnimation. A hidden stroke returns
        // above, before any paint state changes.
        paint.setColor(((ColorAnimation) colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }
}
