package anim;

import android.animation.Keyframe;

/**
 * A time/value pair of a keyframe animation (fraction 0..1 of the duration).
 */
public abstract class Frame {

    abstract Keyframe toKeyframe();

    public static class FloatFrame extends Frame {
        public final float fraction;
        public final float value;

        public FloatFrame(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
        }

        @Override
        Keyframe toKeyframe() {
            return Keyframe.ofFloat(fraction, value);
        }
    }
}
