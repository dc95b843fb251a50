package volume;

/**
 * 负责音量计算逻辑
 */
public class VolumeRatio {
    public VolumeRatio() {
    }

    /**
     * Returns current/max clamped to 0..1, e.g. 7 of 15 gives about 0.467; a zero or negative
     * input gives 0.
     */
    public float calculateRatio(int current, int max) {
        if (current <= 0 || max <= 0) {
            return 0f;
        }
        float ratio = (float) current / max;
        return ratio > 1f ? 1f : ratio;
    }

    // Same as the no-argument constructor; the argument is unused.
    public VolumeRatio(int i) {
    }
}
