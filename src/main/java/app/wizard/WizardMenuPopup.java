/*
 * A three-step guide overlay for a reading screen's menus. The layout is inflated asynchronously,
 * its images are themed for day or night, and it is added over the container. Hint images are then
 * placed by the screen positions of the host's top bar and bottom-grid items. The "got" button
 * steps group1 to group2 to group3 and then closes, skipping group2 when the host has no visible
 * bottom view. Entering group3 shows the host menus and retries alignment until the menu list is
 * laid out. The first two list rows are then drawn into a bitmap, its corners are rounded on an
 * executor, and the result is shown in menuIcon. Background work reaches the popup only through
 * WeakReferences, and binding stays null until inflation finishes.
 */
package app.wizard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivityBottomAdapter;
import com.tormelin.common.BitmapUtil;
import com.tormelin.databinding.WizzardFirstMenuPopBinding;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncLayoutInflater;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.progress2.ReadPanelManager;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;

public class WizardMenuPopup implements View.OnClickListener {
    public final ViewGroup container;
    /**
     * Notified from dismiss after the root view is removed and the bitmap released; may be null.
     */
    public final DismissListener dismissListener;
    /**
     * Supplies the views the guide is positioned against; null disables positioning, alignment and
     * snapshots.
     */
    public final     ReadPanelManager host;
    /**
     * A non-empty value enables list alignment and makes close ask the host to show its menus
     * again.
     */
    public       String     sourceKey;
    /**
     * Null until bindViews runs on inflation finish; methods that read it unchecked require that
     * to have happened.
     */
    public WizzardFirstMenuPopBinding binding;
    /**
     * Rounded list snapshot currently shown in menuIcon; owned here and recycled by releaseBitmap.
     */
    public               Bitmap                       backgroundBitmap;
    /**
     * Counts alignWhenReady attempts since the last startAlignment; caps the retries.
     */
    public               int                          retryCount = 0;

    /**
     * Created lazily by startAlignment and reposted by alignWhenReady while the list is not yet
     * laid out; dismiss drops it.
     */
    public ManagedRunnable retryTask;

    /**
     * Stores the collaborators and queues inflation; nothing is shown until onInflateFinished
     * calls bindViews.
     */
    public WizardMenuPopup(BaseActivity activity, @NonNull ViewGroup container, String sourceKey, ReadPanelManager host, DismissListener dismissListener) {

        this.host = host;
        this.sourceKey = sourceKey;
        this.dismissListener = dismissListener;
        this.container = container;

        // Weak so a pending inflation does not keep the popup alive; if it is collected, the
        // inflated view is simply discarded.
        WeakReference<WizardMenuPopup> selfRef = new WeakReference<>(this);

        AsyncLayoutInflater asyncLayoutInflater = activity.getAsyncLayoutInflater();
        asyncLayoutInflater.enqueue(asyncLayoutInflater, R.layout.wizzard_first_menu_pop, null, new AsyncLayoutInflater.OnInflateListener() {
            @Override
            public void onBackgroundInflate(@NonNull View view, int layoutResId, @Nullable ViewGroup parent) {
                // Runs on the inflater's background thread, so binding and drawables are prepared
                // before the main thread sees the view.
                WizzardFirstMenuPopBinding binding = WizzardFirstMenuPopBinding.bind(view);

                // Read once at inflation; a later day/night switch does not restyle an already
                // built popup.
                boolean isDayTheme  = ReadSettings.getInstance().isDayMode();

                // 设置资源
                binding.menuIcon.setBackgroundResource(isDayTheme ? R.drawable.wizard_menu_item : R.drawable.wizard_menu_item_night);
                binding.menu.setImageResource(isDayTheme ? R.drawable.wizard_menu_icon : R.drawable.wizard_menu_icon_night);
                binding.menuArrow.setImageResource(isDayTheme ? R.drawable.wizard_menu_arrow : R.drawable.wizard_menu_arrow_night);
                binding.got.setBackgroundResource(isDayTheme ? R.drawable.wizard_know_1 : R.drawable.wizard_know_1_night);
                binding.day.setImageResource(isDayTheme ? R.drawable.wizard_view_mode_day : R.drawable.wizard_view_mode_night);
                binding.listenRight.setImageResource(isDayTheme ? R.drawable.wizard_menu_speak_right : R.drawable.wizard_menu_speak_right_night);
                binding.listen.setImageResource(isDayTheme ? R.drawable.wizard_menu_speak : R.drawable.wizard_menu_speak_night);
                binding.setting.setImageResource(isDayTheme ? R.drawable.wizard_menu_setting_1 : R.drawable.wizard_menu_setting_1_night);

                // The tag carries the prepared binding over to onInflateFinished.
                view.setTag(R.id.style_view_holder, binding);
            }

            @Override
            public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
                WizardMenuPopup popupWindow = selfRef.get();
                if (popupWindow == null) {
                    return;
                }

                Object obj = view.getTag(R.id.style_view_holder);
                // Guards against a view whose background step did not store a binding; then the
                // popup stays unbound.
                if (obj instanceof WizzardFirstMenuPopBinding) {
                    WizzardFirstMenuPopBinding binding = (WizzardFirstMenuPopBinding) obj;
                    popupWindow.bindViews(binding);
                }
            }

            // Failure is ignored, leaving binding null and the popup never attached.
            @Override
            public void onInflateFailed(int operation, ViewGroup parent) {

            }
        });
    }

    /**
     * One alignment attempt: aligns immediately once the menu list is ready, otherwise reschedules
     * retryTask until the attempt cap.
     */
    public final void alignWhenReady() {
        if (host == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Stops retrying once the overlay's root has been torn down.
        if (DeviceUtils2.isViewDestroyed(binding.getRootLayout())) {
            return;
        }

        retryCount++;

        RecyclerView                recyclerView = host.getMenuRecyclerView();
        // A missing or hidden list ends the attempt without rescheduling, so showGuidePanel
        // un-hides the menus before starting.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            // 检查 RecyclerView 是否已显示并有宽度
            if (recyclerView.getWidth() > 0
                    && recyclerView.getHeight() > 0
                    && recyclerView.getMeasuredHeight() > 0
                    && recyclerView.getChildCount() > 2  // 至少有3个子项
                    && recyclerView.getChildAt(0).getWidth() > 0
                    && recyclerView.getChildAt(1).getWidth() > 0

                    ) {

                // Reached only when the list has nonzero size and at least three children with the
                // first two laid out, because fitToList sums the first two row heights.
                alignToList();
            } else {
                // After startAlignment resets the count to 0, attempts 1 to 5 reschedule and
                // attempt 6 gives up, so at most six checks run.
                if (retryCount > 5) {
                    return;
                }

                // Null only if alignWhenReady is called without startAlignment having created the
                // task.
                if (retryTask != null) {
                    ActivityRunner.postDelayed(binding.getRootLayout(), retryTask, 100);
                }
            }
        }
    }

    /**
     * Takes ownership of source: it is always recycled in the finally block, and the rounded copy
     * is delivered to the main thread.
     */
    public final void createRoundedSnapshot(Bitmap source, final int width, final int height) {
        if (source == null) {
            return;
        }

        if (width <= 0 || height <= 0) {
            return;
        }

        WeakReference<WizardMenuPopup> selfRef = new WeakReference<>(this);

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap roundedSourceBitmap = null;

                try {
                    // Built on the executor thread; in the snapshot flow source was created with
                    // the same width and height, so the mask rectangle covers the whole output.
                    roundedSourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(roundedSourceBitmap);

                    // 1. 定义裁剪参数
                    float radius = AppUtils.dpToPxPlain(8);

                    // 2. 创建抗锯齿画笔
                    Paint paint = new Paint();
                    Rect dstRect = new Rect(0, 0, source.getWidth(), source.getHeight());
                    RectF rect = new RectF(dstRect);

                    // 3. 设置圆角路径
                    paint.setAntiAlias(true);
                    // Paints an opaque 8dp rounded rectangle as the mask; the later SRC_IN draw
                    // keeps bitmap pixels only inside it, leaving the corners transparent.
                    canvas.drawRoundRect(rect, radius, radius, paint);

                    // 4. 混合模式 - 仅绘制位图在圆角区域内
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    // 5. 绘制整个位图
                    canvas.drawBitmap(source, dstRect, dstRect, paint);
                } catch (Throwable e) {
                    // Logged only; if createBitmap itself failed the result stays null and nothing
                    // is delivered.
                    ErrorLogger.log(e);
                } finally {
                    // Runs on success and failure alike, so source must not be used by the caller
                    // after this call.
                    BitmapUtil.recycleBitmap(source);
                }

                // Null when the allocation threw.
                if (roundedSourceBitmap == null) {
                    return;
                }

                // 6. 回到主线程更新UI
                WizardMenuPopup popupWindow = selfRef.get();
                // If the popup was collected or never bound there is no view to post to, so the
                // new bitmap is recycled here.
                if (popupWindow == null || popupWindow.binding == null) {
                    BitmapUtil.recycleBitmap(roundedSourceBitmap);
                    return;
                }

                Bitmap finalRoundedSourceBitmap = roundedSourceBitmap;
                // Posted to the root view so the ImageView is updated on the main thread.
                ActivityRunner.post(popupWindow.binding.getRootLayout(), new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked because the popup may be collected between posting and
                        // running.
                        WizardMenuPopup popupWindow = selfRef.get();
                        if (popupWindow == null) {
                            BitmapUtil.recycleBitmap(finalRoundedSourceBitmap);
                            return;
                        }

                        Bitmap roundedSourceBitmap = finalRoundedSourceBitmap;
                        popupWindow.setBackgroundBitmap(roundedSourceBitmap);
                    }
                });
            }
        });
    }

    /**
     * Requires binding; removes the overlay from whatever parent holds it, frees the snapshot and
     * notifies the listener.
     */
    public void dismiss() {
        // 从容器移除
        ViewParent parent = binding.getRootLayout().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(binding.getRootLayout());
        }

        releaseBitmap();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Once cleared, a later startAlignment creates a fresh task.
        if (retryTask != null) {
            retryTask = null;
        }
    }

    /**
     * Completes the guide: restores the host menus when sourceKey is set, then tears the overlay
     * down.
     */
    public final void close() {
        if (!StringUtils.isEmpty(sourceKey) && host != null) {
            host.showMenus();
        }

        // Detaches the snapshot from the ImageView before it is recycled, so the view never draws
        // a recycled bitmap.
        binding.menuIcon.setImageBitmap(null);

        releaseBitmap();
        dismiss();
    }

    public final WizzardFirstMenuPopBinding getBinding() {
        return binding;
    }

    /**
     * Called on the main thread from onInflateFinished; attaches the overlay full-size to the
     * container and starts at step one.
     */
    public final void bindViews(@NonNull WizzardFirstMenuPopBinding binding) {
        this.binding = binding;
        container.addView(binding.getRootLayout(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        binding.got.setOnClickListener(this);
        binding.group2.setVisibility(View.GONE);
        binding.group3.setVisibility(View.GONE);

        binding.group1.setVisibility(View.VISIBLE);

        // A listener on the root makes the overlay take taps meant for the reader below; onClick
        // only acts on the "got" id.
        binding.getRootLayout().setOnClickListener(this);


        positionAnchors(host);
    }

    /**
     * Sets margins from on-screen coordinates so each hint image sits over its target; a missing
     * target falls back to a fixed value or is pushed off-screen.
     */
    public final void positionAnchors(ReadPanelManager activity) {
        if (activity == null) {
            return;
        }

        int[] screen = AppUtils.getScreenSize();
        int[] location = new int[2];

        View targetView = activity.getTopBarView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.menu.getLayoutParams();
        if (targetView != null) {
            targetView.getLocationOnScreen(location);

            int iconHeight = ResourceExtractor.getDrawable(R.drawable.wizard_menu_icon).getIntrinsicHeight();
            // Centres the icon vertically on the top bar, e.g. bar at y=100 with height 48 and
            // icon height 60 gives 100 - (60 - 48) / 2 = 94.
            params.topMargin = location[1] - (iconHeight - targetView.getHeight()) / 2;
        } else {
            params.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 38);
        }

        targetView = activity.getMenuRecyclerView();
        params = (ViewGroup.MarginLayoutParams) binding.menuIcon.getLayoutParams();
        if (targetView != null) {
            // Taken now even if the list has not been measured yet; alignToList later sets the
            // width again.
            params.width = targetView.getWidth();
        } else {
            params.width = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 161);
        }

        // itemHeight is taken as the bottom grid cell height, and offset nudges each hint up by
        // 3dp.
        int itemHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 54);
        int offset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3);

        ViewGroup     bottomMenuGrid = activity.getGridView();
        View speakView    = null;
        View moreView     = null;
        View dayMode = null;

        View visibleItem = activity.getVisibleBottomView();
        // Grid children are identified by the BottomItem tag; untagged children are skipped, and a
        // later match of the same type replaces an earlier one. The grid itself is required to be
        // non-null.
        for (int i = 0, count = bottomMenuGrid.getChildCount(); i < count; i++) {
            View child = bottomMenuGrid.getChildAt(i);
                TextViewerActivityBottomAdapter.BottomItem item = (TextViewerActivityBottomAdapter.BottomItem) child.getTag(R.id.style_click_wrap_data);
                if (item == null) {
                    continue;
                }

                if (item.type == TextViewerActivityBottomAdapter.ItemType.AUDIO) {
                    speakView = child;
                }
                else if (item.type == TextViewerActivityBottomAdapter.ItemType.DAY_MODE) {
                    dayMode = child;
                }
                else if (item.type == TextViewerActivityBottomAdapter.ItemType.SETTING) {
                    moreView = child;
                }
        }

        params = (ViewGroup.MarginLayoutParams) binding.listen.getLayoutParams();
        if (speakView != null) {
            speakView.getLocationOnScreen(location);
            int iconHeight = ResourceExtractor.getDrawable(R.drawable.wizard_menu_speak).getIntrinsicHeight();
            // Centres the icon within an itemHeight-tall cell, e.g. y=1800, itemHeight 162, icon
            // 150 and offset 9 give 1800 + 6 - 9 = 1797.
            params.topMargin = location[1] + (itemHeight - iconHeight) / 2 - offset;
            // Centres an itemHeight-wide box on the item, measured from the right edge, e.g.
            // screen 1080, x=800, width 200, itemHeight 162 give 1080 - 800 - 181 = 99.
            params.rightMargin = screen[0] - location[0] - (itemHeight + speakView.getWidth()) / 2;
        } else {
            // A -3000dp top margin moves the hint far above the screen when its item is missing.
            params.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -3000);
        }

        params = (ViewGroup.MarginLayoutParams) binding.listenRight.getLayoutParams();
        if (visibleItem != null) {
            visibleItem.getLocationOnScreen(location);

            int visibleItemShadowSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 60);
            // The 60dp shadow is larger than the item, so its half-excess is subtracted to centre
            // it on the item.
            params.topMargin = location[1] - (visibleItemShadowSize - visibleItem.getHeight())/2 - offset;
            params.rightMargin = screen[0] - location[0] - (visibleItemShadowSize + visibleItem.getWidth()) / 2;
        } else {
            params.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -3000);
        }

        params = (ViewGroup.MarginLayoutParams) binding.setting.getLayoutParams();
        if (moreView != null) {
            moreView.getLocationOnScreen(location);
            int iconHeight = ResourceExtractor.getDrawable(R.drawable.wizard_menu_setting_1).getIntrinsicHeight();
            params.topMargin = location[1] + (itemHeight - iconHeight) / 2 - offset;
            // Same centring as the speak hint, shifted a further 9dp to the right.
            params.rightMargin = screen[0] - location[0] - (itemHeight + moreView.getWidth()) / 2 - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9);
        } else {
            params.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -3000);
        }

        params = (ViewGroup.MarginLayoutParams) binding.day.getLayoutParams();
        if (dayMode != null) {
            dayMode.getLocationOnScreen(location);
            int iconHeight = ResourceExtractor.getDrawable(R.drawable.wizard_view_mode_day).getIntrinsicHeight();
            params.topMargin = location[1] + (itemHeight - iconHeight) / 2 - offset;
            // Centring here is from the left edge: the item's x plus half the width it exceeds
            // itemHeight by.
            params.leftMargin = location[0] + (dayMode.getWidth() - itemHeight) / 2;
        } else {
            params.topMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, -3000);
        }
    }

    // 调整菜单icon大小以与列表同步
    public final void fitToList(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.menuIcon.getLayoutParams();
        params.width = recyclerView.getWidth();
        int                          height = 0;
        // With fewer than two children the height is smaller, and zero children give 0, which
        // snapshotList rejects.
        for (int i = 0, count = recyclerView.getChildCount(); i < 2 && i < count; i++) {
            View child = recyclerView.getChildAt(i);
            height += child.getHeight();
        }
        params.height = height;
        // The 3dp narrower width matches the -3dp translation in SnapshotDrawTask, trimming the
        // list's left edge.
        snapshotList(params.width - AppUtils.dpToPxPlain(3), height);
    }

    /**
     * Starts the snapshot chain: allocate on the executor, draw the list on its thread, round the
     * corners on the executor, show it on the main thread.
     */
    public final void snapshotList(final int width, final int height) {
        if (host == null) {
            return;
        }

        if (width <= 0 || height <= 0) {
            return;
        }


        WeakReference<WizardMenuPopup> selfRef = new WeakReference<>(this);
        // Captured now; if the list is null or collected before the task runs, no snapshot is
        // made.
        WeakReference<RecyclerView>    recyclerViewRef = new WeakReference<>(host.getMenuRecyclerView());

        NetExecutors.getExecutor().execute(new RecyclerSnapshotTask(recyclerViewRef, width, height, selfRef));
    }

    /**
     * Leaves the field null so a second call has nothing left to recycle.
     */
    public final void releaseBitmap() {
        BitmapUtil.recycleBitmap(backgroundBitmap);
        backgroundBitmap = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // When AppUtils.checkDeviceFlag rejects the view id with argument 300, the click is only
        // tracked and not acted on.
        if (!AppUtils.checkDeviceFlag(v.getId(), 300)) {
            //此判断在自动埋点前，返回兜底
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        WizzardFirstMenuPopBinding binding = getBinding();
        // Each press of "got" advances from whichever group is currently visible, and the final
        // step closes the guide.
        if (v.getId() == R.id.got) {
            if (binding.group1.getVisibility() == View.VISIBLE) {
                // show setting
                showSettingPanel();
            } else if (binding.group2.getVisibility() == View.VISIBLE) {
                // show tips
                showGuidePanel();
            } else if (binding.group3.getVisibility() == View.VISIBLE) {
                close();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Step two is shown only while the host's bottom view is visible; otherwise it is skipped
     * straight to step three.
     */
    public final void showSettingPanel() {
        View visibleItem = host.getVisibleBottomView();
        if (visibleItem == null || visibleItem.getVisibility() != View.VISIBLE) {
            // 设置面板不可见时直接进入下一步
            showGuidePanel();
            return;
        }

        binding.group1.setVisibility(View.GONE);
        binding.group3.setVisibility(View.GONE);
        binding.group2.setVisibility(View.VISIBLE);
    }

    /**
     * The menus are un-hidden before alignment starts because alignWhenReady needs the list
     * visible to make progress.
     */
    public final void showGuidePanel() {
        binding.group1.setVisibility(View.GONE);
        binding.group2.setVisibility(View.GONE);
        binding.group3.setVisibility(View.VISIBLE);

        if (host != null) {
            host.setMenusHidden(false);
        }

        startAlignment();
    }

    /**
     * Replaces the reference without recycling the previous bitmap.
     */
    public final void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;

        binding.menuIcon.setImageBitmap(bitmap);
    }

    /**
     * Places menuIcon over the host's menu list once the list is laid out; does nothing unless
     * sourceKey is set.
     */
    public final void alignToList() {
        // 对齐到菜单列表
        RecyclerView listView = host.getMenuRecyclerView();
        if (listView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params;
        int[]                        screen = AppUtils.getScreenSize();

        int[]                        location   = new int[2];

        if (!StringUtils.isEmpty(sourceKey)) {
            listView.getLocationOnScreen(location);
            params = (ViewGroup.MarginLayoutParams) binding.menuIcon.getLayoutParams();
            // Aligns the icon's right edge with the list's, e.g. screen 1080, list at x=880 with
            // width 200 gives 0.
            params.rightMargin = screen[0] - location[0] - listView.getWidth();

            fitToList(listView);

            // 确保文字在屏幕触控区域内，不在左边放不下
            if (listView.getWidth() + screen[0] * 0.40f > screen[0]) {
                ViewGroup.LayoutParams lp = binding.menuText.getLayoutParams();
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    // 取消右侧约束
                    ((ConstraintLayout.LayoutParams) lp).rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    binding.menuText.setLayoutParams((ConstraintLayout.LayoutParams) lp);
                }
            }
        }
    }

    /**
     * Creates the retry task once, holding the popup weakly, resets the attempt count and makes
     * the first attempt at once.
     */
    public final void startAlignment() {
        if (retryTask == null) {
            WeakReference<WizardMenuPopup> selfRef = new WeakReference<>(this);

            retryTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    WizardMenuPopup view = selfRef.get();
                    if (view == null) {
                        return;
                    }

                    view.alignWhenReady();
                }
            };
        }

        retryCount = 0;
        alignWhenReady();
    }


    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Runs on the executor: allocates the snapshot bitmap off the main thread and posts the
     * drawing to the list's thread.
     */
    private class RecyclerSnapshotTask implements Runnable {
        private final WeakReference    viewRef;
        private final int              width;
        private final int              height;
        private final WeakReference    popupRef;

        public RecyclerSnapshotTask(WeakReference viewRef, int width, int height, WeakReference popupRef) {
            this.viewRef = viewRef;
            this.width = width;
            this.height = height;
            this.popupRef = popupRef;
        }

        @Override
        public void run() {
            // Returns without allocating if the list was collected.
            RecyclerView listView = (RecyclerView) viewRef.get();
            if (listView == null) {
                return;
            }

            try {
                Bitmap bmp    = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);

                // Drawing a View has to happen on its UI thread, so only the allocation runs here.
                ActivityRunner.post(listView, new SnapshotDrawTask(bmp, canvas));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        /**
         * Draws the list into the prepared bitmap and hands it on; every exit path before the
         * handoff recycles the bitmap.
         */
        private class SnapshotDrawTask implements Runnable {
            private final Bitmap bitmap;
            private final Canvas canvas;

            public SnapshotDrawTask(Bitmap bitmap, Canvas canvas) {
                this.bitmap = bitmap;
                this.canvas = canvas;
            }

            @Override
            public void run() {
                RecyclerView listView = (RecyclerView) viewRef.get();
                if (listView == null) {
                    BitmapUtil.recycleBitmap(bitmap);
                    return;
                }

                try {
                    canvas.save();
                    // Shifting left by 3dp crops the list's left edge into the 3dp-narrower bitmap
                    // that fitToList requested.
                    canvas.translate(-AppUtils.dpToPxPlain(3), 0);
                    listView.draw(canvas);
                    canvas.restore();
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                    BitmapUtil.recycleBitmap(bitmap);
                    return;
                }

                WizardMenuPopup popupWindow = (WizardMenuPopup) popupRef.get();
                if (popupWindow == null) {
                    BitmapUtil.recycleBitmap(bitmap);
                    return;
                }

                // Ownership passes to createRoundedSnapshot, which recycles this bitmap after
                // rounding it.
                popupWindow.createRoundedSnapshot(bitmap, width, height);
            }
        }
    }
}
