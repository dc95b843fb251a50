/*
 * Static helpers for RecyclerView, ViewPager, ViewPager2, ListView and general view trees: they
 * clear item animators, report exposure, find holders, refresh or rebind visible items and size
 * the recycled-view pool. ViewPager2 helpers reach its pages through its first child and act only
 * when that child is a RecyclerView. Exposure finds analytics.Exposable objects (plain tags,
 * R.id.style_view_holder tags, RecyclerView holders or the views themselves) and calls expose();
 * exposeGroupChildren walks nested groups and hands lists to the matching walker. Refresh helpers
 * call execute2() on holders that implement Action and then notify or rebind adapter positions.
 */
package com.tormelin.zone.adapter.creator;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ErrorTracker;
import com.tormelin.frame.core.R;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import analytics.Exposable;
import app.listener.Action;
import app.recycle.ViewVisibilityUtils;

import org.jetbrains.annotations.NotNull;

public abstract class RecyclerViewHelper {

    public static final String TAG = "AbsRecycleViewHelper";

    public static Rect tempRect = new Rect();

    /**
     * A null animator turns off add, remove and change animations for the list.
     */
    public static void clearItemAnimator(RecyclerView recyclerView) {
        setItemAnimator(recyclerView, null);
    }

    /**
     * The ViewPager2's first child is taken as its page RecyclerView; nothing happens when it has
     * no children.
     */
    public static void clearPagerItemAnimator(ViewPager2 pagerView) {
        if (pagerView == null)
            return;

        if (pagerView.getChildCount() == 0)
            return;

        View firstPage = pagerView.getChildAt(0);
        if (firstPage instanceof RecyclerView) {
            setItemAnimator((RecyclerView) firstPage, null);
        }
    }

    public static void addExposeListener(@NotNull RecyclerView recyclerView) {
        // Each call adds another listener, so calling it twice on one list adds two exposure
        // callbacks.
        recyclerView.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
    }

    public static void setItemAnimator(RecyclerView recyclerView, RecyclerView.ItemAnimator animator) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setItemAnimator(animator);
    }


    /**
     * Only each child's plain tag is checked, and unlike the ListView version there is no
     * visibility check.
     */
    public static void exposeAdapterViewChildren(AdapterView<?> root) {
        if (root == null)
            return;

        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = root.getChildAt(i);
            Object tag = childView.getTag();
            if (tag instanceof analytics.Exposable) {
                ((Exposable) tag).expose();
            }
        }
    }

    public static void exposeListViewChildren(ListView root) {
        if (root == null)
            return;

        if (root.getVisibility() != View.VISIBLE)
            return;

        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = root.getChildAt(i);
            Object tag = childView.getTag();
            if (tag instanceof analytics.Exposable) {
                ((Exposable) tag).expose();
            } else {
                // When the plain tag is not Exposable, the holder stored under
                // R.id.style_view_holder is tried instead.
                tag = childView.getTag(R.id.style_view_holder);
                if (tag instanceof analytics.Exposable) {
                    ((Exposable) tag).expose();
                }
            }
        }
    }

    public static void exposeNestedScrollChildren(NestedScrollView root) {
        if (root == null)
            return;

        exposeGroupChildren(root);
    }

    public static void exposeHolder(RecyclerView.ViewHolder holder) {
        if (holder == null)
            return;

        if (holder.itemView == null) {
            return;
        }

        // Only holders that implement Exposable themselves are exposed; other holders are skipped.
        if (holder instanceof analytics.Exposable) {
            ((Exposable) holder).expose();
        }
    }

    public static void exposeRecyclerView(RecyclerView root) {
        exposeVisibleChildren(root, false);
    }

    public static void exposeVisibleChildren(RecyclerView root, boolean visibleOnly) {
        if (root == null)
            return;

        if (root.getVisibility() != View.VISIBLE)
            return;

        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = root.getChildAt(i);
            if (visibleOnly) {
                // With visibleOnly set, a child has to pass ViewVisibilityUtils.isVisibleByPercent
                // with a 15 percent threshold before it is exposed.
                if (!ViewVisibilityUtils.isVisibleByPercent(childView, true, 15)) {
                    continue;
                }
            }
            RecyclerView.ViewHolder holder = null;
            try {
                // getChildViewHolder throws for a view this RecyclerView does not manage; such a
                // child is skipped and the loop goes on.
                holder = root.getChildViewHolder(childView);
            } catch (Throwable exp) {
                exp.printStackTrace();
                continue;
            }
            exposeHolder(holder);
        }
    }

    /**
     * 只曝光可见的子页
     */
    public static void exposeViewPagerChildren(ViewPager root) {
        if (root == null)
            return;

        if (root.getVisibility() != View.VISIBLE)
            return;

        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = root.getChildAt(i);
            // Pages a ViewPager keeps off screen fail the global-visibility test, so only the
            // shown page's holder is exposed.
            if (!ViewVisibilityUtils.isGlobalVisible(childView)) {
                continue;
            }
            Object holder = childView.getTag(R.id.style_view_holder);
            if (holder instanceof RecyclerView.ViewHolder) {
                exposeHolder((RecyclerView.ViewHolder) holder);
            }
        }
    }

    public static void exposeViewPager2Children(ViewPager2 root) {
        if (root == null)
            return;

        if (root.getVisibility() != View.VISIBLE)
            return;

        if (root.getChildCount() == 0)
            return;

        // 左右滑的子页都是 RecyclerView
        View content = root.getChildAt(0);
        if (content instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) content;
            // 如果还没有添加 ViewHolder，就延后再曝光
            if (recyclerView.getChildCount() > 0) {
                exposeVisibleChildren(recyclerView, true);
            } else {
                // The posted task runs after the current message, by which time a layout pass can
                // have attached holders; if none are attached even then, nothing is exposed.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        exposeVisibleChildren(recyclerView, true);
                    }
                });
            }
        }
    }

    /**
     * The order of checks matters: RecyclerView, ViewPager2 and AdapterView are ViewGroups, so
     * they must be matched before the generic recursion. A ViewGroup that is itself Exposable is
     * only recursed into and never exposed.
     */
    public static void exposeGroupChildren(ViewGroup root) {
        if (root == null)
            return;

        int size = root.getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = root.getChildAt(i);

            if (childView instanceof RecyclerView) {
                exposeVisibleChildren((RecyclerView) childView, false);
                continue;
            }

            if (childView instanceof ViewPager2) {
                exposeViewPager2Children((ViewPager2) childView);
                continue;
            }

            if (childView instanceof AdapterView) {
                exposeAdapterViewChildren((AdapterView) childView);
                continue;
            }

            if (childView instanceof ViewGroup) {
                exposeGroupChildren((ViewGroup) childView);
                continue;
            }

            if (childView instanceof analytics.Exposable) {
                ((Exposable) childView).expose();
                continue;
            }
        }
    }

    public static RecyclerView.ViewHolder findFirstVisibleHolder(@NotNull RecyclerView recyclerView) {
        int size = recyclerView.getChildCount();
        if (size == 0)
            return null;

        for (int i = 0; i < size; i++) {
            // 从第一个item找到最后一个item
            View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);

            // Returns the first attached holder whose bottom edge is below the list's top, meaning
            // it is at least partly on screen; it returns null for an empty list.
            if (viewHolder.itemView.getBottom() > 0) {
                return viewHolder;
            }
        }
        return null;
    }

    /**
     * 根据节点位置，查找holder
     *
     * @param viewPager pageView
     * @param position  节点位置
     * @return holder
     */
    public static AbsRecycleViewHolder<?> getHolderAt(ViewPager2 viewPager, int position) {
        try {
            // Any exception, including a failed cast of the holder, is reported and turned into a
            // null result.
            return findHolderByPosition(viewPager, position);
        } catch (Throwable exp) {
            ErrorTracker.reportError(exp);
        }
        return null;
    }

    public static AbsRecycleViewHolder<?> findHolderByPosition(ViewPager2 root, int position) {
        if (root == null)
            return null;

        if (root.getChildCount() == 0)
            return null;

        View page = root.getChildAt(0);
        if (page instanceof RecyclerView) {
            RecyclerView contentView = (RecyclerView) page;
            int count = contentView.getChildCount();
            // Only attached holders are searched, so a position that is off screen returns null. A
            // match is cast to AbsRecycleViewHolder.
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder itemViewHolder = contentView.getChildViewHolder(contentView.getChildAt(i));
                if (itemViewHolder.getAbsoluteAdapterPosition() == position) {
                    return (AbsRecycleViewHolder<?>) itemViewHolder;
                }
            }
        }
        return null;
    }

    public static void notifyVisibleItemsChanged(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        try {
            int childCount = recyclerView.getChildCount();

            int minRange = -1;
            int maxRange = -1;

            boolean needNotifyAll = false;

            for (int i = 0; i < childCount; i++) {
                // 从第一个item找到最后一个item
                View childView = recyclerView.getChildAt(i);

                if (childView == null)
                    continue;

                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);

                if (null == viewHolder)
                    continue;

                int position = viewHolder.getAbsoluteAdapterPosition();

                // minRange comes from the first child and maxRange from the last. If either one
                // has no holder, that bound stays −1 and its side is not notified.
                if (i == 0) {
                    minRange = position;
                }

                if (i == childCount - 1) {
                    maxRange = position;
                }

                // 刷新可见的 Action holder
                if (viewHolder instanceof Action) {
                    ((Action) viewHolder).execute2();
                    needNotifyAll = true;
                }
            }

            // 通知可见范围之外的item刷新
            if (needNotifyAll) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter == null)
                    return;

                int totalCount = adapter.getItemCount();
                // Example: with 20 items and positions 3..7 on screen, this calls
                // notifyItemRangeChanged(0, 3), which covers 0..2. When minRange is 0 nothing lies
                // before it.
                if (minRange > 0 && minRange < totalCount) {
                    adapter.notifyItemRangeChanged(0, minRange);
                }
                // With the same example this calls notifyItemRangeChanged(8, 12), which covers
                // 8..19, the 12 items after position 7.
                if (maxRange >= 0 && (maxRange + 1) < totalCount) {
                    adapter.notifyItemRangeChanged(maxRange + 1, totalCount - (maxRange + 1));
                }
            }
        } catch (Throwable exp) {
            // Any exception during the walk is reported rather than thrown.
            ErrorTracker.reportError(exp);
        }
    }

    public static void refreshViewPagerHolders(ViewPager root) {
        if (root == null)
            return;

        int size = root.getChildCount();

        if (size == 0)
            return;

        for (int i = 0; i < size; i++) {
            // Each ViewPager page is refreshed through the Action holder stored under
            // R.id.style_view_holder; other pages are skipped.
            Object holder = root.getChildAt(i).getTag(R.id.style_view_holder);
            if (holder instanceof Action) {
                ((Action) holder).execute2();
            }
        }
    }

    /**
     * 刷新Pager中第一个RecyclerView的item
     *
     * @param viewPager pageView
     */
    public static void refreshPagerItems(ViewPager2 viewPager) {
        if (viewPager == null)
            return;

        if (viewPager.getChildCount() == 0)
            return;

        View page = viewPager.getChildAt(0);
        if (page instanceof RecyclerView) {
            notifyVisibleItemsChanged((RecyclerView) page);
        }
    }

    /**
     * 刷新 RecyclerView 及其所有的子 ViewHolder
     */
    public static void rebindAll(RecyclerView recyclerView) {
        rebindChildren(recyclerView, true);
    }

    /**
     * Attached children are rebound in place at their current adapter positions, and children with
     * NO_POSITION are skipped. With refreshAll the adapter is then notified in full and the
     * recycled pool is cleared, so cached holders are recreated instead of reused.
     */
    public static void rebindChildren(RecyclerView recyclerView, boolean refreshAll) {
        if (recyclerView == null)
            return;

        int size = recyclerView.getChildCount();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null)
            return;

        View childView;
        int position;
        RecyclerView.ViewHolder holder;
        for (int i = 0; i < size; i++) {
            childView = recyclerView.getChildAt(i);
            position = recyclerView.getChildAdapterPosition(childView);
            if (position == RecyclerView.NO_POSITION)
                continue;

            holder = recyclerView.getChildViewHolder(childView);
            if (holder != null) {
                adapter.bindViewHolder(holder, position);
            }
        }

        if (refreshAll) {
            adapter.notifyDataSetChanged();
            // 清理缓存的页卡
            RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
            if (pool != null)
                pool.clear();
        }
    }

    /**
     * 忽略 notifyDataSetChanged 和 clear
     */
    public static void rebindPager(ViewPager2 pager2) {
        rebindPagerChildren(pager2, false);
    }

    /**
     * The same as rebindChildren, applied to the ViewPager2's page RecyclerView.
     */
    public static void rebindPagerChildren(ViewPager2 pagerView, boolean refreshAll) {
        if (pagerView == null)
            return;

        if (pagerView.getChildCount() == 0)
            return;

        View page = pagerView.getChildAt(0);
        if (page instanceof RecyclerView) {
            rebindChildren((RecyclerView) page, refreshAll);
        }
    }

    /**
     * 设置 RecyclerView 缓存池中某类型的最大数量
     */
    public static void setMaxRecycledViews2(RecyclerView recyclerView, int viewType, int count) {
        if (recyclerView == null)
            return;

        // Caps how many detached holders of this viewType the pool keeps for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, count);
    }

    /**
     * Applies the pool cap to the ViewPager2's page RecyclerView; nothing happens when it has no
     * children.
     */
    public static void setPagerMaxRecycledViews(ViewPager2 pagerView, int viewType, int count) {
        if (pagerView == null)
            return;

        if (pagerView.getChildCount() == 0)
            return;

        View page = pagerView.getChildAt(0);
        if (page instanceof RecyclerView) {
            setMaxRecycledViews2((RecyclerView) page, viewType, count);
        }
    }
}
