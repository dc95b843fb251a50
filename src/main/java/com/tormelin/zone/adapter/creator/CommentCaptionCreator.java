/*
 * Builds and binds a list row made of a tab strip of comment categories, a loading bar and a
 * caption block for the selected tab's sub-form. getView creates the layout once, keeps a
 * CaptionHolder in the view tag, and calls bindTabs, which fills the tabs from the FormChild's
 * children, selects form.index, starts handleReadCommentTab and then calls bindCaption. A
 * "readcomment" tab with no sub-form yet goes through loadSubForm: it shows the loading bar,
 * requests a Response_8001, stores the returned form in the item's subForm and asks the group
 * listener to refresh. Tab changes and caption-button clicks come back through the two listener
 * fields, which read the FormChild and holder from view tags; the inherited adapter field records
 * the FormChild that was bound last.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.zone.style.UrlStyles;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.ItemGroupListener;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.NdActionUtils;
import com.tormelin.zone.ndaction.ReadCommentNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.FlagBase;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import com.tormelin.ActivityUtils;
import app.util.ResourceExtractor;

import java.util.ArrayList;

/**
 * 书评标题TAB
 */
public class CommentCaptionCreator extends StyleActionCreator {
    public static final String CLASS_NAME = "com.tormelin.zone.adapter.creator.b0";
    public static final int DEFAULT_TAB_TEXT_SIZE = 15;
    /**
     * Pixel height chosen in bindTabs for each accepted caption, one-line or two-line; when both
     * kinds occur, the caption processed last decides the value.
     */
    public int tabBarHeight;
    /**
     * Text size handed to TabGroup.setTabTextSize: DEFAULT_TAB_TEXT_SIZE for one-line tabs, or a
     * size computed from tabBarHeight for two-line tabs; like tabBarHeight, the caption processed
     * last wins.
     */
    public int tabTextSize;

    public CommentCaptionCreator() {
        super(0);
    }

    /**
     * 返回当前选中TAB的子表单
     */
    public ProtocolData.PortalForm getSelectedForm(FormChild formChild) {
        // Casts the item at form.index to PortalItem_Style7 and returns its subForm, so form.index
        // must be inside dataItemList. The result stays null until loadSubForm fills it, and
        // callers read null as "nothing to show yet".
        ProtocolData.PortalForm form = formChild.form;
        int position = form.index;

        ProtocolData.PortalItem_Style7 child = (ProtocolData.PortalItem_Style7) form.dataItemList.get(position);
        if (child != null) {
            return child.subForm;
        }

        return null;
    }

    /**
     * Loads only when the tab has no subForm and its href parses to an action named "readcomment".
     * A tab that is already loaded never sends a second request, and tabs with other actions are
     * left alone.
     */
    public final void handleReadCommentTab(FormChild formChild, int position, CaptionHolder holder) {
        ProtocolData.PortalItem_Style7 style7 = ((ProtocolData.PortalItem_Style7) formChild.form.dataItemList.get(position));
        if (style7.subForm != null)
            return;

        ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(style7.href, null);
        if (actionRequest == null)
            return;

        String viewType = actionRequest.getActionName();
        if (!"readcomment".equals(viewType))
            return;

        loadSubForm(holder, formChild.httpHelper, style7, position, formChild.groupListener);
    }

    /**
     * The flag argument is the tab position, and style7 is the item whose subForm receives the
     * result.
     */
    public final void loadSubForm(CaptionHolder holder, HttpHelper httpHelper, ProtocolData.PortalItem_Style7 style7, int flag, ItemGroupListener itemGroupListener) {
        holder.loadingLayout.setVisibility(View.VISIBLE);
        // After 50 ms a synthetic ACTION_CANCEL goes to listView, which ends any touch sequence
        // the list is tracking while the loading bar appears.
        holder.loadingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发送一条取消操作的事件
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                listView.dispatchTouchEvent(event);
                event.recycle();
            }
        }, 50);
        NdActionUtils.readComment(style7.href, new ReadCommentNdAction.CommentListener() {
            @Override
            public boolean onByteReading(int requestCode, ActionHandler.ActionRequest url) {
                // With no parsed request or no HttpHelper nothing is sent, but the callback still
                // returns true like the other path.
                if (url == null || httpHelper == null)
                    return true;

                final FlagBase flagBase = new FlagBase(flag);
                HttpHelper.Builder builder = httpHelper.builder();
                builder.dataClass = ProtocolData.Response_8001.class;
                // The request URL passes through UrlStyles.formatUrl, and the request code becomes
                // the request tag.
                builder.url = UrlStyles.formatUrl(url.getUrl());
                builder.tag = requestCode;
                builder.callback = new HttpCallback<ProtocolData.Response_8001>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_8001 protocol) {
                        holder.loadingLayout.setVisibility(View.GONE);
                        // A null response shows the error view. The loading bar is hidden before
                        // either outcome, so a failed request never leaves it spinning.
                        if (protocol == null) {
                            adapter.styleLayout.showErrorView();
                            return;
                        }
                        // Any resultState other than 10000 shows the server's errMsg as a toast
                        // and leaves subForm null, so selecting the tab again sends a new request.
                        if (protocol.resultState != 10000) {
                            ToastUtil.showToast(protocol.errMsg);
                            return;
                        }

                        if (null != flagBase && flagBase.flag != flag) {
                            return;
                        }

                        if (protocol.formList != null) {
                            // The comment_type query parameter of the request becomes
                            // form.commentType, and bindCaption later picks the button text, icon
                            // and click handling from it; for example comment_type=2 gives the
                            // reward icon.
                            final String commentType = url != null ? url.getParameter("comment_type") : "0";
                            int size = protocol.formList.size();
                            // Every returned form is assigned in turn and group() runs once per
                            // form, so with several forms the last one remains as the tab's
                            // subForm.
                            for (int i = 0; i < size; i++) {
                                ProtocolData.PortalForm form = protocol.formList.get(i);
                                style7.subForm = form;
                                form.commentType = ColorParser.parseInt(commentType);
                                // 刷新
                                itemGroupListener.group();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        // A transport failure is treated like a null response: the loading bar is
                        // hidden and the error view is shown.
                        holder.loadingLayout.setVisibility(View.GONE);
                        adapter.styleLayout.showErrorView();
                    }
                };
                builder.get();
                return true;
            }
        });
    }

    public final void bindCaption(Context context, CaptionHolder holder, FormChild formChild) {
        ProtocolData.PortalForm form = getSelectedForm(formChild);
        boolean visible = form != null;
        // The whole caption block is hidden while the selected tab's sub-form is not loaded.
        holder.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            holder.caption.setText(form.caption);
            boolean visible2 = !TextUtils.isEmpty(form.subCaption);
            holder.subCaption.setVisibility(visible2 ? View.VISIBLE : View.GONE);
            if (visible2) {
                holder.subCaption.setText(form.subCaption);
            }

            int commentType = form.commentType;
            // The button appears when tabButtonCaption has text or when commentType is 3. For type
            // 3 the text is R.string.caption_note on caption_yuepiao_bg and tabButtonCaption is
            // ignored.
            visible2 = !TextUtils.isEmpty(form.tabButtonCaption) || 3 == commentType;
            holder.tabButtonCaption.setVisibility(visible2 ? View.VISIBLE : View.GONE);
            if (visible2) {
                holder.tabButtonCaption.setText(3 == commentType ? context.getText(R.string.caption_note)
                        : form.tabButtonCaption);
                holder.tabButtonCaption.setBackgroundResource(3 == commentType ? R.drawable.caption_yuepiao_bg
                        : R.drawable.btn_caption_selector);
                Drawable drawable = null;
                // Types 1, 2, 4, 5 and 6 get a left icon, with 4 and 6 sharing caption_gift. Type
                // 3 gets a gray text colour instead, and any other type gets no icon.
                if (1 == commentType) {
                    drawable = context.getResources().getDrawable(R.drawable.caption_comment);
                } else if (2 == commentType) {
                    drawable = context.getResources().getDrawable(R.drawable.caption_reward);
                } else if (3 == commentType) {
                    holder.tabButtonCaption.setTextColor(context.getResources().getColorStateList(R.color.uniform_light_gray));
                } else if (4 == commentType) {
                    drawable = context.getResources().getDrawable(R.drawable.caption_gift);
                } else if (5 == commentType) {
                    drawable = context.getResources().getDrawable(R.drawable.caption_cuigeng);
                } else if (6 == commentType) {
                    drawable = context.getResources().getDrawable(R.drawable.caption_gift);
                }

                if (drawable != null) {
                    // setCompoundDrawables draws only within the drawable's bounds, so the bounds
                    // are set to the intrinsic size first.
                    drawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    //对应左上右下的图片，可以是null
                    holder.tabButtonCaption.setCompoundDrawables(drawable, null, null, null);
                    // 1dp
                    holder.tabButtonCaption.setCompoundDrawablePadding(AppUtils.dpToPxInt(1));
                }

                if (1 == commentType || 2 == commentType
                        || 4 == commentType || 5 == commentType
                        || 6 == commentType) {
                    // The shared click listener is attached for types 1, 2, 4, 5 and 6. The
                    // FormChild goes into the tag so onClick can find the selected form.
                    holder.tabButtonCaption.setOnClickListener(onCaptionClickListener);
                    holder.tabButtonCaption.setTag(formChild);
                }

            }
        }
    }

    @Override
    public View getView(Context context, IDrawablePullover drawablePullover,
                           FormChild formChild, View convertView, ViewGroup parent) {
        CaptionHolder holder;
        // A new row is built as a vertical stack of TabGroup, loading FrameLayout and the inflated
        // caption layout, in that order. The holder stored in the tag lets a recycled row skip
        // this step.
        if (convertView == null) {
            LinearLayoutCompat rootLayout = new LinearLayoutCompat(context);
            convertView = rootLayout;
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);

            TabGroup tabGroup = new TabGroup(context);
            int padding = AppUtils.dpToPxInt(8);
            tabGroup.setTabPadding(padding, -1, padding, -1);
            rootLayout.addView(tabGroup);

            FrameLayout loadingLayout = new FrameLayout(context);
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.tag_scroll_loading));
            pb.setBackgroundResource(R.drawable.tag_loading_bg);
            int wh = (int) ResourceExtractor.getDimension2(R.dimen.loading_wh);
            FrameLayout.LayoutParams pbLayoutParams = new FrameLayout.LayoutParams(wh, wh);
            pbLayoutParams.gravity = Gravity.CENTER;
            loadingLayout.addView(pb, pbLayoutParams);
            // The loading area is kept at least 20dp taller than the spinner's size.
            loadingLayout.setMinimumHeight(wh + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20));
            rootLayout.addView(loadingLayout);

            final View captionView = View.inflate(context, R.layout.layout_comment_caption, null);
            rootLayout.addView(captionView);

            holder = new CaptionHolder();
            holder.rootView = captionView;
            holder.caption = (TextView) captionView.findViewById(R.id.caption);
            holder.subCaption = (TextView) captionView.findViewById(R.id.subCaption);
            holder.tabButtonCaption = (TextView) captionView.findViewById(R.id.tabBtnCaption);
            holder.tabGroup = tabGroup;
            holder.loadingLayout = loadingLayout;

            // 默认先隐藏
            holder.rootView.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (CaptionHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, so each bind brings tabs and caption up to date for
        // this FormChild.
        bindTabs(holder, formChild, drawablePullover, context);

        return convertView;
    }

    /**
     * 处理书评标题按钮点击
     **/
    public View.OnClickListener onCaptionClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When AppUtils.checkDeviceFlag rejects the view's hash code with 1000, the click is
            // only tracked and nothing else happens.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final FormChild formChild = (FormChild) v.getTag();

            ProtocolData.PortalForm form = getSelectedForm(formChild);
            // The view type passed on is the style value "data_old_panda_restype" as a string, and
            // it is "0" when that value is absent.
            String viewType = "" + formChild.getStyleInt("data_old_panda_restype", 0);
            // Stores the form's commentType on the FormChild's holder before the tab button's
            // action runs with that holder.
            formChild.holder.index = form.commentType;
            Activity activity = ActivityUtils.getActivity(v);
            // The action runs only when an Activity can be found from the view; the click is
            // tracked either way.
            if (activity != null) {
                NdActionHelper.executeNdAction(activity, form.tabButtonAction, viewType, null, formChild.holder);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Static bridge from the tab listener to handleReadCommentTab for the given creator.
     */
    public static void dispatchTabChanged(CommentCaptionCreator creator, FormChild formChild, int position, CaptionHolder holder) {
        // 拉取读书评列表
        creator.handleReadCommentTab(formChild, position, holder);
    }

    public TabGroup.OnTabChangeListener onTabChangeListener = new TabGroup.OnTabChangeListener(0) {
        @Override
        public void onTabChanged(TabGroup source, int position) {
            // Both tags are set by bindTabs; when the FormChild tag is absent the change is
            // ignored.
            FormChild formChild = (FormChild) source.getTag(R.id.style_form_data);
            CaptionHolder holder = (CaptionHolder) source.getTag(R.id.style_view_holder);
            if (formChild != null) {
                ProtocolData.PortalForm form = formChild.form;

                // form.index is updated before the load is dispatched so getSelectedForm sees the
                // new tab. Only a real change calls group(), so picking the same tab again can
                // start a pending load without a refresh.
                boolean changed = form.index != position;
                if (changed) {
                    form.index = position;
                }

                dispatchTabChanged(CommentCaptionCreator.this, formChild, position, holder);

                if (changed) {
                    formChild.groupListener.group();
                }
            }
        }

        @Override
        public void onPrepare(int position) {

        }
    };

    /**
     * Rebuilding is skipped when this creator already holds the same FormChild and the view's tabs
     * are bound to it; the caption is still rebound. Any other view rebuilds its tabs.
     */
    public void bindTabs(CaptionHolder holder, FormChild formChild, IDrawablePullover iDrawablePullover, Context context) {
        if (adapter == formChild && holder.tabGroup.getTag(R.id.style_form_data) == formChild) {
            bindCaption(context, holder, formChild);
            return;
        }

        adapter = formChild;

        // Before the loop, count is the number of children; after it, items holds only the
        // accepted tabs.
        int tabHeight = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height);
        final int count = adapter.children.size();
        final ArrayList<TabGroup.TabItem> items = new ArrayList<TabGroup.TabItem>();
        // Only the first six children are looked at. A child is skipped unless it is a
        // PortalItem_Style7 with mockType TAB_ASSORT or DETAIL_COMMENT_REWARD and a non-empty
        // caption.
        for (int i = 0; i < count && i < 6; i++) {
            ProtocolData.PortalItem_BaseStyle item = (ProtocolData.PortalItem_BaseStyle) adapter.children.get(i);
            if (item == null || !(item instanceof ProtocolData.PortalItem_Style7)) {
                continue;
            }

            ProtocolData.PortalItem_Style7 child = (ProtocolData.PortalItem_Style7) item;
            int mockType = child.mockType;
            boolean isMockTypeValid = mockType == NdDataConst.MockType.TAB_ASSORT.value || mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD.value;
            if (!isMockTypeValid) {
                continue;
            }

            if (TextUtils.isEmpty(child.caption) || TextUtils.isEmpty(child.caption)) {
                continue;
            }

            // A caption splits on "\r" into a two-line tab only when it has exactly two parts and
            // the second is all digits. For example "Comments\r12" is shown as "Comments\n12" with
            // the number highlighted, while "Comments\r0" gets no highlight.
            String[] sourceStrArr = TextUtils.split(child.caption, "\r");
            if (sourceStrArr != null && sourceStrArr.length == 2 && !TextUtils.isEmpty(sourceStrArr[1]) && TextUtils.isDigitsOnly(sourceStrArr[1])) {
                // 双行显示，要改变tab的高度
                tabBarHeight = (int) ResourceExtractor.getScaledDimension(R.dimen.syt_top_bar_height_2);
                // The height left after 2×14dp of padding is split between two lines and turned
                // into sp. For example a 96px bar at density 2 gives (96 − 56) / (2 × 2) = 10.
                tabTextSize = (int) ((tabBarHeight - 2 * AppUtils.dpToPxInt(14)) / (2 * context.getResources().getDisplayMetrics().scaledDensity));
                CharSequence caption = child.caption.replace("\r", "\n");
                if (!sourceStrArr[1].equals("0")) {
                    caption = TextViewHelper.highlightNumbers(context, caption);
                }

                items.add(new TabGroup.TabItem(caption));
            } else {
                // 单行显示仍保持原有高度
                tabBarHeight = (int) ResourceExtractor.getScaledDimension(R.dimen.syt_top_bar_height);
                tabTextSize = DEFAULT_TAB_TEXT_SIZE;

                items.add(new TabGroup.TabItem(child.caption));
            }
        }

        TabGroup tabGroup = holder.tabGroup;

        // With no accepted tabs the TabGroup keeps whatever it showed before, and only the caption
        // is bound.
        if (!items.isEmpty()) {
            tabGroup.setTabs(items.toArray(new TabGroup.TabItem[count]));

            tabGroup.setTabDividerResource(R.drawable.title_center_separator, 2);
            //设置字体大小
            tabGroup.setTabTextSize(tabTextSize);
            tabGroup.setTabTextStyle(TabGroup.TextStyle.NORMAL);

            tabGroup.setTabTitleColorStateListResource(R.color.uniform_light_gray_black_selector);

            tabGroup.setTabBackgroundResource(R.drawable.title_selector);

            tabGroup.setTabParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            tabGroup.setOnTabChangeListener(onTabChangeListener);

            // These tags are read by onTabChangeListener and by the skip check at the start of the
            // next bindTabs call.
            tabGroup.setTag(R.id.style_form_data, adapter);
            tabGroup.setTag(R.id.style_view_holder, holder);

            tabGroup.setSelectedTabIndex(adapter.form.index, false, false);

            // 手动触发当前TAB的加载
            handleReadCommentTab(adapter, adapter.form.index, holder);
        }

        // The caption is bound last so it follows the index selected above.
        bindCaption(context, holder, adapter);
    }

    /**
     * Views of one row; the same instance is also stored on tabGroup so the tab listener can reach
     * the loading bar.
     */
    public class CaptionHolder implements Holder {
        public TextView caption;
        public TextView subCaption;
        public TextView tabButtonCaption;

        public TabGroup tabGroup;
        public View loadingLayout;

        public View rootView;
    }
}
