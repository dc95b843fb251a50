/*
 * Holds the reading screen's header and progress banner, built lazily from an AsyncViewStub and
 * fed ReadPageState data. setupView creates a HeaderTextDrawer and binds the layout; until then
 * binding is null and the setters return without effect. A page handed to showPage is drawn at
 * once when the view is bound and handles back presses; otherwise it waits in pendingPage until
 * bindData applies it. Taps on the banner and the back button go to the ViewListener set through
 * setListener.
 */
package app.bookread.draw;

import android.view.View;

import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.cyrovio.HeaderTextDrawer;
import app.cyrovio.PaintFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.databinding.LayoutDisplayInfoUdBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DisplayInfoView extends AsyncViewStubHolder<ReadPageState> implements View.OnClickListener {

	public DisplayInfoView(AsyncViewStub stub) {
		super(stub);
	}

	public DisplayInfoView(AsyncViewStub stub, int flag) {
		super(stub);
	}

	@Override
	public void setupView(@NonNull View view) {
		// The renderer is assigned before binding, so wherever binding is non-null the renderer is
		// too, which refreshStyle and setThemeColor rely on.
		this.renderer = new HeaderTextDrawer(true);
		this.renderer.setPaint(PaintFactory.getFancyPaint());

		// The header padding is taken from TextPanelInfoPainter's getPageIndex value, and the
		// height from the title area height used for page bitmaps.
		int pendingPadding = TextPanelInfoPainter.getInstance().getPageIndex();
		this.renderer.setPadding(pendingPadding);
		this.renderer.setHeight(PageBitmapGenerator.getTitleAreaHeight());

		binding = LayoutDisplayInfoUdBinding.bind(view);
		binding.stateBanner.setOnClickListener(this);

		this.binding.topInfo.setRenderer(this.renderer);

		this.binding.topBack.setOnClickListener(this);
	}

	@Override
	public void refreshStyle() {
		if (null == binding)
			return;

		this.renderer.onThemeChanged();
		this.binding.topInfo.invalidate();
	}

	@Override
	public boolean isDataValid(ReadPageState info) {
		// Data counts as valid only in page mode 0 and when non-null; setInfoVisible applies the
		// same test.
		return ReadSettings.getInstance().pageMode == 0 && null != info;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// When AppUtils.checkDeviceFlag rejects the view id with 800, the click is tracked but no
		// listener is called.
		if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}

		int itemId = v.getId();
		// The banner calls onDetach and the back button onAttach; with no listener set, either tap
		// only gets tracked.
		if (itemId == R.id.state_banner) {
			if (null != listener)
				this.listener.onDetach(v);
		} else if (itemId == R.id.top_back) {
			if (null != listener)
				this.listener.onAttach(v);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void bindData(View page, ReadPageState info) {
		renderer.setInfo(info);

		// The pending page is taken and cleared in one step so it is applied only once; with none
		// pending, only the info is updated.
		TextPage cur = pendingPage;
		pendingPage = null;
		if (null != cur) {
			renderer.setPanel(cur);

			binding.topInfo.postInvalidate();
			binding.stateBanner.setBookChapterInfo(cur.getChapterInfo());
		}
	}

	public float getPercent() {
		// Reads 0 before the view is bound.
		return null == binding ? 0 : this.binding.stateBanner.getPercent();
	}

	public View getInfoView() {
		return null == binding ? null : binding.stateBanner;
	}

	public void updateColorScheme() {
		if (null == binding)
			return;

		this.binding.topInfo.invalidate();

		// Redraws the header, then pushes the current PaintFactory text colour into the banner.
		setColor(PaintFactory.getTextColor());
	}

	public void showPage(TextPage panel) {
		// Until the view is bound and handling back presses, the page is kept and applied later by
		// bindData.
		if (null == binding || !handlesBackPress()) {
			this.pendingPage = panel;
			return;
		}

		// Cleared so a later bindData does not replace this page with an older pending one.
		this.pendingPage = null;

		if (null != this.renderer) {
			this.renderer.setPanel(panel);

			this.binding.topInfo.invalidate();
		}
	}

	public void invalidateInfo() {
		if (null == binding)
			return;

		this.binding.stateBanner.invalidate();
	}

	public void setInfoVisible(boolean hide) {
		if (null == binding)
			return;

		// The banner is shown only when the argument is true and the current data passes
		// isDataValid; otherwise it is GONE.
		this.binding.stateBanner.setVisibility(isDataValid(getData()) && hide ? View.VISIBLE : View.GONE);
	}

	public void setChapterInfo(BookChapterInfo info) {
		if (null == binding)
			return;
		this.binding.stateBanner.setBookChapterInfo(info);
	}

	public final void setColor(int color) {
		if (null == binding)
			return;

		this.binding.stateBanner.setColor(color);
	}

	public void setListener(TextPanelInfoPainter.ViewListener listener) {
		this.listener = listener;
	}

	public void setPercent(float percent) {
		if (null == binding)
			return;
		this.binding.stateBanner.setPercent(percent);
	}

	public LayoutDisplayInfoUdBinding binding;
	public TextPanelInfoPainter.ViewListener listener;
	public HeaderTextDrawer renderer;
	public TextPage pendingPage;

	public void setThemeColor(int v) {
		if (null == binding)
			return;

		// The value goes to the renderer's setPadding, and the header is redrawn so the change
		// appears.
		this.renderer.setPadding(v);

		this.binding.topInfo.invalidate();
	}
}
