package anim;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;

/**
 * The values one view property (scaleX, rotation ...) takes through an animation.
 */
public class ValuesHolder {

    final PropertyValuesHolder holder;

    private ValuesHolder(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static ValuesHolder ofKeyframes(String property, Frame... frames) {
        Keyframe[] keyframes = new Keyframe[frames.length];
        for (int i = 0; i < frames.length; i++) {
            keyframes[i] = frames[i].toKeyframe();
        }
        return new ValuesHolder(PropertyValuesHolder.ofKeyframe(property, keyframes));
    }
}
