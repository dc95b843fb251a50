/*
 * Hosts a PagerView with a page indicator and an optional bottom title strip, and keeps the
 * indicator in step with the pager. Page selections arrive through pageChangeListener, which
 * records currentPage, moves the indicator to the position from getRealPosition and forwards the
 * raw position to PagerChangedListener. StyleType picks the indicator class, either a
 * PagerIndicator or a CircleFlowIndicator. IndicatStyle picks the layout: the frame itself for
 * FLOAT, or a vertical LinearLayout for LINEARITY. createIndicator only builds the indicator, and
 * setIndicatorStyle attaches it, so setStyleType must be followed by setIndicatorStyle. Every
 * requestLayout also resyncs the indicator through updateIndicator.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import changdu.android.support.v4.view.PagerAdapter;
import changdu.android.support.v4.view.ViewPager;
import changdu.android.support.v4.view.d_2;

import com.tormelin.R;
import com.tormelin.common.widget.CircleFlowIndicator;
import com.tormelin.mainutil.tutil.ClickThrottle;

public class PagerLayout extends FrameLayout implements ScrollableView {
	private PagerView pagerView;
	private View indicator;
	private TextView titleView;

	private StyleType styleType;
	private IndicatStyle indicatStyle;

	private PagerAdapter adapter;

	/**
	 * Raw pager position, not the mapped one; setCurrentItem and page selection set it, setAdapter
	 * resets it to 0, and nextPage and previousPage step from it.
	 */
	private int currentPage;
	/**
	 * Pixel sizes from 4dp and 7dp, set in initDimensions and used both for dot spacing and for
	 * the title padding in setAdapter.
	 */
	private int indicatorSpacing;
	private int indicatorSize;

	private boolean showTitle;

	private DisplayMetrics displayMetrics;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The indicator gets the position mapped by getRealPosition, while
			// pagerChangedListener below gets the raw pager position.
			currentPage = position;
			if (indicator != null) {
				if (styleType == StyleType.ADVANCED) {
					((CircleFlowIndicator) indicator).onSwitched(indicator, getRealPosition(position));
				} else {
					((PagerIndicator) indicator).setIndex(getRealPosition(position));
				}
			}

			if (pagerChangedListener != null) {
				pagerChangedListener.onPagerChanged(currentPage);
			}
		}
	};

	public interface PagerChangedListener {
		public void onPagerChanged(int currentPage);
	}

	public PagerLayout(Context context) {
		this(context, null);
	}

	public PagerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0, false);
	}

	/**
	 * Dimensions and views are created before setIndicatorStyle, because that call attaches
	 * pagerView and indicator and reads floatBottomMargin.
	 */
	public PagerLayout(Context context, AttributeSet attrs, int defStyle, boolean showTitle) {
		super(context, attrs, defStyle);

		this.showTitle = showTitle;

		initDimensions();
		initViews();
		// indicatStyle is still null, so this takes the FLOAT branch and adds pager, title and
		// indicator to the frame; styleType is also null, so the indicator is a PagerIndicator.
		setIndicatorStyle(IndicatStyle.FLOAT);
	}

	/**
	 * 转化为真正的位置
	 * 
	 * @param position
	 * @return
	 */
	private int getRealPosition(int position) {
		// Only a d_2 adapter remaps the position, through its A method; any other adapter, or
		// none, returns the position unchanged.
		if (adapter != null && adapter instanceof d_2) {
			return ((d_2) adapter).A(position);
		} else {
			return position;
		}
	}

	private void initDimensions() {
		currentPage = 0;
		displayMetrics = getResources().getDisplayMetrics();
		indicatorSpacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
		indicatorSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 7, displayMetrics);

		floatBottomMargin = 0;
	}

	private void createIndicator(int height) {
		// The old indicator is detached from whichever parent the current indicatStyle put it in,
		// so this must run before indicatStyle changes.
		if (indicator != null) {
			if (indicatStyle == IndicatStyle.LINEARITY) {
				if (linearContainer != null
						&& linearContainer.indexOfChild(indicator) != -1) {
					linearContainer.removeViewInLayout(indicator);
				}
			} else {
				removeViewInLayout(indicator);
			}
		}

		// The new indicator has no parent yet; it is attached only when setIndicatorStyle next
		// adds missing children.
		if (styleType == StyleType.ADVANCED) {
			indicator = new CircleFlowIndicator(getContext());
		} else {
			indicator = new PagerIndicator(getContext());
		}
	}

	private void initPager() {
		pagerView = new PagerView(getContext());
		pagerView.setOnPageChangeListener(pageChangeListener);
	}

	private void addTitleView(int height) {
		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ClickThrottle.spToPx(13));
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(getResources().getColor(R.color.uniform_white));
		titleView.setBackgroundColor(getResources().getColor(
				R.color.alpha_black_back));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Bottom gravity in a frame lays the strip over the lower edge of the pager instead of
		// below it.
		params.gravity = Gravity.BOTTOM;
		params.height = height;
		addView(titleView, params);
	}

	private void initViews() {
		initPager();

		if (showTitle) {
			createIndicator(ClickThrottle .dipToPx(26));
		} else {
			createIndicator(0);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (pagerView == null)
			return false;

		if (pagerView.getAdapter() == null)
			return false;

		int current = pagerView.getCurrentItem();
		int total = pagerView.getAdapter().getCount();

		// A page exists on the asked side only when current is inside 0..total-1; with total 3,
		// current 0 allows direction > 0 but not direction < 0.
		if ((total > 1) && (current >= 0) && (current < total)) {
			if (direction > 0 && current < (total - 1)) { // scroll to right
				return true;
			}
			if (direction < 0 && current > 0) { // scroll to left
				return true;
			}
		}

		// On the last page, on the first page, or with one page, the answer falls back to the
		// frame's own scrolling.
		return super.canScrollHorizontally(direction);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean canScrollVertically(int direction) {
		return super.canScrollVertically(direction);
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A d_2 adapter supplies its count through z, and the other adapters through getCount; with no
	 * adapter this is 0, which hides the indicator.
	 */
	public int getCount() {
		if (adapter != null && adapter instanceof d_2) {
			return ((d_2) adapter).z();
		} else {
			return adapter != null ? adapter.getCount() : 0;
		}
	}

	public View getIndicator() {
		return indicator;
	}

	public PagerView getPagerView() {
		return pagerView;
	}

	public void nextPage() {
		// Wraps to the start: with 3 pages and currentPage 2, next becomes 3 and is reset to 0.
		int next = currentPage + 1;
		if (next >= getCount()) {
			next = 0;
		}
		setCurrentItem(next);
	}

	public void previousPage() {
		int next = currentPage - 1;
		// Wraps to the end: from page 0 with 3 pages this goes to 2.
		if (next < 0) {
			next = getCount() - 1;
		}
		setCurrentItem(next);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// Hooking requestLayout means any layout request, including the one at the end of
		// setIndicatorStyle, refreshes the indicator count, index and visibility.
		updateIndicator();
	}

	public void updateIndicator() {
		if (indicator != null) {
			// A CircleFlowIndicator is not updated here; it reads the count through
			// flowDataProvider.
			if (styleType != StyleType.ADVANCED) {
				PagerIndicator pagerIndicator = (PagerIndicator) indicator;
				pagerIndicator.setCount(getCount());
				pagerIndicator.setIndex(getRealPosition(currentPage));
			}

			// A single page or none shows no indicator.
			indicator.setVisibility(getCount() > 1 ? View.VISIBLE
					: View.GONE);

			indicator.requestLayout();
		}
	}

	/**
	 * indicator must be non-null and of the class styleType implies, since it is cast without a
	 * check.
	 */
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;

		this.currentPage = 0;
		if (styleType == StyleType.ADVANCED) {
			((CircleFlowIndicator) indicator).setGetViewFlowListener(flowDataProvider);
		} else {
			PagerIndicator pagerIndicator = (PagerIndicator) indicator;
			pagerIndicator.setCount(getCount());
			pagerIndicator.setIndex(currentPage);
		}

		indicator.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);

		pagerView.setAdapter(adapter);
		// The indicator index set just above and the pager item are both 0, so they start in
		// agreement.
		pagerView.setCurrentItem(currentPage);

		// Reserves room on the right of the title for the dots so the text ellipsizes before
		// reaching them.
		if (titleView != null && indicator instanceof PagerIndicator) {
			PagerIndicator pagIndicator = (PagerIndicator) indicator;
			int count = getCount();
			// For 3 pages at density 1 this is 3*2*4 + 4*7 = 52 px.
			int indicatorWidth = count * 2 * indicatorSpacing
					+ ((count + 1) * indicatorSize);

			if (count > pagIndicator.getMaxDotCount()) {
				// 使用数字滚条
				String number = count + "/" + count;
				Paint p = new Paint();
				float textwidth = p.measureText(number);
				float extra = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 7,
						displayMetrics);
				indicatorWidth = (int) (textwidth + extra * 2);
			}

			titleView.setPadding(indicatorSize, indicatorSpacing,
					indicatorWidth, indicatorSpacing);
			pagIndicator.setIndicatorLocation(2);
		}
	}

	public void setCurrentItem(int item) {
		// currentPage is set at once, so nextPage works from the target even before the pager
		// reports the selection.
		currentPage = item;
		pagerView.setCurrentItem(item, 300);
	}

	public void setDampingSupport(boolean support) {
		if (pagerView != null) {
			pagerView.setDampingSupport(support);
		}
	}

	/**
	 * Kept so that a FLOAT indicator attached later gets the same bottom margin.
	 */
	private int floatBottomMargin;

	public void setFloatBottomMargin(int bottomMargin) {
		// In LINEARITY the value is neither stored nor applied.
		if (indicatStyle == IndicatStyle.FLOAT) {
			this.floatBottomMargin = bottomMargin;
			// Only an indicator already attached to this frame has frame layout params to change.
			if (indicator != null && indexOfChild(indicator) != -1) {
				ViewGroup.LayoutParams lp = indicator.getLayoutParams();
				if (lp != null
						&& (lp instanceof FrameLayout.LayoutParams)) {
					FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
					flp.bottomMargin = floatBottomMargin;
					indicator.setLayoutParams(flp);
				}
			}

		}
	}

	public enum IndicatStyle {
		FLOAT, LINEARITY
	}

	private LinearLayout linearContainer;

	public void setIndicatorStyle(IndicatStyle style) {
		// Layout changes run only on a change of style; requestLayout at the end runs every time.
		if (indicatStyle != style) {
			if (style == IndicatStyle.LINEARITY) {
				if (indicatStyle == null || indicatStyle == IndicatStyle.FLOAT) {
					// This also removes the title strip from the frame; the LINEARITY branch does
					// not add it back.
					removeAllViewsInLayout();
				}

				if (linearContainer == null) {
					linearContainer = new LinearLayout(getContext());
					linearContainer.setOrientation(LinearLayout.VERTICAL);
				}
				if (indexOfChild(linearContainer) == -1) {
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					addView(linearContainer, layoutParams);
				}

				if (pagerView != null
						&& linearContainer.indexOfChild(pagerView) == -1) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					// Weight 1 gives the pager all the height left after the indicator, which sits
					// below it.
					layoutParams.weight = 1.0F;
					linearContainer.addView(pagerView, layoutParams);
				}

				if (indicator != null
						&& linearContainer.indexOfChild(indicator) == -1) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					linearContainer.addView(indicator, layoutParams);
				}
			} else {
				// A null indicatStyle also tears down the container, since the previous layout is
				// unknown after setStyleType.
				if (indicatStyle == null || indicatStyle == IndicatStyle.LINEARITY) {
					if (linearContainer != null) {
						linearContainer.removeAllViewsInLayout();
						removeViewInLayout(linearContainer);
					}
				}

				if (pagerView != null && indexOfChild(pagerView) == -1) {
					addView(pagerView, LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
				}

				// A title view is added when FLOAT is entered while showTitle is set and no title
				// view is already in this frame.
				if (showTitle && (titleView == null || indexOfChild(titleView) == -1)) {
					addTitleView(ClickThrottle
							.dipToPx(26));
				}

				if (indicator != null && indexOfChild(indicator) == -1) {
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL;
					layoutParams.bottomMargin = floatBottomMargin;
					addView(indicator, layoutParams);
				}
			}

			indicatStyle = style;
		}

		// Also triggers updateIndicator through the requestLayout override.
		requestLayout();
	}

	public void setOnPagerChangedListener(PagerChangedListener pagerChangedListener) {
		this.pagerChangedListener = pagerChangedListener;
	}

	public void setOnSingleTouchListener(
			PagerView.SingleTouchListener singleTouchListener) {
		if (pagerView != null) {
			pagerView.setOnSingleTouchListener(singleTouchListener);
		}
	}

	private PagerChangedListener pagerChangedListener;

	public void setStyleType(StyleType styleType) {
		this.styleType = styleType;
		// The new indicator is created while indicatStyle still names the old layout, so the old
		// one is removed from the right parent.
		createIndicator(0);
		// Clearing indicatStyle makes the next setIndicatorStyle call rebuild the layout even for
		// the same style, which attaches the new indicator.
		indicatStyle = null;
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
			titleView.invalidate();
		}
	}

	public enum StyleType {
		// 常规式样,底部的点指示器
		NORMAL,
		// 高级式样, 圆形的条状指示器
		ADVANCED
	}

	/**
	 * Lets the CircleFlowIndicator pull the page count from getCount on demand instead of being
	 * pushed it.
	 */
	private com.tormelin.common.widget.FlowIndicator.GetViewFlowListener flowDataProvider = new com.tormelin.common.widget.FlowIndicator.GetViewFlowListener() {

		@Override
		public int getCount() {
			return PagerLayout.this.getCount();
		}

		@Override
		public int getWidth() {
			return -1;
		}
	};
}
