/*
 * Holds a trim-path setting as three float animations (start, end, offset), built from the
 * ShapeTrimPath model and registered with the layer. Whenever any of them changes, onValueChanged
 * forwards the change to every listener added through addListener. This is how TrimmedPathContent
 * learns it must rebuild its path. The name, hidden flag and trim type are fixed at construction.
 */
package lottie.shape;

import animation.BaseAnimation;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseAnimation.Listener {
    public final String name;
    public final boolean hidden;
    public final ShapeTrimPath.Type type;

    public final BaseAnimation<?, Float> startAnimation;
    public final BaseAnimation<?, Float> endAnimation;
    public final BaseAnimation<?, Float> offsetAnimation;

    /**
     * Listeners are only ever appended and duplicates are kept, so a listener added twice is
     * notified twice.
     */
    public final List<BaseAnimation.Listener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.c();
        hidden = trimPath.g();
        type = trimPath.f();
        startAnimation = trimPath.e().createAnimation();
        endAnimation = trimPath.b().createAnimation();
        offsetAnimation = trimPath.d().createAnimation();

        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void addListener(BaseAnimation.Listener listener) {
        listeners.add(listener);
    }

    public BaseAnimation<?, Float> getEndAnimation() {
        return endAnimation;
    }

    @Override
    public String getName() {
        return name;
    }

    public BaseAnimation<?, Float> getOffsetAnimation() {
        return offsetAnimation;
    }

    public BaseAnimation<?, Float> getStartAnimation() {
        return startAnimation;
    }

    /**
     * TrimmedPathContent merges this trim only when the type is SIMULTANEOUSLY.
     */
    public ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }
}
