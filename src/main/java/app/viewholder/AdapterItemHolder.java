/*
 * View holder that records its position on each bind and, once given an adapter, asks it whether
 * the item at that position is selected.
 */
package app.viewholder;

import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;

public abstract class AdapterItemHolder<D> extends AsyncViewStubHolder<D> {

    public int position;
    public AbsRecycleViewAdapter<D, ?> adapter; // 这里会持有Adapter

    /**
     * The position is stored before updateData runs, so code it triggers already sees the new
     * value.
     */
    public void bind2(D model, int position) {
        this.position = position;

        updateData(model);
    }

    /**
     * Returns false until setAdapter2 supplies an adapter; otherwise looks up the item at the last
     * bound position.
     */
    public boolean isCurrentSelected() {
        if (null == adapter) {
            return false;
        }

        return adapter.isSelected(adapter.getItem(position));
    }

    public void setAdapter2(AbsRecycleViewAdapter<D, ?> adapter) {
        this.adapter = adapter;
    }

    public AdapterItemHolder() {
    }

    public AdapterItemHolder(AsyncViewStub stub) {
        super(stub);
    }

    // the int argument is ignored
    public AdapterItemHolder(int i) {
    }

    // the int argument is ignored
    public AdapterItemHolder(AsyncViewStub stub, int i) {
        super(stub);
    }
}
