/*
 * Produces the Path for one shape from its path animation and caches it until the animation or a
 * linked trim path changes. setContents wires in preceding simultaneous trim paths, merged into
 * pathMerger, and hands other path modifiers to the animation. invalidatePath clears pathValid and
 * requests a redraw, and the next getPath call rebuilds the path.
 */
package lottie.shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import animation.BaseAnimation;
import animation.PathAnimation;
import model.ShapeModel;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimmedPathContent implements PathContent, BaseAnimation.Listener {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final PathAnimation animation;

    public final Path path = new Path();
    public final CompoundTrimPathContent pathMerger = new CompoundTrimPathContent();

    /**
     * True while path matches the current animation and trim values; invalidatePath clears it.
     */
    public boolean pathValid;
    @Nullable
    public List<PathModifierContent> modifiers;

    public TrimmedPathContent(LottieDrawable drawable, BaseLayer layer, ShapeModel shape) {
        name = shape.getName();
        hidden = shape.isHidden();
        this.drawable = drawable;
        animation = shape.getShapePath().createAnimation();
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
    }

    private void invalidatePath() {
        pathValid = false;
        // Clearing the flag alone would not repaint; invalidateSelf asks the drawable to redraw.
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<PathModifierContent> shapeModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only earlier SIMULTANEOUSLY trims are merged and listened to, and other trim
                // types are skipped. If no modifier is found, shapeModifiers stays null and null
                // is passed on.
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathMerger.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            } else if (content instanceof PathModifierContent) {
                if (shapeModifiers == null) {
                    shapeModifiers = new ArrayList<>();
                }
                shapeModifiers.add((PathModifierContent) content);
            }
        }
        animation.setShapeModifiers(shapeModifiers);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, which stays cached until the next invalidation.
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path path1 = animation.getValue();
        // A null animation value returns the empty path without setting pathValid, so the next
        // call tries again.
        if (path1 == null) {
            return path;
        }
        path.set(path1);
        path.setFillType(Path.FillType.EVEN_ODD);

        // Trims are applied to this instance's copy after the even-odd fill rule is set.
        pathMerger.apply(path);

        pathValid = true;
        return path;
    }
}
