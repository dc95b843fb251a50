/*
 * Adapts portal form groups into ListView rows and routes the clicks on those rows. setData
 * flattens each FormGroup list into StyleItems through a PortalItemBuilder, copies this adapter's
 * collaborators into every item, and keeps the source so that group() can rebuild and refresh.
 * getView renders each row with a ViewHolderCreator cached per style id. Clicks arrive through the
 * ClickWrapper tag that FormBinder attaches, go first to the link listener and then to the style
 * click callback. The constructor registers a statistics observer that onDestroy must unregister.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.adapter.creator.ViewHolderCreator;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import tracking.ClickTrackUtils;
import app.text2.StringUtils;
import statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentStyleHelper extends BaseAdapter implements ItemGroupListener {
    public static final String TAG = "StyleAdapter";
    public static final boolean DEBUG = UrlConfig.doToVipFlag;
    /**
     * Captures, non-greedily, the text inside the first pair of parentheses, so "name(abc)x(y)"
     * gives group(1) = "abc".
     */
    public static final Pattern PARENTHESES_PATTERN = Pattern.compile("\\((.*?)\\)");
    // 数据源
    public ArrayList<StyleHelper.FormGroup> styleList = new ArrayList<>();
    /**
     * Flattened rows that getCount, getItem and getView index into; setData replaces the whole
     * list.
     */
    public List<StyleItem> items = new ArrayList<StyleItem>();
    // 上下文
    public Context context;
    // 监听实体
    public View.OnClickListener itemClickListener = new StyleItemClickListener();
    public StyleLinkClickListener linkClickListener = new StyleLinkClickListener();

    // 图片LOADER
    public IDrawablePullover imageLoader;
    /**
     * Supplied by the caller and passed to each creator in getView; the adapter never destroys it.
     */
    public IDrawablePullover imagePullover;

    public SuperStyleView.ItemStateChangedListener itemListener;

    public SuperStyleView.StyleClickListener itemClickCallback;

    public SparseArray<Bundle> bundleCache;
    /**
     * One lazily created ViewHolderCreator per style id, reused across rows of that style and
     * destroyed in onDestroy.
     */
    public SparseArray<ViewHolderCreator> creators = null;
    public PortalVoteHandler dataObserver;
    public StyleLayout styleLayout;

    public HttpHelper httpHelper;
    public StyleDataLoader styleHelper;
    public ViewCreatorFactory creatorFactory;
    public StyleItemBuilder itemMapper;
    public ListView listView;

    /**
     * The observer is registered under keys 2 and 3 here; onDestroy unregisters the same two keys,
     * so each adapter built must be destroyed.
     */
    public CommentStyleHelper(Context context, IDrawablePullover sender, ListView listView) {
        this.context = context;
        imagePullover = sender;
        this.listView = listView;
        creatorFactory = new DefaultViewCreatorFactory();
        creators = new SparseArray<>();
        dataObserver = new PortalVoteHandler(this);
        StatisticsHelper.register(2, dataObserver);
        StatisticsHelper.register(3, dataObserver);
        imageLoader = DrawablePulloverFactory.createDrawablePullover();
        itemMapper = new PortalItemBuilder(0);
    }

    /** A comment whose vote link counts up-votes (actions 30002 and 30003). */
    public static boolean isUpVoteStyle(ProtocolData.PortalItem_Style9 comment) {
        return comment.href != null && (comment.href.contains("actionid=30002") || comment.href.contains("actionid=30003"));
    }

    /** A comment whose vote link counts likes (actions 30015 and 30016). */
    public static boolean isLikeStyle(ProtocolData.PortalItem_Style9 comment) {
        return comment.href != null && (comment.href.contains("actionid=30015") || comment.href.contains("actionid=30016"));
    }

    /** Up-vote and like comments change only their count and link when voted. */
    public static boolean isSpecialCommentStyle(ProtocolData.PortalItem_Style9 comment) {
        return isUpVoteStyle(comment) || isLikeStyle(comment);
    }

    /** A reply comment (type 2) refers to the comment it answers. */
    public static boolean hasReferData(ProtocolData.PortalItem_Style9 comment) {
        return PortalItemBuilder.isCommentReplyType(comment);
    }

    /** A comment in a list can be replied to; the detail row of a comment cannot. */
    public static boolean canReply(ProtocolData.PortalItem_Style9 comment) {
        return comment.isCommentDetail != 1;
    }

    /**
     * Section header items and items of the unselectable type count as not selectable.
     */
    public final boolean isSelectableItem(StyleItem item) {
        return !(item instanceof StyleSectionItem)
                && item.styleType != PortalItemTypes.TYPE_UNSELECTABLE;
    }

    public void onPause() {

    }

    /**
     * notifyDataSetChanged makes the ListView re-query getCount, which is now 0.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Creators are destroyed but stay in the array, so the adapter should not render after this
     * call.
     */
    public void onDestroy() {
        StatisticsHelper.unregister(2, dataObserver);
        StatisticsHelper.unregister(3, dataObserver);
        imageLoader.destroy();
        if (creators != null) {
            int size = creators.size();
            for (int i = 0; i < size; i++) {
                ViewHolderCreator creator = creators.valueAt(i);
                if (creator != null) {
                    creator.destroy();
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public StyleItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ListView requires each returned view type to lie in 0 to getViewTypeCount() - 1, so
        // toViewType must keep results below 150.
        return PortalItemTypes.toViewType(items.get(position).styleType);
    }

    @Override
    public int getViewTypeCount() {
        return 150;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StyleItem item = getItem(position);
        // Creators are cached by the raw styleType, not the mapped view type; the bits from bit 8
        // upward hold the form style.
        int itemViewType = getItemStyleId(position);
        ViewHolderCreator creator;
        if (creators.get(itemViewType) == null) {
            creator = creatorFactory.createViewCreator(itemViewType);
            creator.setListView(listView);
            creators.put(itemViewType, creator);
        } else {
            creator = creators.get(itemViewType);
        }

        long start = DEBUG ? Calendar.getInstance().getTimeInMillis() : 0l;
        // If a creator throws, convertView keeps the recycled view passed in, or null, which the
        // check below replaces with an empty View so getView never returns null.
        try {
            convertView = creator.getView(context, imagePullover, item, convertView, parent);
        } catch (Throwable error) {
            error.printStackTrace();
        }

        if (DEBUG) {
            NdDataConst.FormStyle.toFormStyle(itemViewType >> 8).name();
            creator.getClass();
            long time = Calendar.getInstance().getTimeInMillis();
            long end = time;
        }

        if (convertView == null) {
            convertView = new View(context);
        }

        // Non-form items store a null path, which clears any tracking path left on a recycled
        // view.
        String path = null;
        if (item instanceof FormChild) {
            //在里面找到了对应的path
            if (null != ((FormChild) item).form) {
                path = ((FormChild) item).form.sensorsData;
            }
        }
        convertView.setTag(R.id.style_track_path_info, path);

        return convertView;
    }

    @Override
    public void group() {
        if (styleList != null) {
            setData(styleList);
            notifyDataSetChanged();
        }
    }

    public final boolean isFormItem(StyleItem item){
        return item.styleType == PortalItemTypes.TYPE_FORM;
    }

    public int getItemStyleId(int position) {
        return items.get(position).styleType;
    }

    public ArrayList<StyleHelper.FormGroup> getStyleList() {
        return styleList;
    }

    public StyleHelper.FormGroup getStyleAt(int pos) {
        return null;
    }

    public ArrayList<StyleHelper.FormGroup> getSourceList() {
        return styleList;
    }

    public void setHttpHelper(HttpHelper httpHelper) {
        this.httpHelper = httpHelper;
    }

    public void setItemListener(SuperStyleView.ItemStateChangedListener listener) {
        this.itemListener = listener;
    }

    public void setStyleLayout(StyleLayout layout) {
        styleLayout = layout;
    }

    /**
     * Copies the current helper, callbacks and layout into each new item, so the setters must run
     * before this. styleLayout must be non-null because its actionCallback is read. The list is
     * not refreshed here; group() does that.
     */
    public void setData(ArrayList<StyleHelper.FormGroup> source) {
        items = itemMapper.build(source);
        //设置回调，侵入Item
        for (StyleItem item : items) {
            item.httpHelper = httpHelper;
            item.groupListener = this;
            item.clickListener = itemClickListener;
            item.styleView = itemClickCallback;
            item.styleLayout = styleLayout;
            item.holder = styleLayout.actionCallback;
            item.styleExtra = imageLoader;
            item.styleTag = styleHelper;
        }
        // Stored after building so that group() rebuilds from this same source.
        styleList = source;
    }

    public void setItemClickCallback(SuperStyleView.StyleClickListener callback) {
        itemClickCallback = callback;
    }

    public void setStyleHelper(StyleDataLoader helper) {
        styleHelper = helper;
    }

    public static boolean isStyleOneOrTwo(ProtocolData.PortalItem_Style9 style) {
        return style.nType == 1 || style.nType == 2;
    }

    public static boolean isStyleTwo(ProtocolData.PortalItem_Style9 style) {
        return style.nType == 2;
    }

    public static boolean isStyleOne(ProtocolData.PortalItem_Style9 style) {
        return style.nType == 1;
    }

    /**
     * Handles clicks on views bound by FormBinder: resolves the text or href to open, rebuilds the
     * detail book list and forwards to the style click callback.
     */
    public final class StyleItemClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ClickTrackUtils.trackClick(v);
            // The link listener, and through it the listener stored in the wrapper, runs before
            // the style callback below.
            if (linkClickListener != null) {
                linkClickListener.onClick(v);
            }
            // A ClickTag in the view's plain tag can force href resolution even with no callback
            // or style. Clearing the tag makes it apply to this one click only.
            boolean forceEnabled = false;
            Object tagObj = v.getTag();
            if (tagObj != null && tagObj instanceof FormView.ClickTag) {
                forceEnabled = ((FormView.ClickTag) tagObj).enabled;
                v.setTag(null);
            }
            ClickWrapper wrapper = (ClickWrapper) v.getTag(R.id.style_click_wrap_data);
            if (wrapper == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String text = wrapper.text;
            Bundle bundle = new Bundle();
            // Empty wrapper text, as bindFormItemClick passes, means the href of the base style is
            // used, and the wrapper's bundle travels with it.
            if (StringUtils.isEmpty(text)) {
                ProtocolData.PortalItem_BaseStyle style = wrapper.baseStyle;
                if (((itemClickCallback != null) && (style != null)) || forceEnabled) {
                    if (wrapper.bundle != null) {
                        bundle.putAll(wrapper.bundle);
                    }
                    text = ProtocolDataUtils.getHref(style);
                }
            }
            // The book list is replaced on every forwarded click, with an empty list when the form
            // has no Style4 items. It is set before onStyleClick so the callback can read it.
            if (itemClickCallback != null && !TextUtils.isEmpty(text)) {
                ArrayList<ProtocolData.BookInfoViewDto> list = new ArrayList<>();
                if (null != wrapper.form && null != wrapper.form.dataItemList) {
                    for (ProtocolData.PortalItem_BaseStyle baseStyle : wrapper.form.dataItemList) {
                        if (baseStyle instanceof ProtocolData.PortalItem_Style4) {
                            ProtocolData.BookInfoViewDto bookInfoViewDto = ProtocolData.getInstance().new BookInfoViewDto();
                            String bookId = ActionHandler.getBookId(((ProtocolData.PortalItem_Style4) baseStyle).href);
                            try {
                                // A null or non-numeric id makes Long.valueOf throw; the book is
                                // still added with id 0.
                                bookInfoViewDto.bookId = Long.valueOf(bookId);
                            } catch (Throwable error) {
                                bookInfoViewDto.bookId = 0L;
                            }
                            bookInfoViewDto.cornerMark = ((ProtocolData.PortalItem_Style4) baseStyle).cornerMarkDto;
                            bookInfoViewDto.title = ((ProtocolData.PortalItem_Style4) baseStyle).title;
                            bookInfoViewDto.img = ((ProtocolData.PortalItem_Style4) baseStyle).img;
                            bookInfoViewDto.href = ((ProtocolData.PortalItem_Style4) baseStyle).href;
                            bookInfoViewDto.sensorsData = ((ProtocolData.PortalItem_Style4) baseStyle).sensorsData;
                            list.add(bookInfoViewDto);
                        }
                    }
                }
                DetailHelper.INSTANCE.setBookList(list);
                itemClickCallback.onStyleClick(wrapper.style, text, wrapper.view, bundle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Runs the listener stored in the ClickWrapper, except for link text clicked inside
     * BookStoreActivity.
     */
    public final class StyleLinkClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ClickWrapper clickInfo = (ClickWrapper) v.getTag(R.id.style_click_wrap_data);

            if (clickInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Null text is treated as empty, so the startsWith checks below cannot throw.
            String str = clickInfo.text == null ? "" : clickInfo.text;
            boolean isBookStoreStyle = false;

            // 书城特有的处理
            boolean alreadyHandledClick = false;
            if (v.getContext() instanceof BookStoreActivity) {
                // 首页作者名不处理
                if (v.getId() != R.id.sty_label_left) {
                    Matcher matcher = PARENTHESES_PATTERN.matcher(str);
                    if (matcher.find()) {
                        Uri uri = Uri.parse(matcher.group(1));
                        String actionId = uri.getQueryParameter("actionid");
                        String formType = uri.getQueryParameter("formtype");
                        if (actionId != null && formType != null
                                && (actionId.equals("101") || actionId.equals("106"))
                                && !formType.equals("10008") && !formType.equals("10005")
                                && !formType.equals("10009") && !formType.equals("1")
                                && !formType.equals("2")) {
                            formType.equals("10046");
                        }
                    }
                }
                // 书城点击可以打开link的处理
                if (str.startsWith("www.") || str.startsWith("http:")) {
                    alreadyHandledClick = true;
                }
            } else if (v.getContext() instanceof StyleActivity) {
                isBookStoreStyle = ((StyleActivity) v.getContext()).isStyle8;
            }
            // 需要设置到控件上的监听才执行
            View.OnClickListener listener = clickInfo.listener;

            // A wrapper without a listener, as FormBinder always creates one, does nothing here.
            if (listener != null && !alreadyHandledClick) {
                listener.onClick(v);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
