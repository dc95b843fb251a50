/*
 * Recycler adapter that shows payment methods as fixed-size tiles. Each PayTabViewHolder hands its
 * item to a PayTabStubBinder, which works on an async view stub. setupView binds the stub layout,
 * picks day or night mode and builds the backgrounds. bindData2 then sets the selection, the tip
 * text and the icon, and waits until the view is attached before loading the icon if the screen
 * flag check fails. The binders read the adapter's forceLightTheme, nightModeOverride, viewSize
 * and listener, and each finished icon load calls listener.onPayStart.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.device.DeviceUtils2;
import app.cyrovio.ReaderLayer;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.ListItemPayStubTabV726Binding;
import com.tormelin.databinding.ListItemPayTabV726Binding;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.lang.ref.WeakReference;

/**
 * 支付方式列表适配器
 */
public class ThirdPayInfoV726Adapter extends AbsRecycleViewAdapter<ThirdPayInfo, ThirdPayInfoV726Adapter.PayTabViewHolder> {

    /**
     * In day mode this selects the #40ffffff and #99ffffff fills instead of #ffffff and #eeeeee.
     * It has no effect in night mode.
     */
    public boolean forceLightTheme = false;

    /**
     * When non-null, setupView copies this value straight into dayMode, so true selects day
     * colours, and refreshTheme stops changing the mode.
     */
    public Boolean nightModeOverride = null;

    public ParagraphItemView.PayCallback listener;

    /**
     * Sets each tile's layout width and height and the icon's maximum width.
     */
    public ViewSize viewSize;

    /**
     * When false, each binder's stub animation is disabled.
     */
    public boolean fullWidth;

    /**
     * The pixel sizes are computed once, when the enum is first loaded, and three of them use
     * ApplicationInit.appContext, so that context must already be set by then. SMALL's width comes
     * from AppUtils.dpToPxPlain.
     */
    public enum ViewSize {
        SMALL(AppUtils.dpToPxPlain(76), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 27.0F)),
        MEDIUM(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 85.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30.0F)),
        LARGE(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 98.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 35.0F));

        private int width;
        private int height;

        ViewSize(int w, int h) {
            this.width = w;
            this.height = h;
        }

        /**
         * The static getters take the constant as an argument and return its stored pixel value.
         */
        public static int getHeight(ViewSize viewSize) {
            return viewSize.height;
        }

        public static int getWidth(ViewSize viewSize) {
            return viewSize.width;
        }
    }


    /**
     * Defaults to LARGE tiles and fullWidth true.
     */
    public ThirdPayInfoV726Adapter(Context context) {
        this(context, true);
    }

    public ThirdPayInfoV726Adapter(Context context, boolean fullWidth) {
        this(context, ViewSize.LARGE, fullWidth);
    }

    public ThirdPayInfoV726Adapter(Context context, ViewSize viewSize, boolean fullWidth) {
        super(context);
        this.viewSize = viewSize;
        this.fullWidth = fullWidth;
    }

    @NonNull
    @Override
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflateView(R.layout.list_item_pay_tab_v726);
        // Every tile gets the same fixed pixel size from viewSize, whatever the parent's size.
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewSize.getWidth(viewSize), ViewSize.getHeight(viewSize)));
        return new PayTabViewHolder(item, this);
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, ThirdPayInfo data, int position, int totalCount) {
        super.onBindViewHolder(holder, data, position, totalCount);
        holder.bindData(data, position);
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> implements ReaderLayer {

        public ListItemPayTabV726Binding binding;

        public ThirdPayInfoV726Adapter adapter;

        public PayTabStubBinder stubBinder;

        public PayTabViewHolder(View itemView, ThirdPayInfoV726Adapter adapter) {
            super(itemView, 0);
            binding = ListItemPayTabV726Binding.bind(itemView);
            // The constructor's adapter argument is passed in directly, because this.adapter is
            // only assigned further down.
            stubBinder = new PayTabStubBinder(binding.stub, adapter);

            if (!adapter.fullWidth)
                stubBinder.disableAnimation();

            this.adapter = adapter;
        }

        @Override
        public void execute2() {
            // Delegates to the stub binder's refreshResumed.
            stubBinder.refreshResumed();
        }

        @Override
        public void bindData(ThirdPayInfo object, int position) {
            // Binding goes through updateData on the stub binder, and position is not used.
            stubBinder.updateData(object);
        }
    }

    public static class PayTabStubBinder extends AsyncViewStubHolder<ThirdPayInfo> implements View.OnAttachStateChangeListener {

        public ThirdPayInfoV726Adapter adapter;

        /**
         * This stays null until setupView binds the inflated stub, and every method that uses it
         * checks for null first.
         */
        public volatile ListItemPayStubTabV726Binding binding;

        /**
         * Starts as day mode until setupView or refreshTheme set it.
         */
        public boolean dayMode = true;

        /**
         * Set by bindData2 when the icon could not be loaded yet, and cleared when
         * onViewAttachedToWindow runs the load.
         */
        public boolean pendingImageLoad = false;

        public PayTabStubBinder(AsyncViewStub stub, ThirdPayInfoV726Adapter adapter) {
            super(stub);
            this.adapter = adapter;
        }

        /**
         * Does nothing when there is no adapter or no listener.
         */
        private void notifyListener() {
            if (adapter == null) {
                return;
            }

            if (adapter.listener == null) {
                return;
            }

            adapter.listener.onPayStart();
        }

        @Override
        public void bindData2(View view, ThirdPayInfo item) {
            // Binding is skipped until setupView has bound the inflated stub.
            if (binding == null)
                return;

            // The background is rebuilt only when refreshTheme reports a mode change.
            if (refreshTheme()) {
                applyBackground();
            }

            boolean isSelected = adapter.isSelected(item);
            binding.rootView.setSelected(isSelected);

            // Both tip views are hidden first so that a reused tile does not keep an old tip.
            // uiStyle 1 shows plain text, uiStyle 2 adds a 10 by 12 dp drawable after the text,
            // and any other value leaves both views hidden.
            binding.disTv.setVisibility(View.GONE);
            binding.disTvStyle2.setVisibility(View.GONE);
            // 提示信息，如折扣
            String tip = item.tip;
            if (!TextUtils.isEmpty(tip)) {
                if (item.uiStyle == 1) {
                    binding.disTv.setVisibility(View.VISIBLE);
                    binding.disTv.setText(tip);
                } else if (item.uiStyle == 2) {
                    binding.disTvStyle2.setVisibility(View.VISIBLE);
                    Drawable drawable = tipDrawable(isSelected);
                    Rect bounds = new Rect(0, 0, AppUtils.dpToPxPlain(10), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12.0F));

                    CharSequence text = TextViewHelper.insertDrawableSpanAt(tip, tip.length(), drawable, bounds, true, false);
                    binding.disTvStyle2.setText(text);
                }
            }

            // The flag is reset so that a deferral left over from an earlier bind does not load
            // the icon again.
            pendingImageLoad = false;

            if (!AppUtils.checkScreenFlag()) {
                pendingImageLoad = true;
            } else {
                loadImage();
            }
        }

        public final boolean refreshTheme() {
            if (binding == null)
                return false;

            // Returns false while an override is set, so the mode stays where setupView put it.
            if (adapter.nightModeOverride != null) {
                return false;
            }

            Context context = binding.rootView.getContext();
            // A context that is not an ActivityFinishGuard counts as day mode.
            boolean newDayMode = (context instanceof ActivityFinishGuard) ? ((ActivityFinishGuard) context).canFinish() : true; //当前是否为白天模式

            boolean changed = false;
            // Example: dayMode true and canFinish() false set dayMode to false and return true, so
            // bindData2 reapplies the background.
            if (newDayMode != dayMode) {
                changed = true;
                dayMode = newDayMode;
            }

            return changed;
        }

        public final Drawable tipDrawable(boolean isSelected) {
            if (isSelected) {
                if (dayMode) {
                    return ResourceExtractor.getDrawable(R.drawable.coin_shop_tip_icon_sel_day);
                } else {
                    return ResourceExtractor.getDrawable(R.drawable.coin_shop_tip_icon_sel_night);
                }
            } else {
                if (dayMode) {
                    return ResourceExtractor.getDrawable(R.drawable.coin_shop_tip_icon_normal_day);
                } else {
                    return ResourceExtractor.getDrawable(R.drawable.coin_shop_tip_icon_normal_night);
                }
            }
        }

        public final void applyBackground() {
            if (binding == null)
                return;

            Context context = binding.rootView.getContext();
            // With dayMode true and forceLightTheme false, this gives #ffffff and #eeeeee. Night
            // mode uses #1AFFFFFF and #0DFFFFFF whatever forceLightTheme is.
            int bgColor = Color.parseColor(dayMode
                    ? (adapter.forceLightTheme ? "#40ffffff" : "#ffffff")
                    : "#1AFFFFFF");
            int selectBgColor = Color.parseColor(dayMode
                    ? (adapter.forceLightTheme ? "#99ffffff" : "#eeeeee")
                    : "#0DFFFFFF");
            int strokeColor = Color.parseColor(dayMode
                    ? "#fb5a9c"
                    : "#dd377b");

            // The unselected drawable uses selectBgColor as its second colour, while the selected
            // one uses the pink strokeColor. Both have a 1.5 dp width and a 7 dp radius, and the
            // selector follows setSelected in bindData2.
            Drawable defaultDrawable = DrawableUtils.createDrawable(context, bgColor, selectBgColor, AppUtils.dpToPxPlain(1.5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F));
            Drawable selectedDrawable = DrawableUtils.createDrawable(context, bgColor, strokeColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F));

            Drawable bg = DrawableUtils.createSelectedStateDrawable(defaultDrawable, selectedDrawable);
            binding.rootView.setBackground(bg);

            // The tip views get day or night backgrounds, and the style 2 text colour changes with
            // them.
            if (dayMode) {
                binding.disTvStyle2.setBackgroundResource(R.drawable.pay_way_dis_style_2_bg_day_selector);
                binding.disTvStyle2.setTextColor(Color.WHITE);
                binding.tipStyleBg1.setBackgroundResource(R.drawable.pay_way_dis_bg_day);
            } else {
                binding.disTvStyle2.setBackgroundResource(R.drawable.pay_way_dis_style_2_bg_night_selector);
                binding.disTvStyle2.setTextColor(Color.parseColor("#cccccc"));
                binding.tipStyleBg1.setBackgroundResource(R.drawable.pay_way_dis_bg_night);
            }
        }

        @Override
        public void setupView(@NonNull View view) {
            Context context = view.getContext();

            // A destroyed context returns before binding, which leaves binding null, so bindData2
            // and applyBackground then do nothing.
            if (DeviceUtils2.isContextDestroyed(context)) {
                return;
            }

            // 优先使用Adapter指定的皮肤状态
            if (adapter.nightModeOverride != null) {
                // The adapter's override takes priority over the context's canFinish().
                dayMode = adapter.nightModeOverride;
            } else if (context instanceof ActivityFinishGuard) {
                dayMode = ((ActivityFinishGuard) context).canFinish(); //当前是否为白天模式
            }

            binding = ListItemPayStubTabV726Binding.bind(view);
            // Registers the binder for attach callbacks, which the deferred icon load depends on.
            view.addOnAttachStateChangeListener(this);

            applyBackground();


            // The icon may be at most 10 dp narrower than the tile.
            binding.iconImg.setMaxWidth(ViewSize.getWidth(adapter.viewSize) - AppUtils.dpToPxPlain(10));
        }

        @Override
        public void execute2() {
            // Sets dayMode from isResumed() and rebuilds the background every time.
            dayMode = isResumed();
            applyBackground();
        }

        @MainThread
        private void loadImage() {
            ThirdPayInfo infor = getData();
            if (infor == null)
                return;

            // The volatile field is read once into a local, so the null check and the later use
            // see the same binding.
            final ListItemPayStubTabV726Binding binding = this.binding;
            if (binding == null)
                return;

            // The dark icon is used only in night mode and only when imgUrlBlack is non-empty.
            // Otherwise imgUrl is used.
            String iconUrl = (!dayMode && !StringUtils.isEmpty(infor.imgUrlBlack))
                    ? infor.imgUrlBlack : infor.imgUrl;

            // A weak reference is used so that the pending pull does not keep the binder alive. If
            // the binder has been collected, the listener is not notified.
            WeakReference<PayTabStubBinder> ref = new WeakReference<>(this);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(iconUrl, binding.iconImg, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int index, Bitmap bitmap, String fromInfo) {
                    super.onPulled(index, bitmap, fromInfo);

                    PayTabStubBinder pb = ref.get();
                    if (pb != null)
                        pb.notifyListener();
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(@NonNull View view) {
            // Runs a deferred load once and clears the flag, so a later attach does not load
            // again.
            if (pendingImageLoad) {
                pendingImageLoad = false;
                loadImage();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View view) {

        }
    }

    /**
     * This listener receives onPayStart each time a tile's icon finishes loading.
     */
    public void setListener(ParagraphItemView.PayCallback listener) {
        this.listener = listener;
    }
}
