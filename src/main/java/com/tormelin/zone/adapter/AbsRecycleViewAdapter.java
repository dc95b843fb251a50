/*
 * Base RecyclerView adapter that keeps a data list and a separate selection list. Its lookup
 * helpers compare items by identity. In unlimited mode the item count is the real size times 1000,
 * and positions map back to data by modulo. Binding runs from onBindViewHolder(holder, position)
 * through getItem into the overridable four-argument onBindViewHolder, which calls holder.doBind,
 * and then stores click tags on the item view. Holder creation is left to createAbsViewHolder, and
 * any HolderCallback is attached to each new holder.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ErrorTracker;
import com.tormelin.frame.core.R;
import com.tormelin.zone.adapter.creator.HolderCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbsRecycleViewAdapter<D, VH extends AbsRecycleViewHolder<D>> extends RecyclerView.Adapter<VH> {

    public static final String TAG = "AbsRecycleViewAdapter";
    /**
     * In unlimited mode the reported item count is the data size multiplied by this.
     */
    public static final int UNLIMITED_SIZE_MULTI = 1000;
    protected Context context;
    @Deprecated
    protected View.OnClickListener listener;

    public AbsRecycleViewAdapter(Context context) {
        this(context, new ArrayList<D>());
    }

    public AbsRecycleViewAdapter(Context context, @NonNull List<D> list) {
        this.context = context;
        // The given list is kept as the backing data itself, not copied.
        this.datas = list;
    }

    private final List<D> datas;
    private final List<D> selectItems = new ArrayList<D>();

    private boolean dayModeWork;
    private boolean isEdit = false;

    private boolean unlimited;

    private HolderCallback<D, AbsRecycleViewHolder<D>> callback;

    /**
     * Compares with ==, so an equal but different object does not match. Returns -1 for a null or
     * empty list or when nothing matches.
     */
    public static <D> int indexOfItem(List<D> items, @Nullable D item) {
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            for (int index = 0; index < size; ++index) {
                if (items.get(index) == item) {
                    return index;
                }
            }
        }

        return -1;
    }

    public static <D> boolean containsItem(List<D> items, @Nullable D item) {
        if (items != null && !items.isEmpty()) {
            for (D existItem : items) {
                if (existItem == item) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addDataArray(List<D> newItems) {
        addDataArray(-1, newItems);
    }

    public void addDataArray(int position, List<D> newItems) {
        if (newItems == null) {
            return;
        }

        // Count is read before adding, so an append notifies from the old end. The range is
        // reported as inserted.
        int count = getItemCount();
        addNewData(position, newItems);
        if (position >= 0) {
            notifyItemRangeInserted(position, newItems.size());
        } else {
            // An append is notified from the old end, captured in count before the add.
            notifyItemRangeInserted(count, newItems.size());
        }
    }

    public void addItem(D item) {
        if (item == null) {
            return;
        }

        addItem(item, getItemCount());
    }

    /**
     * @param position insert at this position
     */
    public void addItem(D item, int position) {
        if (item == null) {
            return;
        }

        // Out-of-range positions are clamped: -5 becomes 0, and anything past the end of the data
        // appends (also in unlimited mode, whose count runs past it).
        position = MathUtils.clamp(position, 0, getRealCount());
        datas.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 添加新数据
     */
    public void addNewData(int position, List<D> newData) {
        if (null == datas || null == newData) {
            return;
        }

        // A position equal to the size appends at the end. A negative or larger position also
        // appends.
        if (position >= 0 && position <= this.datas.size()) {
            this.datas.addAll(position, newData);
        } else {
            this.datas.addAll(newData);
        }
    }

    public void addNewData(List<D> newData) {
        addNewData(-1, newData);
    }

    public void addSelectedItem(D data) {
        this.selectItems.add(data);
    }

    /**
     * 清空数据
     */
    public void clear() {
        int count = getItemCount();
        this.datas.clear();
        // The captured count is passed on, but notifyDataChangedSafely refreshes everything.
        notifyDataChangedSafely(count, 0);
    }

    @Deprecated
    public final void bindHolderTags(@NonNull final VH holder, int position) {
        final D item = getItem(position);

        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setTag(item);
        }

        // Position, item and holder are stored under fixed ids so click handlers can read them
        // back from the view.
        holder.itemView.setTag(R.id.style_click_position, position);
        holder.itemView.setTag(R.id.style_click_wrap_data, item);
        holder.itemView.setTag(R.id.style_view_holder, holder);
    }

    public Context getContext() {
        return context;
    }

    public D getItem(int position) {

        // An empty adapter returns null here, which also keeps the unlimited-mode modulo from
        // dividing by zero.
        if (getItemCount() == 0) {
            return null;
        }
        if (unlimited) {
            // Example: 3 items in unlimited mode map position 3001 to index 1.
            position = position % getRealCount();
        }
        if (position >= 0 && position < datas.size()) {
            return this.datas.get(position);
        }

        return null;
    }

    public View.OnClickListener getItemClickListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        int count = this.datas.size();
        if (unlimited) {
            // Example: 3 items report 3000.
            count *= UNLIMITED_SIZE_MULTI;
        }

        return count;
    }

    public int getItemPosition(D item) {
        int position = -1;
        // Scans from the end, so an item present twice gives its last index, while indexOfItem
        // gives the first.
        for (int i = this.datas.size() - 1; i >= 0; i--) {
            if (this.datas.get(i) == item) {
                position = i;
                break;
            }
        }
        return position;
    }

    public List<D> getItems() {
        return this.datas;
    }

    /**
     * 返回中间角标，中间个数为偶数时，返回前一个的角标值.
     */
    public int getMidIndex() {
        // Example: a count of 4 gives 1, 5 gives 2, and 0 gives -1.
        return (getItemCount() + 1) / 2 - 1;
    }

    public int getRealCount() {
        return datas.size();
    }

    public List<D> getSelectItems() {
        return selectItems;
    }

    /**
     * @Title: getSelectPosition
     * @Description: 默认位置，只有setSelectItem 和 setDataArray 有效，或者 setSelectPosition， 多项选择无效
     * @return: int
     */
    public int getSelectPosition() {
        if (datas == null || datas.isEmpty()) {
            return -1;
        }

        if (selectItems == null || selectItems.isEmpty()) {
            return -1;
        }

        // Gives the data index of the first selected item, or -1 if that item is not in the data.
        return indexOfItem(datas, selectItems.get(0));
    }

    public boolean hasData() {
        return !this.datas.isEmpty();
    }

    public boolean hasItem(D item) {
        return containsItem(datas, item);
    }

    /**
     * 填充Item布局
     *
     * @param resource the resource identifier of the view to inflate
     * @return The root View of the inflated hierarchy.
     */
    public View inflate(@LayoutRes int resource) {
        // Inflating with no parent means the layout's root layout parameters are not applied.
        return LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * 填充Item布局
     */
    public View inflateView(int resource) {
        return inflateView(resource, null);
    }

    public View inflateView(int resource, ViewGroup parent) {
        // The parent supplies the layout parameters, but the view is not attached to it.
        return LayoutInflater.from(context).inflate(resource, parent, false);
    }

    public boolean isDayModeWork() {
        return dayModeWork;
    }

    /**
     * true编辑模式。可以重写
     */
    public boolean isEdit() {
        return isEdit;
    }

    public boolean isLast(D data) {
        if (datas == null || datas.isEmpty()) {
            return false;
        }
        D last = datas.get(datas.size() - 1);
        return last == data;
    }

    public boolean isSelected(D item) {
        return containsItem(selectItems, item);
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public final boolean applySelection(@Nullable D item) {
        boolean changed = false;
        List<D> selected = this.selectItems;
        // Clearing an already empty selection counts as no change.
        if (item == null && selected.isEmpty()) {
            return changed;
        }

        // Choosing an item that is already selected changes nothing and keeps any other
        // selections.
        boolean mixedSelectionEnabled = item != null && containsItem(selected, item);
        if (mixedSelectionEnabled) {
            return changed;
        }

        // Otherwise the selection becomes just this item, or empty for null, and true is returned.
        selected.clear();
        if (item != null) {
            selected.add(item);
        }
        changed = true;

        return changed;
    }

    public final void notifyDataChangedSafely(int oldCount, int newCount) {

        try {
            // Always refreshes everything, whatever counts are passed. If the call throws, the
            // error is reported and the call is made once more, and a second failure propagates.
            notifyDataSetChanged();
        } catch (Throwable e) {
            ErrorTracker.reportError(e);
            notifyDataSetChanged();
        }
    }

    @CallSuper
    public void onBindViewHolder(VH holder, D data, int dataIndex, int position) {
        try {
            // A failure in doBind is reported, not thrown, so one bad item does not stop the list
            // from binding.
            holder.doBind(data, dataIndex, position);
        } catch (Exception e) {
            ErrorTracker.reportError(e);
        }
    }

    public abstract VH createAbsViewHolder(@NonNull ViewGroup parent, int viewType);

    public int getItemViewTypeOnData(D data) {
        return 0;
    }

    public void moveItem(int from, int to) {
        if (from == to)
            return;

        // Indexes go straight into the data list and nothing is notified, so the caller must send
        // the move notification.
        D removed = this.datas.remove(from);
        this.datas.add(to, removed);
    }

    public final void notifyChangedRange(int positionStart, int itemCount) {
        // The range is ignored and the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void onBindViewHolderOnDebug(VH holder, D data, int dataIndex, int position) {
        long start = System.nanoTime();
        onBindViewHolder(holder, data, dataIndex, position);

        StringBuilder s = new StringBuilder();
        s.append("AbsRecycleViewHolder:").append(holder.getClass().getName());
        s.append(",position:").append(dataIndex);
        // The view type is looked up with the data index, not the adapter position.
        s.append(",viewType:").append(getItemViewType(dataIndex));

        ErrorTracker.logEvent(start, s.toString());
    }

    public void onItemChange(D data) {
        int position = getItemPosition(data);
        // Items not found by identity trigger no notification.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * 移除一个item
     */
    public void removeItem(D item) {
        if (item == null) {
            return;
        }

        // The item is dropped from the selection even when it is not in the data.
        selectItems.remove(item);
        int index = indexOfItem(datas, item);
        if (index > -1) {
            datas.remove(item);
            notifyItemRemoved(index);
        }
    }

    /**
     * 删除已经选中
     */
    public void removeSelectedItem(D data) {
        this.selectItems.remove(data);
    }

    /**
     * 设置填充数据
     */
    public void setDataArray(List<D> newData) {
        if (newData == null) {
            return;
        }

        int oldCount = getItemCount();
        // setNewData also clears the selection here.
        setNewData(newData);
        notifyDataChangedSafely(oldCount, getItemCount());
    }

    public void setDataArray(D[] newData){
        setDataArray(Arrays.asList(newData), null);
    }

    public void setDataArray(List<D> newData, @Nullable D selected) {
        if (newData == null) {
            return;
        }

        int oldCount = getItemCount();
        setNewData(newData);

        // The selection is applied after setNewData so that clearing the selections does not wipe
        // it.
        if (selected != null) {
            setSelectItem(selected);
        }

        notifyDataChangedSafely(oldCount, getItemCount());
    }

    public void setDataArrayWithSelectedItems(List<D> newData, List<D> selectItems) {
        if (newData == null) {
            return;
        }

        int oldCount = getItemCount();
        setNewData(newData);

        if (selectItems != null) {
            setSelectItems(selectItems);
        }

        notifyDataChangedSafely(oldCount, getItemCount());
    }

    public void setDayModeWork(boolean dayModeWork) {
        this.dayModeWork = dayModeWork;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setHolderCallBack(HolderCallback<D, AbsRecycleViewHolder<D>> callback) {
        this.callback = callback;
    }

    /**
     * 设置Item点击监听器
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<D> data) {
        setNewData(data, true);
    }

    public void setNewData(List<D> data, boolean clearSelections) {
        // Handed its own list, the data stays as it is (clearing first would empty both).
        if (data != this.datas) {
            this.datas.clear();
            if (data != null) {
                this.datas.addAll(data);
            }
        }

        if (clearSelections) {
            this.selectItems.clear();
        }
    }

    /**
     * 设置选择的Item
     */
    public boolean setSelectItem(D item) {
        boolean result;
        try {
            result = applySelection(item);
        } catch (Exception e) {
            ErrorTracker.reportError(e);
            result = false;
        }

        return result;
    }

    /**
     * 选择Item，并更新UI显示
     *
     * @param item 选择的Item
     */
    public void setSelectItemAndUpdate(D item) {
        // The old selected index is read before the selection changes, so both the old and new
        // rows can be refreshed. The old row is refreshed only if the new item is found in the
        // data.
        int selectPosition = getSelectPosition();
        setSelectItem(item);
        int itemPosition = getItemPosition(item);
        if (itemPosition > -1) {
            notifyItemChanged(itemPosition);
            if (selectPosition > -1) {
                notifyItemChanged(selectPosition);
            }
        }
    }

    public void setSelectItems(List<D> selectItems) {
        this.selectItems.clear();
        this.selectItems.addAll(selectItems);
    }

    /**
     * @Title: setSelectPosition
     * @Description: 默认选中，适用于单选模式
     */
    public void setSelectPosition(int position) {
        this.selectItems.clear();
        // The bound is getItemCount, so in unlimited mode a larger position is mapped back to the
        // data through getItem.
        if (position >= 0 && position < getItemCount()) {
            D t = getItem(position);
            this.selectItems.add(t);
        }
    }

    public void setUnlimited(boolean unlimited) {
        // Nothing is notified, so the caller must refresh after switching the mode.
        this.unlimited = unlimited;
    }

    public void updateDataSetChange() {
        int count = getItemCount();
        notifyDataChangedSafely(count, count);
    }

    public void updateSelectState(D data) {
        // Toggles the item: it is removed if present by identity, otherwise added.
        if (containsItem(selectItems, data)) {
            selectItems.remove(data);
        } else {
            selectItems.add(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Example: 3 items in unlimited mode bind position 4 with data index 1. The count is not
        // zero here, because the RecyclerView binds only existing positions.
        int plainPosition = this.unlimited ? (position % getRealCount()) : position;
        onBindViewHolder(holder, getItem(position), plainPosition, position);
        // Tags are set after binding, so they reflect the item actually bound.
        bindHolderTags(holder, position);
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH viewHolder = createAbsViewHolder(parent, viewType);
        // The callback is given to holders only when they are created. Setting a new callback
        // later does not reach holders that already exist.
        if (callback != null) {
            viewHolder.setCallback(callback);
        }
        return viewHolder;
    }
}
