/*
 * Static helpers that connect RecyclerView and ViewPager2 to app-wide behaviour: clipping, pausing
 * async inflation during scrolls, sharing view pools supplied by the hosting Activity, touch
 * handlers that stop parents taking horizontal drags, view holder lookup, and replacing pager
 * data. Several reach into ViewPager2's internal RecyclerView, which is its child at index 0. Most
 * return quietly on a null view, a missing capability or a thrown exception, so a failed binding
 * simply leaves the default behaviour in place.
 */
package app.recycle;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ActivityUtils;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.RecyclerViewDisableParentHorizontalScrollHandler;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.ActivityRunner;
import app.data.AppUtils;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;

import java.util.List;

public class ViewPagerUtils {
    /**
     * True on API 28 (Android 9) and below, where inflation is paused for every non-idle scroll
     * state.
     */
    public static final boolean isLegacyVersion = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;

    public static void setClipState(ViewPager2 viewPager2, boolean clipChildren, boolean clipToPadding) {
        if (viewPager2 == null)
            return;

        // The flags are set on ViewPager2 itself and on its inner RecyclerView, because each level
        // clips its own children.
        viewPager2.setClipToPadding(clipToPadding);
        viewPager2.setClipChildren(clipChildren);

        try {
            // ViewPager2 keeps its RecyclerView as its first child. Any failure here leaves only
            // the outer flags set.
            View view = viewPager2.getChildAt(0);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(clipToPadding);
                ((ViewGroup) view).setClipChildren(clipChildren);
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    /**
     * 绑定滚动时暂缓填充布局
     */
    public static void bindAsyncInflaterScroll(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        // Only Activities that provide an AsyncLayoutInflater take part. For any other host, no
        // listener is added.
        Activity activity = ActivityUtils.getActivity(recyclerView);
        if (activity instanceof AsyncLayoutInflater.AsyncInflaterProvider) {
            AsyncLayoutInflater asyncLayoutInflater = ((AsyncLayoutInflater.AsyncInflaterProvider) activity).getAsyncLayoutInflater();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // On API 28 and below, inflation pauses while dragging or settling. On newer
                    // versions it pauses only while settling after a fling. Each state change
                    // resumes or pauses the inflater, so returning to idle always unpauses it.
                    boolean flag = isLegacyVersion ? (RecyclerView.SCROLL_STATE_IDLE != newState) : (RecyclerView.SCROLL_STATE_SETTLING == newState);
                    asyncLayoutInflater.setPaused(flag);
                }
            });
        }
    }


    public static void bindRecycledViewPool(RecyclerView recyclerView, Class<? extends RecyclerView.Adapter<?>> adapterClass) {
        if (recyclerView == null)
            return;

        try {
            Activity activity = ActivityUtils.getActivity(recyclerView);
            // Activities that do not implement RecycledViewPoolProvider give null, and the
            // RecyclerView keeps its own pool.
            RecycledViewPoolProvider recycledViewPoolProvider = activity instanceof RecycledViewPoolProvider ? (RecycledViewPoolProvider) activity : null;

            if (recycledViewPoolProvider == null)
                return;

            RecyclerView.RecycledViewPool pool = recycledViewPoolProvider.getRecyclerViewPool(adapterClass);

            // The provider is allowed to return null, in which case the RecyclerView's existing
            // pool is kept.
            if (pool != null)
                recyclerView.setRecycledViewPool(pool);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            // Failures are both logged and sent to crash reporting, but never rethrown.
            CrashReporter.report(ex);
        }
    }

    public static void bindRecycledViewPagerPool(ViewPager2 viewPager2, Class<? extends RecyclerView.Adapter<?>> adapterClass) {
        if (viewPager2 == null)
            return;

        try {
            // The pager's internal RecyclerView is what holds the pages, so pool sharing is
            // applied to it.
            View view = viewPager2.getChildAt(0);
            if (view instanceof RecyclerView)
                bindRecycledViewPool((RecyclerView) view, adapterClass);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * 禁用项目里面的水平滑动事件
     */
    public static void disableParentHorizontalScroll(RecyclerView recyclerView) {
        // Uses a threshold of 3 and does not include scroll handling.
        addHorizontalScrollHandler(recyclerView, 3, false);
    }

    public static void disableParentHorizontalScrollWithThreshold(RecyclerView recyclerView, int threshold) {
        addHorizontalScrollHandler(recyclerView, threshold, false);
    }

    public static void addHorizontalScrollHandler(RecyclerView recyclerView, int threshold, boolean includeScroll) {
        // Each call adds another listener, so calling this twice on the same RecyclerView stacks
        // handlers.
        recyclerView.addOnItemTouchListener(new RecyclerViewDisableParentHorizontalScrollHandler(threshold, includeScroll));
    }

    public static void disableViewPagerParentScroll(ViewPager2 viewPager2) {
        try {
            // A null pager throws inside the try and is swallowed, leaving nothing attached.
            View view = viewPager2.getChildAt(0);
            if (view instanceof RecyclerView)
                addHorizontalScrollHandler((RecyclerView) view, 10, viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL);
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    public static void setAutoScrollInterceptor(AutoScrollViewPager viewPager2) {
        if (viewPager2 == null)
            return;

        // Installs a horizontal interceptor with slop multiplier 3, so horizontal drags inside the
        // auto-scrolling pager keep the parent from intercepting.
        viewPager2.setInterceptListener(new HorizontalInterceptTouchListener(3, false));
    }

    /**
     * 通过viewPager2找viewHolder
     */
    public static RecyclerView.ViewHolder findViewHolderAt(ViewPager2 viewPager2, int position) {
        try {
            View view = viewPager2.getChildAt(0);
            // Returns null when the pager has no RecyclerView child or the holder for that
            // position is not currently laid out.
            return view instanceof RecyclerView ? ((RecyclerView) view).findViewHolderForAdapterPosition(position) : null;
        } catch (Throwable ex) {
            ex.getMessage();
            return null;
        }
    }

    public static <D, VH extends AbsRecycleViewHolder<D>> void setAdapterData(ViewPager2 viewPager2,
                                                                              AbsRecycleViewAdapter<D, VH> viewPagerAdapter,
                                                                              List<D> list) {
        if (viewPager2 == null || viewPagerAdapter == null || list == null)
            return;

        // The screen flag selects between two ways of refreshing a pager whose adapter is also its
        // page transformer.
        boolean flag = AppUtils.checkScreenFlag();
        boolean isPageTransformer = viewPagerAdapter instanceof ViewPager2.PageTransformer;

        // With the flag off, the adapter is detached before its data changes and reattached at the
        // end, so the pager rebuilds its pages from the new list.
        if (!flag && isPageTransformer)
            viewPager2.setAdapter(null);

        // Adapters that are not page transformers only get their data replaced, with no detach or
        // transform request.
        viewPagerAdapter.setDataArray(list);

        if (isPageTransformer) {
            if (flag) {
                // With the flag on, the adapter stays attached and requestTransform is handed to
                // ActivityRunner.post with the pager rather than called inline, so the transformer
                // reapplies after the data swap.
                ActivityRunner.post(viewPager2, new Runnable() {
                    @Override
                    public void run() {
                        viewPager2.requestTransform();
                    }
                });
            } else {
                viewPager2.setAdapter(viewPagerAdapter);
            }
        }
    }
}
