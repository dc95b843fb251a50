package app.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormelin.setting.ReadSettings;

/**
 * A card or panel of a screen that lives in a ViewStub: the stub is inflated the first time the
 * card gets data worth showing, then the card is bound and shown; data not worth showing hides
 * it.
 * <p>
 * The cards name their hooks in several ways. Each hook family is one chain whose default hands on
 * to the next name, so a card overrides the one name it uses: whether data is shown
 * ({@link #isDataValid}), finding the views once ({@link #initViews}), binding data
 * ({@link #bindData(View, Object)}), applying the day/night theme ({@link #applyTheme}) and
 * attaching to a parent ({@link #attachToGroup}).
 */
public abstract class CardView2<D> {

    public final ViewStub viewStub;
    public final Context context;
    /** The inflated view, null until the stub is inflated; the other names are the same view. */
    public View view;
    public View rootView;
    public View contentView;
    public View inflatedView;
    public View itemView;
    public D data;
    /** Other names the cards give the data. */
    public D item;
    public D model;
    public D templateData;
    public D cardInfo;
    /** Day or night as set by setDayMode; null follows the reader's setting. */
    public Boolean dayMode;
    /** Applies the theme each time data is bound. */
    public boolean autoUpdate;

    public CardView2(ViewStub viewStub) {
        this.viewStub = viewStub;
        this.context = viewStub.getContext();
    }

    // ---- data

    public void bind(D data) {
        setData(data);
    }

    /** Keeps the data; shows and binds the card when the data is worth showing, else hides it. */
    public void setData(D data) {
        this.data = data;
        item = data;
        model = data;
        templateData = data;
        cardInfo = data;
        if (!isDataValid(data)) {
            hide();
            return;
        }
        inflate();
        view.setVisibility(View.VISIBLE);
        bindData(view, data);
        if (autoUpdate) {
            refreshTheme();
        }
    }

    public D getData() {
        return data;
    }

    public D getScreen() {
        return data;
    }

    /** Binds the current data again. */
    public void refresh() {
        setData(data);
    }

    public void refreshView() {
        refresh();
    }

    public void reloadIfReady() {
        refresh();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        setAutoUpdate(autoRefresh);
    }

    // ---- view

    public final void inflate() {
        if (view != null) {
            return;
        }
        View inflated = viewStub.inflate();
        view = inflated;
        rootView = inflated;
        contentView = inflated;
        inflatedView = inflated;
        itemView = inflated;
        initViews(inflated);
    }

    public boolean isInflated() {
        return view != null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T findView(int id) {
        return view == null ? null : view.<T>findViewById(id);
    }

    public <T extends View> T findChild(int id) {
        return findView(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    public boolean isViewVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public boolean isVisible() {
        return isViewVisible();
    }

    public boolean isShowing() {
        return isViewVisible();
    }

    public void hide() {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
            onHide();
        }
    }

    /** Forgets the data and hides the card, e.g. before a reused page binds another card. */
    public void reset() {
        data = null;
        hide();
    }

    public void checkVisibility() {
    }

    public void syncState() {
    }

    public void expose() {
    }

    // ---- theme

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
        refreshTheme();
    }

    public boolean isDayMode() {
        return dayMode != null ? dayMode : ReadSettings.getInstance().isDayMode();
    }

    public boolean isNightMode() {
        return !isDayMode();
    }

    /** 0 for a day page, 1 for a night page. */
    public int getPageMode() {
        return isDayMode() ? 0 : 1;
    }

    /** Applies the theme to the inflated view; nothing before the stub is inflated. */
    public void refreshTheme() {
        if (view != null) {
            applyTheme();
        }
    }

    public void updateTheme() {
        refreshTheme();
    }

    public void setupViews() {
        refreshTheme();
    }

    public void afterViewSetup() {
        refreshTheme();
    }

    public void afterInitViews() {
        refreshTheme();
    }

    public void applyStyle() {
        refreshTheme();
    }

    // ---- hook chains (override one name of a chain)

    public boolean isDataValid(D data) {
        return shouldShow(data);
    }

    public boolean shouldShow(D data) {
        return isShowable(data);
    }

    public boolean isShowable(D data) {
        return isAvailable(data);
    }

    public boolean isAvailable(D data) {
        return canBind(data);
    }

    public boolean canBind(D data) {
        return canShow(data);
    }

    public boolean canShow(D data) {
        return hasPayData(data);
    }

    public boolean hasPayData(D data) {
        return isValid(data);
    }

    public boolean isValid(D data) {
        return isEmptyData(data);
    }

    public boolean isEmptyData(D data) {
        return canHandle(data);
    }

    public boolean canHandle(D data) {
        return data != null;
    }

    public void initViews(View view) {
        initView(view);
    }

    public void initView(View view) {
        findViews(view);
    }

    public void findViews(View view) {
        bindViews(view);
    }

    public void bindViews(View view) {
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
        setupView(view);
    }

    public void setupView(View view) {
        bindView(view);
    }

    public void bindView(View view) {
    }

    public void bindData(View view, D data) {
        bind(view, data);
    }

    public void bind(View view, D data) {
        onBindData(view, data);
    }

    public void onBindData(View view, D data) {
        bindView(view, data);
    }

    public void bindView(View view, D data) {
        bindState(view, data);
    }

    public void bindState(View view, D data) {
        bindData2(view, data);
    }

    public void bindData2(View view, D data) {
    }

    public void applyTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
        refreshContent();
    }

    public void refreshContent() {
        refreshStyle();
    }

    public void refreshStyle() {
        refreshNightMode();
    }

    public void refreshNightMode() {
        onRefresh();
    }

    public void onRefresh() {
    }

    public void attachToGroup(ViewGroup parent) {
        onAttach(parent);
    }

    public void onAttach(ViewGroup parent) {
        updateLayout(parent);
    }

    public void updateLayout(ViewGroup parent) {
    }

    // ---- lifecycle hooks

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void release() {
    }

    public void recycle() {
    }

    public void onRecycle() {
    }

    public void stopTimers() {
    }

    public void hideInputKeyboard() {
    }

    public void dismissPercentDialog() {
    }
}
