/*
 * Supplies a shared RecycledViewPool for an adapter class. A null result means none is available.
 */
package app.recycle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface RecycledViewPoolProvider {
    @Nullable RecyclerView.RecycledViewPool getRecyclerViewPool(Class<? extends RecyclerView.Adapter<?>> adapterClass);
}
