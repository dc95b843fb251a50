/*
 * Lazily creates one RecycledViewPool per adapter class and caches it. RecyclerViews that ask with
 * the same adapter class share recycled view holders.
 */
package app.recycle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecycledViewPoolCache implements RecycledViewPoolProvider {
    public final HashMap<Class<? extends RecyclerView.Adapter<?>>, RecyclerView.RecycledViewPool> recycledViewPools = new HashMap<>();

    @Override
    public RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> adapterClass) {
        RecyclerView.RecycledViewPool found = recycledViewPools.get(adapterClass);

        // The first request for a class creates and stores the pool. Later requests return that
        // same instance, so this never returns null.
        if (found == null) {
            found = new RecyclerView.RecycledViewPool();
            recycledViewPools.put(adapterClass, found);
        }
        return found;
    }
}
