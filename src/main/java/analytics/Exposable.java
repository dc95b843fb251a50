package analytics;

/**
 * 可以被监测是否曝光的类型
 */
public interface Exposable {
    /**
     * 曝光
     */
    void expose();
}
