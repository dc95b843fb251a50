/*
 * Runs an app-rating dialog in which the user picks one to five stars. Four or five stars lead to
 * an external step, either a bonus action or the app market, while one to three switch the dialog
 * to a feedback form with selectable tags and free text. The star and tag adapters hold the live
 * selection, and selectedTagIds keeps chosen tag ids across tag pages fetched with request 100081.
 * Submit and skip both post request 10009 through callbacks that hold only a weak reference to the
 * fragment. ScoreViews is nulled in onDestroyView, so every helper checks it first, and
 * setEvaluate must run before initView reads appEvaluate.
 */
package com.tormelin.score;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tormelin.UrlConfig;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastUtil;
import ui.inflate.ViewUtil;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.RequestType;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Dialog fragment driving the rating flow; its own onClick receives the root, submit and skip
 * clicks registered in initView.
 */
public class AppScorePopupWindow extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set from setEvaluate's second argument; when true, initView re-themes the views to the
     * current day/night setting and updateSubmitState dims the submit text in night mode.
     */
    private boolean bonusEnabled = false;
    /**
     * Last tag page accepted by onTagsLoaded; while null, requestTags asks for tags with
     * appEvaluate.index, afterwards it asks for the page after this one.
     */
    private ProtocolData.Response100081 tagResponse;
    private ProtocolData.AppEvaluate_Response appEvaluate;
    /**
     * Tag ids rather than tag objects, so a selection can be matched by id when bindTags receives
     * a fresh list from another page.
     */
    private HashSet<Long> selectedTagIds = new HashSet<>();

    /**
     * Created in initView on the main looper; requestTags and submitEvaluate use it, so they need
     * initView to have run.
     */
    ProtocolRequest handler;
    boolean pending = false;

    /**
     * Built in the constructor and set to null in onDestroyView; after that, getViews returns null
     * and each guarded method returns early.
     */
    private ScoreViews views;

    public AppScorePopupWindow() {
        setFullWidth(false);
        views = new ScoreViews();
    }

    /**
     * Must be called before the view is created, because initView dereferences appEvaluate; the
     * second argument only lands in bonusEnabled.
     */
    public void setEvaluate(ProtocolData.AppEvaluate_Response response, boolean nightMode) {
        this.bonusEnabled = nightMode;
        this.appEvaluate = response;
    }

    protected ScoreViews createViews() {
        return new ScoreViews();
    }

    private ScoreViews getViews() {
        return views;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_app_score;
    }

    @Override
    public void initView(View view) {
        ScoreViews v = getViews();

        if (v == null) {
            return;
        }

        v.bind(view);

        // bind already applied the light theme; this reapplies it with the current day/night
        // setting only when bonusEnabled is set.
        if (bonusEnabled) {
            v.applyTheme(SettingManager.getInstance().isDayMode());
        }

        // appEvaluate must be non-null here, since its source is read without a check.
        AnalyticsManager.trackExposure(AnalyticsPageIds.buildPath(70040000L, "source", appEvaluate.source), null);

        handler = new ProtocolRequest(Looper.getMainLooper());

        // Recomputes backgroundView's rectangle from its x, y, width and height on each touch and
        // hides the keyboard when the touch falls outside it; the Rect is reused across touches,
        // and returning false lets the event continue to click handling.
        v.rootView.setOnTouchListener(new View.OnTouchListener() {
            Rect bounds = new Rect();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bounds.set((int) getViews().backgroundView.getX(), (int) getViews().backgroundView.getY(), (int) (getViews().backgroundView.getX() + getViews().backgroundView.getWidth()), (int) (getViews().backgroundView.getY() + getViews().backgroundView.getHeight()));
                if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                    hideKeyboard();
                }
                return false;
            }
        });

        // Root clicks are routed to onClick as well, where they pass through the click throttle
        // and tracking.
        v.rootView.setOnClickListener(this);
        v.submitButton.setOnClickListener(this);
        v.skipButton.setOnClickListener(this);

        // The clicked star's value comes from the view tag; tapping the already selected star does
        // nothing. Example: with star 2 selected, tapping 4 selects 4, redraws every star, then
        // calls updateStarState(4, 2); with nothing selected the old value passed is 0.
        v.starAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Object object = view.getTag(R.id.style_click_wrap_data);
                if (object instanceof Integer) {
                    Integer star = (Integer) object;
                    List<Integer> integers = getViews().starAdapter.getSelectItems();
                    int selectStar = 0;
                    if (integers.size() != 0) {
                        selectStar = integers.get(0);
                    }

                    if (selectStar != star) {
                        getViews().starAdapter.setSelectItem(star);
                        // Every star is redrawn because each star's on/off image depends on the
                        // selected value, not only the tapped item.
                        getViews().starAdapter.notifyDataSetChanged();

                        // updateStarState runs before updateSubmitState, so the hint visibility it
                        // sets is then corrected for whether text has been typed.
                        updateStarState(star, selectStar);
                        updateSubmitState();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        v.tagAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Object object = view.getTag(R.id.style_click_wrap_data);
                if (object instanceof ProtocolData.EvaluateTag) {
                    ProtocolData.EvaluateTag tag = (ProtocolData.EvaluateTag) object;
                    // Read before toggling, so selected is the previous state; the id set is then
                    // changed to mirror the adapter. Example: tapping unselected tag id 7 adds 7,
                    // tapping it again removes it.
                    boolean selected = getViews().tagAdapter.getSelectItems().contains(tag);
                    getViews().tagAdapter.updateSelectState(tag);
                    if (selected) {
                        selectedTagIds.remove(tag.id);
                    } else {
                        selectedTagIds.add(tag.id);
                    }

                    // Only the visible tag items are rebound to show the new selection.
                    RecyclerViewHelper.notifyVisibleItemsChanged(getViews().tagList);

                    updateSubmitState();

                    List<Integer> integers = getViews().starAdapter.getSelectItems();
                    int star = 0;
                    if (integers.size() != 0) {
                        star = integers.get(0);
                    }

                    // The click event carries the current star, or 0 when none is selected, and
                    // the tapped tag's id.
                    AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70070400L, "source", appEvaluate.source, "serial", String.valueOf(star),"type", String.valueOf(tag.id)));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 刷新标签
        v.tagAdapter.setTagClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The refresh icon, which bindData shows only on the first tag, loads the next
                // page of tags.
                requestTags();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        v.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the submit text color and the edit hint.
                updateSubmitState();
            }
        });

        v.tagList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Visible tags are reported once scrolling stops rather than during the
                    // scroll.
                    scheduleTrackExposure();
                }
            }
        });

        // 设置初始的TAG
        bindTags(appEvaluate.tagList);

        // With star and old star both 0, no analytics fire and content, tags, hint, bonus and
        // submit are all hidden; this also hides a tag list that bindTags just made visible, until
        // a low star is chosen.
        updateStarState(0, 0);
    }

    /**
     * On a null or empty list the tag list is hidden and the adapter keeps its previous data.
     * Otherwise the list replaces the adapter's data and selection is restored by id. Example:
     * with ids {3, 9} chosen and a new page holding tags 9 and 12, only 9 is selected; 3 stays in
     * selectedTagIds.
     */
    private void bindTags(List<ProtocolData.EvaluateTag> tagList) {
        ScoreViews vs = getViews();
        if (vs == null) {
            return;
        }

        boolean available = tagList != null && tagList.size() > 0;
        getViews().tagList.setVisibility(available ? View.VISIBLE : View.GONE);

        if (!available) {
            return;
        }

        // The refresh flag always comes from appEvaluate.hasRefresh, also for pages taken from
        // tagResponse.
        getViews().tagAdapter.setRefreshVisible(appEvaluate.hasRefresh);

        List<ProtocolData.EvaluateTag> selectedTag = new ArrayList<>();

        getViews().tagAdapter.setDataArray(tagList);

        for (ProtocolData.EvaluateTag tag : tagList) {
            if (selectedTagIds.contains(tag.id)) {
                selectedTag.add(tag);
            }
        }

        getViews().tagAdapter.setSelectItems(selectedTag);
    }

    /**
     * Nothing happens without a selected star. Four or five stars open the bonus action or the
     * market and then submit without tags or text; one to three stars require at least one tag or
     * non-empty text, otherwise the click is ignored. The request is sent with cancelEvaluate
     * false, so the dialog closes only on a successful result.
     */
    private void submitScore() {
        ScoreViews views = getViews();
        if (views == null) {
            return;
        }

        List<Integer> integers = views.starAdapter.getSelectItems();
        if (integers.size() == 0) {
            return;
        }

        int star = integers.get(0);
        String content = null;
        List<ProtocolData.EvaluateTag> selectedTag = null;

        if (appEvaluate == null) {
            return;
        }

        // Here a non-null extraBonus alone selects the action path; its btnStr is not consulted.
        if (star >= 4) {
            // 应用市场评分
            if (appEvaluate.extraBonus != null) {
                // backgroundView is handed to ActionRouter along with the bonus's ndaction.
                ActionRouter.execute(views.backgroundView, appEvaluate.extraBonus.ndaction);

                AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70060100L, "source", appEvaluate.source,"serial", String.valueOf(star)));
            } else {
                UrlConfig.openInMarket(getActivity());
                AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70050200L, "source", appEvaluate.source,"serial", String.valueOf(star)));
            }
        } else {
            selectedTag = getViews().tagAdapter.getSelectItems();
            content = getViews().contentInput.getText().toString();

            // Matches the dimmed submit color in updateSubmitState: no tags and empty text means
            // no request.
            if (selectedTag.size() == 0 && StringUtil.isEmpty(content)) {
                return;
            }

            AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70070200L, "source", appEvaluate.source,"serial", String.valueOf(star)));
        }

        submitEvaluate(star, selectedTag, content, false);
    }

    /**
     * With no evaluation data the dialog just closes, and with no star it records the skip and
     * closes without a request. Otherwise the current score is still sent with cancelEvaluate
     * true, so the dialog closes on any response or error.
     */
    private void skipScore() {
        ScoreViews views = getViews();
        if (views == null) {
            return;
        }

        if (appEvaluate == null) {
            dismiss();
            return;
        }

        List<Integer> integers = views.starAdapter.getSelectItems();
        if (integers.size() == 0) {
            AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70040100L, "source", appEvaluate.source));
            dismiss();
            return;
        }

        int star = integers.get(0);
        List<ProtocolData.EvaluateTag> selectedTag = null;
        String content = null;

        // Only decides which analytics id is reported for a high-star skip; bonus here needs a
        // non-empty btnStr.
        boolean hasBonus = appEvaluate.extraBonus != null && !StringUtil.isEmpty(appEvaluate.extraBonus.btnStr);
        long tag;
        if (star >= 4) {
            tag = hasBonus ? 70060200L : 70050300L;

        } else {
            tag = 70070300L;
            // For low stars the skip still sends whatever tags and text are present; an untouched
            // input gives an empty string, which submitEvaluate still appends as content.
            selectedTag = getViews().tagAdapter.getSelectItems();
            content = getViews().contentInput.getText().toString();
        }
        AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(tag, "source", appEvaluate.source,"serial", String.valueOf(star)));
        submitEvaluate(star, selectedTag, content, true);
    }

    private void hideKeyboard() {
        // Any failure, including a null holder after onDestroyView, ends in the catch.
        try {
            ScoreViews v = getViews();
            CommonUtil.hideSoftInput(v.contentInput);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call asks for the next page: the first uses appEvaluate.index alone, later calls use
     * tagResponse's index with pageIndex plus one and its pageSize. Example: after page 1 was
     * loaded, pi is 2. Errors are ignored, and tagResponse only advances in onTagsLoaded.
     */
    private void requestTags() {
        if (appEvaluate == null) {
            return;
        }

        ScoreViews v = getViews();
        if (v == null) {
            return;
        }

        NetWriter netWriter = new NetWriter();
        if (tagResponse == null) {
            netWriter.append("index", appEvaluate.index);
        } else {
            netWriter.append("index", tagResponse.index);
            netWriter.append("pi", tagResponse.pagination.pageIndex + 1);
            netWriter.append("ps", tagResponse.pagination.pageSize);
        }

        String url = netWriter.url(100081);

        // Only a weak reference is captured, so a pending request does not keep a closed dialog
        // alive; a collected fragment makes the result a no-op.
        WeakReference<AppScorePopupWindow> windowRef = new WeakReference<>(this);
        handler.pullData(RequestType.ACT, 100081, url, ProtocolData.Response100081.class, null, null, new DataPullListener<ProtocolData.Response100081>() {
            @Override
            public void onError(int id, int responseCode, DataResult info) {
            }

            @Override
            public void onPulled(int id, ProtocolData.Response100081 result, DataResult info) {
                if (result == null) {
                    return;
                }

                AppScorePopupWindow v = windowRef.get();
                if (v == null) {
                    return;
                }

                // Results with resultState 10000 are applied; any other state only shows the
                // server's errMsg as a toast.
                if (result.resultState == 10000) {
                    v.onTagsLoaded(result);
                } else {
                    ToastUtil.show(result.errMsg);
                }
            }
        });
    }

    /**
     * The idle handler returns false, so it runs once, after the queue has drained and the tag
     * list has laid out its new children. Each call adds its own handler, so several calls before
     * idle produce several reports.
     */
    private void scheduleTrackExposure() {
        WeakReference<AppScorePopupWindow> windowRef = new WeakReference<>(this);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                AppScorePopupWindow v = windowRef.get();
                if (v != null) {
                    v.trackTagExposure();
                }
                return false;
            }
        });
    }

    /**
     * Reports one exposure named by source and current star (0 when none), with one entry per tag
     * in a currently attached child view; children without a tag are skipped, and an exception
     * stops the loop but still reports what was collected.
     */
    private void trackTagExposure() {
        ScoreViews sv = getViews();
        if (sv == null) {
            return;
        }

        List<Integer> integers = sv.starAdapter.getSelectItems();
        int star = 0;
        if (integers.size() != 0) {
            star = integers.get(0);
        }

        String name = AnalyticsPageIds.buildPath(70070400L, "source", appEvaluate.source,"serial", String.valueOf(star));

        ArrayList<String> params = new ArrayList<>();
        try {
            int count = sv.tagList.getChildCount();
            for (int i = 0; i < count; i++) {
                int position = sv.tagList.getChildAdapterPosition(sv.tagList.getChildAt(i));
                ProtocolData.EvaluateTag tag = sv.tagAdapter.getItem(position);
                if (tag == null) {
                    continue;
                }
                params.add(AnalyticsPageIds.buildPath(70070400L, "source", appEvaluate.source,"serial", String.valueOf(star), "type", String.valueOf(tag.id)));
            }
        } catch (Throwable e) {
        }

        AnalyticsManager.trackExposure(name, params);
    }

    /**
     * Resets title, subtitle and button text, then configures the view for the given star. With
     * oldStar above 0 it records an exposure for the new star's state and a click chosen by the
     * old star; with oldStar 0 it records a first-selection click. Example: moving from 2 to 5
     * without a bonus reports exposure 70050000 and click 70070100.
     */
    private void updateStarState(int star, int oldStar) {
        ScoreViews v = getViews();
        if (v == null) {
            return;
        }

        boolean showContent = false;
        boolean showSubmit = false;
        boolean showBonus = false;
        boolean showTag = false;
        boolean showTagTile = false;

        // Default subtitle, written to the view at the end unless a branch below replaces it.
        String subTitle = ResourceUtil.getString(R.string.fivestar_score_star_info);
        v.titleText.setText(R.string.fivestar_score_title);

        v.subtitleText.setText(R.string.fivestar_score_star_info);
        v.submitButton.setText(R.string.fivestar_score_praise_button);
        if (star <= 5 && star >= 1) {
            showSubmit = true;
            if (oldStar > 0) {
                boolean hasBonus = appEvaluate != null && appEvaluate.extraBonus != null && !StringUtil.isEmpty(appEvaluate.extraBonus.btnStr);

                // 曝光埋点
                long tag;
                if (star >= 4) {
                    tag = hasBonus ? 70060000L : 70050000L;
                } else {
                    tag = 70070000L;
                }
                AnalyticsManager.trackExposure(AnalyticsPageIds.buildPath(tag, "source", appEvaluate.source,"serial", String.valueOf(star)), null);

                // 点击埋点
                if (oldStar >= 4) {
                    tag = 70050100L;
                } else {
                    tag = 70070100L;
                }
                AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(tag, "source", appEvaluate.source,"serial", String.valueOf(star)));
            }else {
                AnalyticsManager.trackClick(AnalyticsPageIds.buildPath(70040200L, "source", appEvaluate.source,"serial", String.valueOf(star)));
            }

            // High stars hide the keyboard and show praise text. The submit label comes from
            // btnStr when it is non-empty; the bonus text also needs a non-empty coinStr; the
            // subtitle then comes from tips, and an empty tips hides the subtitle.
            if (star >= 4) {
                hideKeyboard();
                v.titleText.setText(R.string.fivestar_score_praise);
                subTitle = ResourceUtil.getString(R.string.fivestar_score_praise_subtitle);
                boolean hasExtraBonus = appEvaluate.extraBonus != null && !StringUtil.isEmpty(appEvaluate.extraBonus.btnStr);
                boolean hasBonus = hasExtraBonus && !StringUtil.isEmpty(appEvaluate.extraBonus.coinStr);

                showBonus = hasBonus;

                if (hasExtraBonus) {
                    if (hasExtraBonus) {
                        v.submitButton.setText(appEvaluate.extraBonus.btnStr);
                    }
                    if (hasBonus) {
                        v.bonusText.setText(TextViewHelper.styleNumbers(getActivity(), appEvaluate.extraBonus.coinStr, 0, 0.0F, false, true));
                    }
                    subTitle = appEvaluate.extraBonus.tips;
                }
            } else if (star > 0) {
                // Low stars show the input, tags and hint; an exposure is scheduled because the
                // tag list becomes visible.
                scheduleTrackExposure();
                showContent = true;
                showTag = true;
                v.submitButton.setText(R.string.fivestar_score_bad_feedback);
                v.titleText.setText(R.string.fivestar_score_bad);
                showTagTile = true;
            }
        }

        // Each visibility is only written when it differs from the current one.
        if ((showContent ? View.VISIBLE : View.GONE) != v.contentInput.getVisibility()) {
            v.contentInput.setVisibility(showContent ? View.VISIBLE : View.GONE);
        }

        if ((showTag ? View.VISIBLE : View.GONE) != v.tagList.getVisibility()) {
            v.tagList.setVisibility(showTag ? View.VISIBLE : View.GONE);
        }

        if ((showTagTile ? View.VISIBLE : View.GONE) != v.editHint.getVisibility()) {
            v.editHint.setVisibility(showTagTile ? View.VISIBLE : View.GONE);
        }

        if ((showBonus ? View.VISIBLE : View.GONE) != v.bonusText.getVisibility()) {
            v.bonusText.setVisibility(showBonus ? View.VISIBLE : View.GONE);
        }

        if ((showSubmit ? View.VISIBLE : View.GONE) != v.submitButton.getVisibility()) {
            v.submitButton.setVisibility(showSubmit ? View.VISIBLE : View.GONE);
        }

        boolean isEmptySubTitle = StringUtil.isEmpty(subTitle);
        v.subtitleText.setVisibility(isEmptySubTitle ? View.GONE : View.VISIBLE);
        if (!isEmptySubTitle) {
            v.subtitleText.setText(subTitle);
        }
    }

    /**
     * Does nothing until a star is selected. The submit text is white, or white at 87% alpha when
     * bonusEnabled is set in night mode; for stars below 4 with no selected tag and empty text it
     * is dimmed to the fixed translucent color. The hint shows only for stars below 4 while the
     * input is empty.
     */
    private void updateSubmitState() {
        ScoreViews views = getViews();
        if (views == null) {
            return;
        }

        List<Integer> integers = views.starAdapter.getSelectItems();
        if (integers.size() == 0) {
            return;
        }

        int star = integers.get(0);

        // 更新提交状态
        int textColor = Color.WHITE;
        if (bonusEnabled) {
            if (!SettingManager.getInstance().isDayMode()) {
                textColor = ColorUtil.withAlpha(Color.WHITE, 0.87f);
            }
        }

        if (star < 4) {
            // Uses the adapter's selection, so ids kept in selectedTagIds from an earlier page do
            // not count toward enabling submit.
            List<ProtocolData.EvaluateTag> selectedTag = getViews().tagAdapter.getSelectItems();
            String content = getViews().contentInput.getText().toString();

            if (selectedTag.size() == 0 && StringUtil.isEmpty(content)) {
                textColor = Color.parseColor("#4dffffff");
            }
        }

        views.submitButton.setTextColor(textColor);
        boolean hasContent = !StringUtil.isEmpty(views.contentInput.getText());
        views.editHint.setVisibility(star < 4 && !hasContent ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-checks the state because it can be called directly; stores the page so the next refresh
     * asks for the page after it, then rebinds tags, reports their exposure and recomputes the
     * submit state for the new selection.
     */
    private void onTagsLoaded(ProtocolData.Response100081 response) {
        if (response == null || response.resultState != 10000) {
            return;
        }

        ScoreViews v = getViews();
        if (v == null) {
            return;
        }

        tagResponse = response;

        bindTags(response.tagList);

        scheduleTrackExposure();

        updateSubmitState();
    }

    /**
     * Sends score, content when non-null and tagIds when any are selected. With cancelEvaluate
     * true the dialog is dismissed on error or any response and no toast is shown. Otherwise
     * errors are ignored, resultState 10000 dismisses, and a non-empty errMsg is shown in either
     * case.
     */
    private void submitEvaluate(int star, List<ProtocolData.EvaluateTag> selectedTag, String content, boolean cancelEvaluate) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("score", star);
        if (content != null) {
            netWriter.append("content", content);
        }

        if (selectedTag != null && selectedTag.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // max is the last index, so commas go only between ids: tags 3, 9 and 12 give
            // "3,9,12".
            int size = selectedTag.size(), max = size - 1;

            for (int i = 0; i < size ; i ++) {
                ProtocolData.EvaluateTag tag = selectedTag.get(i);
                builder.append(tag.id);
                if (i < max) {
                    builder.append(",");
                }
            }
            netWriter.append("tagIds", builder.toString());
        }

        String url = netWriter.url(10009);
        WeakReference<AppScorePopupWindow> windowRef = new WeakReference<>(this);
        handler.pullData(RequestType.ACT, 10009, url, ProtocolData.BaseResponse.class, null, null, new DataPullListener<ProtocolData.BaseResponse>() {
            @Override
            public void onError(int id, int responseCode, DataResult info) {
                AppScorePopupWindow fragment = windowRef.get();
                if (fragment == null) {
                    return;
                }

                if (cancelEvaluate) {
                    fragment.dismiss();
                }
            }

            @Override
            public void onPulled(int id, ProtocolData.BaseResponse result, DataResult info) {
                AppScorePopupWindow fragment = windowRef.get();
                if (fragment == null) {
                    return;
                }

                if (cancelEvaluate) {
                    fragment.dismiss();
                    return;
                }

                if (result == null) {
                    return;
                }

                if (result.resultState == 10000) {
                    fragment.dismiss();
                }

                if (!StringUtil.isEmpty(result.errMsg)) {
                    ToastUtil.show(result.errMsg);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks rejected by CommonUtil.isClickEnabled for this view id are tracked but not acted
        // on; every path still calls the tracking helper.
        if (!CommonUtil.isClickEnabled(view.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.send:
                submitScore();
                break;

            case R.id.skip:
                skipScore();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the app's dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Adjust-pan keeps the focused input visible when the soft keyboard opens; outside touches
        // do not cancel the dialog, and the root touch listener only hides the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears the view down, so callbacks arriving later find a
        // null holder and return early.
        views = null;
        super.onDestroyView();
    }

    protected boolean isTouchOutsideCancelable() {
        return true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Holds every view the dialog uses; bind looks them up, creates both adapters with their
     * layout managers and starts from the theme that applyTheme(true) produces.
     */
    public static class ScoreViews implements DialogBase.ViewBinder {
        private View rootView;
        private View backgroundView;
        private TextView titleText;
        private TextView subtitleText;
        private TagAdapter tagAdapter;
        private EditText contentInput;
        private TextView submitButton;
        private View skipButton;

        private RecyclerView starList;
        private TextView bonusText;
        private View editHint;
        StarAdapter starAdapter;
        private RecyclerView tagList;

        @Override
        public void bind(View view) {
            rootView = view;
            Context context = rootView.getContext();

            titleText = view.findViewById(R.id.title);
            subtitleText = view.findViewById(R.id.sub_title);

            editHint = view.findViewById(R.id.group_edit_hint);
            contentInput = view.findViewById(R.id.edit);

            tagList = view.findViewById(R.id.tags);
            tagAdapter = new TagAdapter(context);
            tagList.setAdapter(tagAdapter);
            // Two horizontal rows of tags; wrap-content default params let each tag size to its
            // text.
            StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            };
            tagList.setLayoutManager(sglm);

            starList = view.findViewById(R.id.stars);
            starAdapter = new StarAdapter(context);
            // The five data items are the star values that the star adapter's selection stores.
            starAdapter.setDataArray(new Integer[] {1, 2, 3, 4, 5});
            starList.setAdapter(starAdapter);
            starList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(CommonUtil.dpToPxScaled(23.0F), CommonUtil.dpToPxScaled(20.0F), CommonUtil.dpToPxScaled(24.0F));
            starList.addItemDecoration(decorator);

            bonusText = view.findViewById(R.id.bonus);
            skipButton = view.findViewById(R.id.skip);
            backgroundView = view.findViewById(R.id.root);
            submitButton = view.findViewById(R.id.send);

            applyTheme(true);
        }

        /**
         * true selects white and light backgrounds, false the dark colors. Adapter flags only
         * affect items bound later, and TagAdapter reads its flag for tag backgrounds when each
         * holder is created.
         */
        public void applyTheme(boolean nightMode) {
            Context context = rootView.getContext();

            backgroundView.setBackground(DrawableFactory.createShape(context, nightMode ? Color.WHITE : Color.parseColor("#3b3b3b"), 0, 0, CommonUtil.dpToPx(20)));

            float radius = CommonUtil.dpToPx(10);
            GradientDrawable bg = DrawableFactory.createGradient(context, new int[] {Color.parseColor("#ffc86a"), Color.parseColor("#fff38a")}, GradientDrawable.Orientation.TL_BR);
            // Eight values give x/y radii for top-left, top-right, bottom-right and bottom-left;
            // only the bottom-left corner is square.
            bg.setCornerRadii(new float[] {radius, radius, radius, radius, radius, radius, 0, 0});
            bonusText.setBackground(bg);

            bg = DrawableFactory.createShape(context, Color.parseColor(nightMode ? "#fafafa" : "#313131"), 0, 0, CommonUtil.dpToPx(4));
            contentInput.setBackground(bg);

            TextViewHelper.applyButtonStyle(submitButton, nightMode, CommonUtil.dpToPx(20));

            ViewUtil.applyTheme(rootView, nightMode);

            tagAdapter.setNightMode(nightMode);
            starAdapter.setNightMode(nightMode);
        }
    }

    /**
     * Draws a star on when its value is at most the selected value and off otherwise; with nothing
     * selected all are off. Example: with 3 selected, stars 1 to 3 are on and 4 to 5 off.
     */
    public static class StarAdapter extends AbsRecycleViewAdapter<Integer, AppScorePopupWindow.StarAdapter.ViewHolder> {
        private boolean nightMode;

        public StarAdapter(Context context) {
            super(context);
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            int star = getItem(position);
            List<Integer> integerList = getSelectItems();
            boolean showOff = integerList.size() == 0 || star > integerList.get(0);
            ((ImageView) holder.itemView).setImageResource(showOff ? R.drawable.score_star_off : nightMode ? R.drawable.score_star_on : R.drawable.score_star_on_night);
        }

        @NonNull
        @Override
        public AppScorePopupWindow.StarAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Star items are plain image views built in code at a fixed scaled size, with no
            // layout inflation.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dpToPxScaled(36.0F), CommonUtil.dpToPxScaled(34.0F)));

            return new ViewHolder(imageView);
        }

        public class ViewHolder extends AbsRecycleViewHolder<Integer> {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(Integer item, int position) {
            }
        }
    }

    /**
     * Tag list adapter; its night flag, refresh flag and refresh listener must be set before
     * holders are created or bound to take effect.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.EvaluateTag, AppScorePopupWindow.TagAdapter.TextViewHolder> {
        private View.OnClickListener tagClickListener;
        private boolean nightMode;
        private boolean refreshVisible = false;

        public TagAdapter(Context context) {
            super(context);
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
        }

        public void setTagClickListener(View.OnClickListener tagClickListener) {
            this.tagClickListener = tagClickListener;
        }

        public void setRefreshVisible(boolean available) {
            refreshVisible = available;
        }

        @NonNull
        @Override
        public AppScorePopupWindow.TagAdapter.TextViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_app_score_tag, null);
            TextViewHolder viewHolder = new TextViewHolder(view, this);

            // The listener is captured when the holder is created, so it must be set before the
            // list creates its holders, as initView does.
            viewHolder.refreshIcon.setOnClickListener(tagClickListener);
            ViewUtil.applyTheme(viewHolder.itemView, nightMode);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TextViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        public static abstract class ViewHolder extends AbsRecycleViewHolder<ProtocolData.EvaluateTag> {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public static class TextViewHolder extends ViewHolder {
            public TextView tagName;
            public ImageView refreshIcon;

            private TagAdapter adapter;

            public TextViewHolder(View itemView, TagAdapter adapter) {
                super(itemView);

                this.adapter = adapter;
                Context context = itemView.getContext();
                tagName = itemView.findViewById(R.id.tag_name);
                refreshIcon = itemView.findViewById(R.id.icon_refresh);

                boolean nightMode = adapter.nightMode;
                // Normal and selected backgrounds are built once per holder from the night flag at
                // creation; setSelected in bindData switches between them.
                GradientDrawable normal = DrawableFactory.createShape(context, 0, Color.parseColor(nightMode ? "#ededed" : "#4d4d4d"), CommonUtil.dpToPx(1), CommonUtil.dpToPx(4));
                GradientDrawable selected = DrawableFactory.createShape(context, Color.parseColor(nightMode ? "#0dfb5a9c" : "#0ddd377b"), Color.parseColor(nightMode ? "#fb5a9c" : "#dd377b"), CommonUtil.dpToPx(1), CommonUtil.dpToPx(4));
                tagName.setBackground(DrawableFactory.createSelector(normal, selected));
            }

            @Override
            public void bindData(ProtocolData.EvaluateTag item, int pos) {
                tagName.setText(item.name);

                // The refresh icon appears only on the first tag and only when the evaluation
                // allows refreshing.
                refreshIcon.setVisibility(pos == 0 && adapter.refreshVisible ? View.VISIBLE : View.GONE);

                boolean selected = adapter.isSelected(item);
                tagName.setSelected(selected);

                boolean nightMode = adapter.nightMode;

                // Text color follows both the night flag and the selection, and is recomputed on
                // each bind.
                int textColor = nightMode ? ResourceUtil.getColor(selected ? R.color.uniform_button_normal : R.color.uniform_text_21) : Color.parseColor(selected ? "#dd377b" : "#61ffffff");

                // 状态效果
                tagName.setTextColor(textColor);
                // Stores this tag's analytics path on the view for click tracking.
                tagName.setTag(R.id.style_click_track_position, AnalyticsPageIds.buildPath(70070400L, "type", String.valueOf(item.id)));
            }
        }
    }
}
