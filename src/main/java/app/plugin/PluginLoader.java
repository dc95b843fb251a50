/*
 * Returns the first ActivityPlugin registered with ServiceLoader, or null when none is registered.
 */
package app.plugin;

import java.util.Iterator;
import java.util.ServiceLoader;

public class PluginLoader {

    public static final ActivityPlugin findPlugin() {
        // 根据依赖关系 自动找到相应的实现类
        ServiceLoader<ActivityPlugin> serviceLoader = ServiceLoader.load(ActivityPlugin.class);

        Iterator<ActivityPlugin> iterator = serviceLoader.iterator();
        while (iterator.hasNext()) {
            // Returns on the first pass, so further providers are never instantiated.
            return iterator.next();
        }

        return null;
    }
}
