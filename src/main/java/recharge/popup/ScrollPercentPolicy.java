/*
 * Contract for deciding when the scrolling percent may show. It combines an interval in minutes,
 * with two sentinel values, and a done flag that marks the current round as handled.
 */
package recharge.popup;

public interface ScrollPercentPolicy {

    /**
     * 完全关闭滚动百分比展示
     */
    int DISABLED_INTERVAL = -1;

    /**
     * 每次都立即展示
     */
    int IMMEDIATE_INTERVAL = 0;

    /**
     * 标记本轮已处理
     */
    void markDone();

    /**
     * 设置间隔时间（分钟）
     * -1 表示不显示
     *  0 表示立即显示
     */
    void setIntervalMinutes(int minutes);

    /**
     * 本轮是否已经处理完
     */
    boolean isDone();

    /**
     * 当前是否应该显示滚动百分比
     */
    boolean shouldShow();

}
