package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseTask 任务基类
 * 
 * @param <T> 任务处理者对象
 */
public abstract class BaseTask<T> {

    /**
     * Created lazily on the first putExtra, so it stays null until then.
     */
    public Map<String, Object> extras;
    public long delay;

    public BaseTask() {

    }

    /**
     * 自定义数据
     * @param key Key
     * @param value Value
     * @return this
     */
    public BaseTask<T> putExtra(String key, Object value) {
        // Map is allocated only when first needed; a repeated key overwrites the earlier value.
        if (extras == null)
            extras = new HashMap<String, Object>();
        extras.put(key, value);
        return this;
    }

    /**
     * get custom data
     * @param key Key
     * @return Value
     */
    public Object getExtra(String key) {
        // Returns null both when no extras exist and when the key is absent.
        return extras == null ? null : extras.get(key);
    }

    /**
     * get Delay Time
     * @return Delay time
     */
    public long getDelay() {
        return delay;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onPrepare() {
    }

    /**
     * set delay time
     * @param delay Delay time
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * 交付任务
     * @param delegate 任务执行者
     */
    public abstract void deliver(T delegate);

}
