/*
 * Receives the volume ratio each time VolumeObserver reports one.
 */
package volume;

/**
 * 核心接口定义
 */
public interface VolumeListener {
    void onVolumeChanged(float ratio);
}
