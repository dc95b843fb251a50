/*
 * Binds the title row of a store book list: title text, an optional countdown, an optional more
 * button with an icon, and a nested ad-free header. setupView must run first, since it looks up
 * the child views, applies any colors set earlier and installs the click handler. bindData then
 * fills the views from the list's header and stores the list on the click view as a tag, which the
 * click handler reads back. Clicks and exposure are reported through EventTracker, and countdown
 * ends are forwarded to an optional listener.
 */
package app.reader.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.widgets.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

public class BookListHeaderHolder extends AsyncViewStubHolder<BookListViewDto> {
    public TextView titleView;
    public CustomCountDowView countView;
    public View buttonView;
    public TextView moreView;
    public ImageView iconView;
    public View clickView;
    public View.OnClickListener clickListener;
    public View gapView;
    public AdFreeHeaderHolder adFreeHolder;
    public View rootView;

    /**
     * Zero means unset. These colors are applied only in setupView, so the setters take effect
     * only when called before it.
     */
    public int titleColor = 0;
    public int timeBgColor = 0;
    public int suffixColor = 0;
    public CountdownView.CountdownEndListener<CustomCountDowView> countdownListener;

    public void setTimeBgColor(int timeBgColor) {
        this.timeBgColor = timeBgColor;
    }

    public void setCountdownListener(CountdownView.CountdownEndListener<CustomCountDowView> countdownEndListener) {
        this.countdownListener = countdownEndListener;
    }

    public void setSuffixTextColor(int color) {
        this.suffixColor = color;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public BookListHeaderHolder(AsyncViewStub view) {
        this(view, null);
    }

    /**
     * A non-null clickListener replaces the default buttonHref action of the header's click view.
     */
    public BookListHeaderHolder(AsyncViewStub view, View.OnClickListener clickListener) {
        super(view);
        enableKeepAlive();
        this.clickListener = clickListener;
    }

    @Override
    public boolean isDataValid(BookListViewDto listViewDto) {
        return listViewDto != null && listViewDto.header != null && !StringUtils.isEmpty(listViewDto.header.title);
    }

    @Override
    public void onVisible() {
        // Exposure is tracked even with no data, using a null sensors payload. It is skipped until
        // setupView has set rootView.
        String sensorsData = null;
        if (data != null) {
            BookListViewDto listViewDto = data;
            if (listViewDto.header != null) {
                sensorsData = listViewDto.header.sensorsData;
            }
        }


        if (rootView != null)
            EventTracker.trackElementWithSuffix(rootView, TrackingConstants.rankRightButton.positionId, sensorsData, true, null);
    }

    @Override
    public void bindData(View holder, BookListViewDto bookListViewDto) {
        // rootView is null until setupView runs, so binding before inflation does nothing.
        if (rootView == null)
            return;

        if (bookListViewDto.header == null)
            return;

        titleView.setText(bookListViewDto.header.title);

        if (adFreeHolder != null) {
            // The ad-free holder exists only when the layout contains an AsyncViewStub with the
            // watch_ad_group id.
            adFreeHolder.updateData(bookListViewDto.header.adFreeHeader);
        }

        if (clickView != null) {
            // Stored for the click handler in setupView, which reads it back from the clicked
            // view.
            clickView.setTag(R.id.style_click_wrap_data, bookListViewDto);
        }
        final boolean hasCountView;

        if (countView != null) {
            // The countdown is shown only when the header enables it and its end time is still
            // ahead. For example, an end time 90,000 ms after now starts a 90-second countdown,
            // while a past end time hides the view.
            boolean countDown = bookListViewDto.header.countDown > 0;
            long countTime = bookListViewDto.header.appCountDownEndTime - System.currentTimeMillis();
            final boolean needStartCount = countDown && countTime > 0;
            hasCountView = needStartCount;
            countView.setVisibility(hasCountView ? View.VISIBLE : View.GONE);

            if (needStartCount) {
                countView.cancelTick();
                countView.startCountdown(countTime);
            }
        } else {
            hasCountView = false;
        }


        // The more button needs both non-empty button text and BookStoreViewRegistry.hasHeader to
        // accept this list.
        final boolean hasMoreView = !StringUtils.isEmpty(bookListViewDto.header.buttonText) && BookStoreViewRegistry.hasHeader(bookListViewDto);
        if (buttonView != null) {
            buttonView.setVisibility(hasMoreView ? View.VISIBLE : View.GONE);
        }
        if (hasMoreView) {
            if (moreView != null) {
                moreView.setText(bookListViewDto.header.buttonText);
            }

            // Without an icon string, the icon view is hidden but the button text still shows.
            final boolean hasIcon = !StringUtils.isEmpty(bookListViewDto.header.buttonIcon);
            if (iconView != null) {
                iconView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);

                if (hasIcon) {
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(bookListViewDto.header.buttonIcon, iconView);
                }
            }
        }

        // Each bind starts from the defaults: the title wraps and the gap has zero width, which
        // also undoes a shrink from an earlier bind.
        if (titleView != null && gapView != null &&
                rootView instanceof ConstraintLayout) {
            ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
            ViewGroup.LayoutParams gapParams = gapView.getLayoutParams();
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            gapParams.width = 0;
            // Only a visible countdown next to a title longer than 15 characters can overflow. The
            // gap is set to wrap before measuring, so the measured width includes it.
            if (hasCountView && bookListViewDto.header.title.length() > 15) {
                gapParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                int viewWrapWidth = ViewMeasureUtils.measureWrapWidth((ConstraintLayout) rootView);
                View parentView = getParentView();
                int maxWidth = parentView != null ? parentView.getWidth() : 0;
                // Falls back to the screen width when there is no parent or it has not been laid
                // out yet.
                if (maxWidth <= 0) {
                    maxWidth = AppUtils.getScreenSize()[0];
                }
                // Example: a wrap width of 1200 px in a 1080 px parent sets the title width to 0,
                // which ConstraintLayout treats as match-constraint, so the title takes only the
                // space its constraints leave. At 900 px the defaults are restored.
                if (viewWrapWidth > maxWidth) {
                    titleParams.width = 0;
                    gapParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    gapParams.width = 0;
                }
            }
        }
    }

    /**
     * Ticks are ignored. The end event is forwarded to countdownListener, which is read at end
     * time, so it may be set after setupView.
     */
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener2 = new CountdownView.CountdownListener<CustomCountDowView>() {
        @Override
        public void onTick(CustomCountDowView countDowView, long countTime) {
        }

        @Override
        public void onEnd(CustomCountDowView countDowView) {
            if (countdownListener != null) {
                countdownListener.onEnd(countDowView);
            }
        }
    };

    /**
     * Subclasses overriding this must call it, since it assigns rootView and every child view that
     * bindData relies on.
     */
    @CallSuper
    @Override
    public void setupView(View root) {
        this.rootView = root;

        root.setClickable(true);

        View adFreeStub = root.findViewById(R.id.watch_ad_group);
        if (adFreeStub instanceof AsyncViewStub) {
            adFreeHolder = new AdFreeHeaderHolder((AsyncViewStub) adFreeStub);
        }

        titleView = root.findViewById(com.tp.adx.R.id.title);
        if (titleColor != 0 && titleView != null) {
            titleView.setTextColor(titleColor);
        }
        clickView = root.findViewById(R.id.click_view);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Unless DeviceUtils2.isSameDimension accepts the view id with 1000, the click
                    // is only recorded. Each return path calls trackViewOnClick, so any new early
                    // return should too.
                    if (!DeviceUtils2.isSameDimension(v.getId(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    BookListViewDto listViewDto = (BookListViewDto) v.getTag(R.id.style_click_wrap_data);

                    if (listViewDto == null || listViewDto.header == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    String sensorsData = listViewDto.header.sensorsData;
                    // The click is reported under the same position id as the exposure in
                    // onVisible, differing only in the boolean flag.
                    EventTracker.trackElementWithSuffix(root, TrackingConstants.rankRightButton.positionId, sensorsData, false, null);

                    // A caller-supplied listener takes precedence; the header's buttonHref action
                    // runs only when there is none.
                    if (BookListHeaderHolder.this.clickListener != null) {
                        BookListHeaderHolder.this.clickListener.onClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    //链接
                    ActionDispatcher.executeForViewWithCallback(v, listViewDto.header.buttonHref, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        countView = root.findViewById(R.id.count_view);
        if (countView != null) {
            // countdownListener2 is registered only here, so end events reach countdownListener
            // only through it.
            countView.setOnCountdownListener(1000, countdownListener2);
            if (timeBgColor != 0) {
                countView.setTimeBgColor(timeBgColor);
            }

            if (suffixColor != 0) {
                countView.setSuffixTextColor(suffixColor);
            }
            // The day-label text size is fixed at 10 sp, converted to pixels.
            countView.setWordDayTextSize(AppUtils.spToPx(10.0F));
        }

        buttonView = root.findViewById(R.id.button);
        moreView = root.findViewById(R.id.more);
        iconView = root.findViewById(com.tp.adx.R.id.icon);
        gapView = root.findViewById(R.id.gap);
    }

    public static CountdownView.CountdownEndListener getCountdownListener(BookListHeaderHolder holder) {
        return holder.countdownListener;
    }

    public static View.OnClickListener getClickListener(BookListHeaderHolder holder) {
        return holder.clickListener;
    }
}
