/*
 * Keeps one lazily created DirProvider per class, keyed by class name, behind a process-wide
 * singleton. Every caller therefore shares the same provider instance and its cached path.
 */
package storage.dirs;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册目录提供者，每个提供者类只创建一个实例。
 */
public class ProviderRegistry {
    public final Map<String, DirProvider> providers = new HashMap();

    public static volatile ProviderRegistry instance = null;

    public ProviderRegistry() {
    }

    /**
     * Synchronized, so two threads asking for the same class cannot each create and store a
     * separate provider.
     */
    public synchronized DirProvider getProvider(Class<?> cls) {
        if (cls == null)
            return null;
        String clsName = cls.getName();
        if (TextUtils.isEmpty(clsName))
            return null;
        DirProvider provider = null;
        if (providers.containsKey(clsName)) {
            //*** 有则直接返回
            provider = providers.get(clsName);
        } else {
            // Any failure here is swallowed, for example a class that is not a DirProvider or has
            // no no-argument constructor. Null is returned and nothing is stored, so the next call
            // tries again.
            try {
                //*** 无则new
                @SuppressWarnings("unchecked")
                Class<DirProvider> c = (Class<DirProvider>) Class.forName(clsName);
                Constructor<DirProvider> cs = c.getDeclaredConstructor();
                provider = cs.newInstance();
                providers.put(clsName, provider);
            }catch (Exception e){
            }
        }
        return provider;
    }

    public static ProviderRegistry getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates the singleton only once.
            synchronized (ProviderRegistry.class) {
                if (null == instance) {
                    instance = new ProviderRegistry();
                }
            }
        }
        return instance;
    }

    public final String TAG() {
        return this.getClass().getSimpleName();
    }
}
