/*
 * A process-wide throttle keyed by int: tryPut reports whether a key may act again and records it
 * for duration milliseconds. Entries live in a SparseArray by key and come from and return to a
 * 20-slot ObjectPool. Each tryPutLocked call holds the static lock, updates the tick counter,
 * creates or restarts the entry, then evicts expired entries once more than 15 are held. touch
 * records a key the same way but without the lock, the duration range check or eviction.
 */
package app.util;

import android.content.Context;
import android.util.SparseArray;

import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolHelper;

/**
 * 带过期机制的缓存管理类
 */
public class ExpiringCache {
    public static final int MAX_DURATION = 20000;
    public static final int DEFAULT_DURATION = 1000;
    /**
     * This is the pool capacity and the initial size of expiredKeys. Eviction starts once more than 15
     * entries are held.
     */
    public static final int POOL_SIZE = 20;
    
    /**
     * Created on first use by getInstance.
     */
    public static ExpiringCache instance;
    public static final Object lock = new Object();
    
    /**
     * Adjusted on every touch and tryPutLocked call; only getTick reads it.
     */
    public long tick = DEFAULT_DURATION;
    public SparseArray<CacheEntry> entries = null;
    public ObjectPool<CacheEntry> entryPool = null;
    /**
     * Eviction writes one slot per expired entry. The array grows to the entry count when it is
     * too small.
     */
    public int[] expiredKeys = new int[POOL_SIZE];
    
    /**
     * A non-static inner class, so each entry is bound to a cache; the pool's factory creates
     * entries from inside the cache.
     */
    public class CacheEntry {
        public int key = 0;
        public int duration = 0;
        public long timestamp = 0;
        public Object value = null;
        
        public CacheEntry() {}
        
        public CacheEntry(Object value, int key, int duration) {
            this.key = key;
            this.duration = duration;
            this.timestamp = System.currentTimeMillis();
        }
        
        /**
         * 检查是否过期
         * @return true表示已过期
         */
        public boolean isExpired() {
            long current = System.currentTimeMillis();
            // Expired only when strictly more than duration ms have passed: with timestamp 1000
            // and duration 1000 an entry is live at 2000 and expired at 2001.
            return current - timestamp > duration;
        }
        
        /**
         * 匹配key
         * @param value 目标值
         * @param key 目标key
         * @return true表示匹配
         */
        public boolean matchesKey(Object value, int key) {
            return this.key == key;
        }
        
        /**
         * 检查value是否为空
         * @return true表示没有value
         */
        public boolean hasNoValue() {
            return value == null;
        }
        
        /**
         * 重置条目
         * @param key 缓存key
         * @param duration 过期时长
         */
        public void reset(int key, int duration) {
            this.key = key;
            this.duration = duration;
            this.timestamp = System.currentTimeMillis();
        }
        
        /**
         * 刷新时间戳
         */
        public void refreshTimestamp() {
            timestamp = System.currentTimeMillis();
        }
        
        /**
         * 设置过期时长
         * @param duration 过期时长
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
    
    /**
     * 获取单例实例
     * @return ExpiringCache实例
     */
    public static ExpiringCache getInstance() {
        if (instance == null) {
            instance = new ExpiringCache();
        }
        return instance;
    }
    
    /**
     * 强制触摸或添加缓存条目
     * @param key 缓存key
     * @param duration 过期时长
     */
    public static void touch(int key, int duration) {
        ExpiringCache cache = getInstance();
        cache.updateTick(duration);
        cache.advanceTick();
        
        ExpiringCache instance = getInstance();
        Object lockObj = lock;
        CacheEntry entry = instance.findEntry(lockObj, key);
        
        if (entry == null) {
            entry = instance.createEntry(lockObj, key, duration);
            instance.addEntry(entry);
        } else if (entry.isExpired()) {
            entry.refreshTimestamp();
            entry.setDuration(duration);
        }
    }
    
    /**
     * 尝试添加缓存条目
     * @param key 缓存key
     * @param duration 过期时长
     * @return true表示添加成功
     */
    public static boolean tryPut(int key, int duration) {
        return tryPutLocked(lock, key, duration);
    }
    
    public static boolean tryPutLocked(Object lockObj, int key, int duration) {
        // Locks the static lock whatever lockObj is; lockObj is only tested for null.
        synchronized (lock) {
            // Durations outside 1 to 20000 ms are not recorded and always count as success.
            if (duration <= 0 || lockObj == null || duration > MAX_DURATION) {
                return true;
            }
            
            boolean isExpired = false;
            
            getInstance().updateTick(duration);
            getInstance().advanceTick();
            
            ExpiringCache instance = getInstance();
            CacheEntry entry = instance.findEntry(lockObj, key);
            
            if (entry == null) {
                entry = instance.createEntry(lockObj, key, duration);
                instance.addEntry(entry);
            } else if (entry.isExpired()) {
                entry.refreshTimestamp();
                entry.setDuration(duration);
            } else {
                // Set when the entry is still live, so the method returns false only for a key
                // seen within its duration.
                isExpired = true;
            }
            
            getInstance().evictExpired();
            
            return !isExpired;
        }
    }
    
    /**
     * 使用默认过期时间尝试添加缓存条目
     * @param key 缓存key
     * @return true表示添加成功
     */
    public static boolean tryPutDefault(int key) {
        return tryPutLocked(lock, key, DEFAULT_DURATION);
    }
    
    /**
     * 添加缓存条目
     * @param entry 缓存条目
     */
    public final void addEntry(CacheEntry entry) {
        if (entry != null) {
            entries.put(entry.key, entry);
        }
    }
    
    public final void advanceTick() {
        tick += 1;
    }
    
    /**
     * Pooled entries are reused, so reset overwrites key and duration and restarts the timestamp.
     */
    public final CacheEntry createEntry(Object value, int key, int duration) {
        CacheEntry entry = entryPool.create();
        entry.reset(key, duration);
        return entry;
    }
    
    public final long getTick() {
        return tick;
    }
    
    public final CacheEntry findEntry(Object value, int key) {
        return entries.get(key);
    }
    
    /**
     * 清理过期条目
     */
    public final void evictExpired() {
        int size = entries.size();
        
        // Runs only with more than 15 entries (POOL_SIZE minus 5), so up to 15 expired entries can
        // stay held.
        if (size > POOL_SIZE - 5) {
            int swapIndex = 0;
            if (expiredKeys.length < size) {
                expiredKeys = new int[size];
            }
            
            for (int i = 0; i < size; i++) {
                int key = entries.keyAt(i);
                CacheEntry entry = entries.valueAt(i);
                
                // Expired slots are set to null and their keys collected. Removal waits for the
                // second loop because removing from a SparseArray while walking it by index can
                // compact it and shift later positions.
                if (entry.isExpired()) {
                    entries.put(key, null);
                    expiredKeys[swapIndex++] = key;
                    entryPool.release(entry);
                }
            }
            
            for (int i = 0; i < swapIndex; i++) {
                entries.remove(expiredKeys[i]);
            }
        }
    }
    
    public final void updateTick(int timeInterval) {
        // Sets tick to twice the interval when five times the interval exceeds it: with tick 1000
        // and interval 300, 1500 > 1000 gives 600, then advanceTick makes 601; a later interval of
        // 100 gives 500, not above 601, so tick only steps to 602.
        if (timeInterval * 5 > tick) {
            tick = timeInterval * 2L;
        }
    }
    
    public ExpiringCache() {
        entries = new SparseArray<>();
        ObjectFactory objectFactory = new ObjectFactory() {
            @Override
            public Object create(Context context) {
                return ObjectPoolHelper.obtain(this, context);
            }
            
            @Override
            public CacheEntry create() {
                return new CacheEntry();
            }
            
            @Override
            public void release(Object obj) {
                ObjectPoolHelper.release(this, obj);
            }
        };
        entryPool = new ObjectPool<>(objectFactory, POOL_SIZE);
    }
}
