/*
 * Builds and drives the view layer of a book-detail screen for a StyleActivity: it inflates the
 * root layout, wires the top NavigationBar and the StyleLayout content list, and forwards user
 * clicks to the activity. The bottom tab bar, the comment input bar (CommentInputBar) and the
 * right-hand nav panel are each created on first request, so their setters either create them
 * first or do nothing until they exist. onClick is registered on tabs, the read button, the
 * comment send, smiley and upvote controls and the reward button; it debounces each click and
 * dispatches by view id. setLayoutOverlay(true) registers scroll listeners that fade the nav bar
 * and swap the comment-tab icon, and destroy removes them, releases the keyboard listener,
 * destroys the StyleLayout and drops the activity reference.
 */
package com.tormelin.zone.style;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookread.text.BannerBackgroundHelper;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ThrottledClickListener;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.zone.adapter.CommentStyleHelper;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.PortalItemTypes;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.zone.adapter.StyleItem;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.StyleListView;
import com.tormelin.zone.style.view.SuperStyleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import ui.inflate.ViewUtil;
import ui.keyboard.SoftKeyboardListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookDetailPanel extends BaseStyleLifecycle implements View.OnClickListener {
	public StyleActivity activity;
	/**
	 * Root of the bottom tab bar inflated from bottomMenuStub; it stays null until
	 * setBottomBarVisible(true) calls initTabs, and setBottomBarVisible uses null to mean "not
	 * inflated yet".
	 */
	public ViewGroup inflatedView;
	public View tabTextContainer;
	/**
	 * Created once by setLayoutOverlay(true) and registered on the nav bar's ViewTreeObserver;
	 * setup removes it but keeps the reference, so a later setLayoutOverlay(true) re-adds the same
	 * instance, while destroy removes it and sets it to null.
	 */
	public ViewTreeObserver.OnScrollChangedListener navScrollListener;
	/**
	 * Swaps the comment-tab icon as the list scrolls; created only by setLayoutOverlay(true) and
	 * registered through the badge view of tabs[1], so it is attached only if the bottom tabs
	 * already exist at that call.
	 */
	public ViewTreeObserver.OnScrollChangedListener listScrollListener;
	public NavigationBar navBar;
	public TextView sendRewardView;
	public TextView searchView;
	public TextView shareView;
	public TextView collectView;
	/**
	 * Null until initRightPanel inflates it; collectView, shareView and searchView are only valid
	 * after that, which is why their setters call initRightPanel first.
	 */
	public View rightUpPanel;

	public TextView readButton;
	public ViewStub bottomMenuStub;
	/**
	 * Holds four entries in the fixed order tab_text1..tab_text4; index 1 (tab_text2) is the tab
	 * whose click also clears the badge, and it is the fallback for getSelectedTab.
	 */
	public BottomTabItem[] tabs;

	public View rootView;
	public StyleLayout styleLayout;
	public View editCommentView;
	public CommentInputBar commentBar;

	public View shareTipView;
	/**
	 * Cache used by getSelectedTab; once set it is returned as is and never recomputed, even if
	 * bindTabs later gives the tabs different types.
	 */
	public BottomTabItem selectedTab;

	/**
	 * Order matters: rootView must be inflated before findViewById2 and before CommentInputBar,
	 * which looks up its ViewStub inside rootView.
	 */
	public BookDetailPanel(StyleActivity activity) {
		super(0);
		rootView = LayoutInflater.from(activity).inflate(
				R.layout.layout_book_detail, null);

		this.activity = activity;

		bottomMenuStub = (ViewStub) findViewById2(R.id.buttom_menu_stub);
		commentBar = new CommentInputBar(this);

		// Overridable hook that runs before initViews, so at that point navBar, styleLayout,
		// editCommentView and sendRewardView are still null.
		initOptional();

		initViews();
	}

	public void setStyleListener(StyleLayout.PullCallback listener) {
		styleLayout.setPullCallback(listener);
	}

	public void setCommentCount(final int count) {
		commentBar.setCommentCount(count);
	}

	public void setCommentSendTag(String sendTag) {
		commentBar.setSendTag(sendTag);
	}

	public void setCommentHint(String hint) {
		commentBar.setHint(hint);
	}

	public void setCommentText(String text) {
		commentBar.setText(text);
	}

	/**
	 * Delegates to resetAfterSend, which hides the keyboard and, only when the input is empty,
	 * restores the idle bar and writes into item.
	 */
	public void setCommentListener(final com.tormelin.zone.style.StyleItem item) {
		commentBar.resetAfterSend(item);
	}

	public void focusCommentInput() {
		commentBar.focusInput();
	}

	public void initOptional() {

	}

	public final void initViews() {
		navBar = (NavigationBar) rootView.findViewById(R.id.topBar);
		// Default back behaviour; setLayoutOverlay later replaces this listener with one that also
		// catches any Throwable thrown by the back navigation.
		navBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (activity != null) {
					activity.clearReplyTarget();
					activity.onBackPressed();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		editCommentView = rootView.findViewById(R.id.editComment);
		editCommentView.setOnClickListener(this);
		styleLayout = (StyleLayout) rootView.findViewById(R.id.style_content);
		sendRewardView = (TextView) findViewById2(R.id.sendreward);
		sendRewardView.setOnClickListener(this);
		shareTipView = findViewById2(R.id.share_tip);
	}

	/**
	 * A ViewStub can be inflated only once, so this runs only through setBottomBarVisible, which
	 * calls it only while inflatedView is still null.
	 */
	public final void initTabs() {
		inflatedView = (ViewGroup) bottomMenuStub.inflate();
		tabs = new BottomTabItem[4];
		tabTextContainer = inflatedView.findViewById(R.id.rl_tab_text1);

		View conllect = inflatedView.findViewById(R.id.tab_text1);
		View comment = inflatedView.findViewById(R.id.tab_text2);
		View batchDownload = inflatedView.findViewById(R.id.tab_text3);
		View gift = inflatedView.findViewById(R.id.tab_text4);

		// Array position becomes the tab index used by bindTabs, so the first list entry in
		// bindTabs goes to tab_text1, the second to tab_text2, and so on.
		View[] ras = { conllect, comment, batchDownload, gift };
		for (int i = 0; i < ras.length; i++) {
			View tabView = ras[i];
			tabs[i] = new BottomTabItem();
			tabs[i].initViews(tabView);
			tabView.setOnClickListener(this);
		}

		readButton = (TextView)inflatedView.findViewById(R.id.btn_read);
		readButton.setOnClickListener(this);
	}

	/**
	 * Does nothing before the bottom bar is inflated, because readButton is only assigned in
	 * initTabs.
	 */
	public void setReadText(String text) {
		if (readButton != null) {
			readButton.setText(text);
		}
	}

	/**
	 * 通过评论id找到对应的form
	 *
	 * @param commentId
	 */
	public ProtocolData.PortalForm findFormByCommentId(String commentId) {
		// Walks the adapter items and returns the form of the first COMMENT_FORM row whose first
		// child is a Style9 item with a matching commentID (case-insensitive); returns null for an
		// empty id, a non-ListView list or no match.
		ProtocolData.PortalForm portalForm = null;
		View list = styleLayout.getListView();
		if (list instanceof ListView) {
			ListAdapter adapter = ((ListView) list).getAdapter();
			// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are
			// added, so the real CommentStyleHelper is reached through getWrappedAdapter.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof CommentStyleHelper) {
				List<StyleItem> items = ((CommentStyleHelper) adapter).items;
				if (items != null) {
					for (StyleItem item : items) {
						if (item.styleType == PortalItemTypes.COMMENT_FORM) {
							if (item instanceof FormChild) {
								FormChild form = (FormChild) item;
								List children = form.children;
								if (children != null && !children.isEmpty()) {
									Object object = children.get(0);
									if (object instanceof PortalClientItem_Style9) {
										if (!TextUtils.isEmpty(commentId) && commentId.equalsIgnoreCase(((PortalClientItem_Style9) object).commentID)) {
											portalForm = form.form;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return portalForm;
	}

	public StyleLayout.HistoryState getHistoryState() {
		return styleLayout.getHistoryState();
	}

	public void setHistoryState(StyleLayout.HistoryState historyState) {
		styleLayout.setHistoryState(historyState);
	}

	public void saveStyleState() {
		styleLayout.saveState();
	}

	/**
	 * 移除指定评论id的评论
	 *
	 * @param portalItem_style9
	 */
	public void removeComment(String portalItem_style9) {
		// Searches every form of every group in the helper's styleList, removes the first Style9
		// item whose commentID equals the given id ignoring case, and calls group() so the helper
		// rebuilds its rows from the changed data.
		View currentView = getStyleView().getListView();
		if (currentView instanceof ListView) {
			ListAdapter adapter = ((ListView) currentView).getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof CommentStyleHelper) {
				CommentStyleHelper styleHelper = (CommentStyleHelper) adapter;
				for (StyleHelper.FormGroup group : styleHelper.styleList) {
					List<ProtocolData.PortalForm> list = group.getForms();
					for (ProtocolData.PortalForm form : list) {
						List<ProtocolData.PortalItem_BaseStyle> dataList = form.dataItemList;
						for (ProtocolData.PortalItem_BaseStyle item : dataList) {
							if (item instanceof PortalClientItem_Style9) {
								String id = ((PortalClientItem_Style9) item).commentID;
								if (portalItem_style9.equalsIgnoreCase(id)) {
									// The method returns right after the removal, so the
									// enhanced-for iterator over dataList is never advanced after
									// the list was modified, which would otherwise throw
									// ConcurrentModificationException.
									dataList.remove(item);
									styleHelper.group();
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	public ArrayList<ProtocolData.PortalForm> getForms(){
		return getStyleView().getResponse().formList;
	}

	public StyleLayout getStyleView() {
		return styleLayout;
	}

	public void loadStyle(String url, boolean refresh) {
		if (styleLayout != null)
			styleLayout.loadUrl(url, refresh);
	}

	public void loadStyleWithFlags(String url, boolean refresh, boolean isPullUp, boolean refreash, boolean isPush) {
		styleLayout.loadUrl(url, refresh, isPullUp, refreash, isPush);
	}

	public void setModelCode(int modelCode) {
		styleLayout.setModelCode(modelCode);
	}

	public void bindSendReward(ProtocolData.Response_8001 data) {
		// The fans button is shown exactly when reward data exists; the data is stored under
		// style_click_wrap_data so onClick for sendreward can run its buttonAction.
		findViewById2(R.id.fensButton).setVisibility(data != null ? View.VISIBLE : View.GONE);

		if (sendRewardView != null && data != null)
			sendRewardView.setTag(R.id.style_click_wrap_data, data);
	}

	public View findViewById2(int id) {
		return rootView.findViewById(id);
	}

	public void hideFensButton() {
		findViewById2(R.id.fensButton).setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		if (!StringUtils.isEmpty(title))
			navBar.setTitle(title);
	}

	/**
	 * Tapping the bar or its title jumps to the top: a ListView is moved with setSelection(0), any
	 * other content view with scrollTo(0, 0).
	 */
	public void bindTopBarClicks() {
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {

				View currentView = styleLayout.getListView();
				if (currentView instanceof ListView) {
					((ListView) currentView).setSelection(0);
				} else {
					currentView.scrollTo(0, 0);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};

		navBar.setOnClickListener(click);
		navBar.setUpTitleListener(click);
	}

	public void setOnStyleClickListener(SuperStyleView.StyleClickListener styleClickListener) {
		styleLayout.setOnStyleClickListener(styleClickListener);
	}

	/**
	 * Binds the first tabList.size() tabs and hides the rest; for example with two entries, tabs 0
	 * and 1 are bound and shown and tabs 2 and 3 are set GONE. Returns early when the tab bar was
	 * never inflated.
	 */
	public void bindTabs(ArrayList<ProtocolData.PortalItem_Style19_Child> tabList) {
		if (tabs == null)
			return;

		int size = tabList.size(), tabSize = tabs.length;
		for (int i = 0; i < tabSize; i++) {
			BottomTabItem bottomTabItem = tabs[i];
			if (i < size) {
				ProtocolData.PortalItem_Style19_Child tabData = tabList.get(i);
				bottomTabItem.bind(tabData);
			}
			// A hidden tab is not rebound, so its container keeps the tag from any earlier bind.
			bottomTabItem.container.setVisibility(i < size ? View.VISIBLE : View.GONE);

		}
	}

	public void setRightVisible(boolean visible) {
		navBar.setRightVisible(visible);
	}

	public void setRightButton(String title,View.OnClickListener onClickListener) {
		if(navBar!=null){
			// The click listener is wrapped in ThrottledClickListener before it is handed to the
			// nav bar.
			navBar.setUpRightView(null, title, null, R.color.voice_right_color, new ThrottledClickListener(onClickListener));
		}
	}

	public void setRightTitle(int resId) {
		// Installs a right-hand text button that calls activity.onLoadMore, then sets its text
		// color from the selector resource.
		navBar.setUpRightView(0, resId, R.drawable.btn_topbar_edge_selector, R.color.btn_topbar_text_selector, new ThrottledClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				activity.onLoadMore();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		}));
		navBar.setUpRightViewTextColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.btn_topbar_text_selector));
	}

	public void setTabTextVisible(boolean visible) {
		if (tabTextContainer != null) {
			tabTextContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setNavRightVisible(boolean visible) {
		if (navBar != null) {
			navBar.setRightVisible(visible);
		}
	}

	public void setSwitchFlags(boolean isPullUpVisiable, boolean isPullDownVisiable) {
		// Maps the two flags to a refresh mode: both true gives MODE_BOTH, only pull-up gives
		// MODE_FOOTER_ONLY, only pull-down gives MODE_HEADER_ONLY, neither gives MODE_NONE.
		styleLayout.setMode(isPullUpVisiable && isPullDownVisiable ? RefreshGroup.MODE_BOTH
				: isPullUpVisiable ? RefreshGroup.MODE_FOOTER_ONLY : isPullDownVisiable ? RefreshGroup.MODE_HEADER_ONLY : RefreshGroup.MODE_NONE);
	}

	public void setCommentBarVisible(boolean visible) {
		commentBar.setCommentBarVisible(visible);
	}

	/**
	 * Inflates the tab bar only when it is first shown; hiding before inflation does nothing, so
	 * the stub is not inflated just to be hidden.
	 */
	public void setBottomBarVisible(boolean visible) {
		if (inflatedView == null && visible) {
			initTabs();
		}
		if (inflatedView != null) {
			inflatedView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setCommentUpvoteSelected(boolean selected) {
		commentBar.setUpvoteSelected(selected);
	}

	public void setUpvoteTag(String tag) {
		commentBar.setUpvoteTag(tag);
	}

	public void setCollectText(String s) {
		// initRightPanel is called first so collectView exists whatever order the setters are
		// called in.
		initRightPanel();
		collectView.setText(s);
	}

	public void setCollectSelected(boolean selected) {
		initRightPanel();
		collectView.setSelected(selected);
	}

	public void setDataPullover(HttpHelper dataPullover) {
		styleLayout.setDataPullover(dataPullover);
	}

	public void setDrawablePullover(IDrawablePullover drawablePullover) {
		styleLayout.setDrawablePullover(drawablePullover);
	}

	public void onEmpty(){

	}

	public void updateShareButton(boolean isEInkType) {
		// In style-8 mode the share entry in the right panel follows the flag; otherwise a true
		// flag installs a share button as the nav bar's right view, and false leaves the current
		// right view unchanged.
		if (activity.isStyle8) {
			setShareVisible(isEInkType);
		} else {
			if (isEInkType) {
				navBar.setUpRightView(0, 0, R.drawable.share_button_layer_selector, new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View view) {
						activity.onShareClick();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				Drawable background = ApplicationInit.appContext.getResources().getDrawable(R.drawable.share_button_layer_selector).mutate();
				navBar.setUpRightViewBg(background);
			}
		}
	}

	public void updateSortButton(int sortState) {
		// When the product flag is set, the sort button is never installed.
		if (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)) {
			return;
		}
		
		// A nonzero sortState selects the descending label and marks the right view as selected;
		// zero gives the ascending label and clears the selection.
		navBar.setUpRightView(R.drawable.sort_state_selector, sortState!=0?R.string.sort_des:R.string.sort_asc, 0,R.color.uniform_topbar_righttext_color, new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				activity.onSortToggle();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		navBar.setUpRightSelectState(sortState!=0);
		navBar.setUpRightViewLeftComponentDrawable(ApplicationInit.appContext.getResources().getDrawable(R.drawable.sort_state_selector).mutate());
		navBar.setUpRightViewBg(null);
		navBar.setUpRightViewTextColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.btn_topbar_text_selector));
	}
	
	public void updateSearchButton(boolean isEInkType) {
		// Same split as updateShareButton: style-8 mode toggles the panel's search entry,
		// otherwise a true flag installs a search image that calls activity.onJoinStatus.
		if (activity.isStyle8) {
			setSearchVisible(isEInkType);
		} else {
			if (isEInkType) {
				navBar.setRightImg(ApplicationInit.appContext.getResources().getDrawable(R.drawable.btn_shop_search_selector).mutate(), new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View view) {
						activity.onJoinStatus();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}
		}
	}

	public void setShareTipVisible(boolean visible) {
		if (shareTipView != null) {
			shareTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * The click is tracked for analytics on both paths, so even a click dropped by the debounce
	 * check is recorded.
	 */
	public View.OnClickListener collectClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// 防止快速重复点击
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1500)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			activity.onPauseStyle();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * 初始化右上方面板
	 */
	public final void initRightPanel() {
		// Inflates the panel only once; all three entries start GONE and become visible only
		// through setCollectVisible, setShareVisible or setSearchVisible.
		if (rightUpPanel == null) {
			rightUpPanel = LayoutInflater.from(activity).inflate(
					R.layout.layout_book_detail_right_up_panel, null);

			collectView = (TextView) rightUpPanel
					.findViewById(R.id.book_detail_collect);
			Drawable collectDrawable = ResourceExtractor.getDrawable(
					R.drawable.book_collect_layer_selector).mutate();
			collectView.setCompoundDrawablesWithIntrinsicBounds(null,
					collectDrawable, null, null);
			collectView.setVisibility(View.GONE);

			shareView = (TextView) rightUpPanel
					.findViewById(R.id.book_detail_share);
			Drawable shareDrawable = ResourceExtractor.getDrawable(
					R.drawable.share_button_layer_selector).mutate();
			shareView.setCompoundDrawablesWithIntrinsicBounds(null,
					shareDrawable, null, null);
			shareView.setVisibility(View.GONE);

			searchView = (TextView) rightUpPanel
					.findViewById(R.id.book_detail_search);
			Drawable searchDrawable = ResourceExtractor.getDrawable(
					R.drawable.search_button_layer_selector).mutate();
			searchView.setCompoundDrawablesWithIntrinsicBounds(null,
					searchDrawable, null, null);
			searchView.setVisibility(View.GONE);

			ColorStateList colorStateList = activity.getResources()
					.getColorStateList(R.color.navigationview_text_color_right_up);
			// The same ColorStateList is stored as the view tag of all three entries.
			collectView.setTag(colorStateList);
			shareView.setTag(colorStateList);
			searchView.setTag(colorStateList);

			shareView.setOnClickListener(new View.OnClickListener() {
				
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					
					if (activity != null) {
						activity.onShareClick();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			collectView.setOnClickListener(collectClickListener);

			searchView.setOnClickListener(new View.OnClickListener() {
				
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					
					activity.onJoinStatus();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Adds the panel to the nav bar once, at the end of the first inflation.
			navBar.setUpRightPanel(rightUpPanel);
		}
	}

	public final void setCollectVisible(boolean visible) {
		initRightPanel();
		collectView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setSearchVisible(boolean visible) {
		initRightPanel();
		searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setShareVisible(boolean visible) {
		initRightPanel();
		shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 切换内容是否铺到导航栏下方
	 *
	 * @param fullView
	 */
	public void setLayoutOverlay(final boolean fullView) {

		// In full view the content starts at the very top under the nav bar and the pull header is
		// pushed down by the nav bar height; otherwise the content is offset by that height and
		// the header gets no extra margin.
		this.navBar.updateStatusBarStyle();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) styleLayout.getLayoutParams();
		// For example, with a nav bar height of 120, fullView gives topMargin 0 and header margin
		// 120, and not fullView gives topMargin 120 and header margin 0.
		int topMargin = SmartBarUtils.getNavigationBarHeight(activity);
		lp.topMargin = (fullView ? 0 : topMargin);
		styleLayout.setLayoutParams(lp);
		styleLayout.setDownPullRefreshStyle(fullView ? 11 : 12);
		styleLayout.setHeaderViewMarginTop(fullView ? topMargin : 0);

		if (fullView) {
			setCollectVisible(true);
			Drawable drawable2 = ApplicationInit.appContext.getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate();
			this.navBar.setUpLeftBg(drawable2);
		}
		// Replaces the back listener set in initViews; a Throwable from clearReplyTarget or
		// onBackPressed is caught and printed only when UrlConfig.doToVipFlag is set.
		this.navBar.setUpLeftListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				try {
					activity.clearReplyTarget();
					activity.onBackPressed();
				} catch (Throwable e) {
					if (UrlConfig.doToVipFlag)
						e.printStackTrace();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// Built only once; later calls reuse the existing listener instead of creating a new one.
		if (fullView && listScrollListener == null) {
			listScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					View view = styleLayout.getListView();
					if (view instanceof ListView) {
						int lastPosition = ((ListView) view).getLastVisiblePosition();
						// Android's list adapters report negative view types for header, footer
						// and ignored rows, so such a last visible row skips the icon update.
						int type = ((ListView) view).getAdapter().getItemViewType((lastPosition));
						if (type >= 0 && ((ListView) view).getAdapter().getCount() >= lastPosition) {
							// The icon tag acts as a two-state flag: each branch acts only when
							// the tag holds the value it expects and then flips it, so repeated
							// scroll events in the same section change nothing after the first.
							if (!styleLayout.isAtCommentSection()) {
								if (getSelectedTab().icon.getTag() != null && 1 == (Integer) getSelectedTab().icon.getTag()) {
									getSelectedTab().icon.setImageResource(R.drawable.tab_book_detail_comment);
									getSelectedTab().icon.setTag(0);
								}
							} else {
								if (getSelectedTab().badgeView.getVisibility() == View.VISIBLE) {
									clearSelectedBadge();
								}
								if (getSelectedTab().icon.getTag() != null && 0 == (Integer) getSelectedTab().icon.getTag()) {
									getSelectedTab().icon.setImageResource(R.drawable.detail_bottom_comment);
									getSelectedTab().icon.setTag(1);
								}
							}
						}
					}
				}
			};
		}

		if (fullView) {
			// The nav bar background is tinted and the listener created only on the first
			// full-view call.
			if (navScrollListener == null) {
				this.navBar.tintBackground();

				navScrollListener = new ViewTreeObserver.OnScrollChangedListener() {

					@Override
					public void onScrollChanged() {
						int scrollY = getScrollOffsetY();
						// Any scroll beyond 10 hides a visible share tip.
						if (scrollY > 10 && shareTipView != null && shareTipView.getVisibility() == View.VISIBLE)
						{
							setShareTipVisible(false);
						}

						// Opacity grows over four nav-bar heights: with height 100, scrollY 200
						// gives 0.5 and scrollY 500 gives 1.25, which is clamped to 0.999; a
						// height of 0 leaves it at 0 and avoids dividing by zero.
						float a = 0;
						int height = navBar.getHeight();
						if (height != 0)
							a = Math.max(Math.min((float) scrollY / (height * 4), 0.999f), 0);
						navBar.setBarOpaque(a, fullView);
					}
				};
			}

			navBar.getViewTreeObserver().addOnScrollChangedListener(navScrollListener);

			if(tabs!=null){
				// Views attached to the same window share one ViewTreeObserver, so registering
				// through the badge view makes the listener fire for scrolls anywhere in the
				// hierarchy, including the list.
				tabs[1].badgeView.getViewTreeObserver().addOnScrollChangedListener(listScrollListener);
			}
		}
	}

	/**
	 * StyleListView reports its own scroll offset; any other content view uses its getScrollY, and
	 * a missing list gives 0.
	 */
	public final int getScrollOffsetY() {
		View currentView = styleLayout.getListView();
		if (currentView == null)
			return 0;
		if (currentView instanceof StyleListView) {
			return ((StyleListView) currentView).getScrollOffset();
		} else {
			return currentView.getScrollY();
		}
	}

	@Override
	public void setup(){
		if (navScrollListener != null)
			this.navBar.getViewTreeObserver().removeOnScrollChangedListener(navScrollListener);
	}

	@Override
	public void destroy() {
		if (navScrollListener != null && navBar != null) {
			navBar.getViewTreeObserver().removeOnScrollChangedListener(navScrollListener);
			navScrollListener = null;
		}

		if (listScrollListener != null && tabs != null) {
			View badge = tabs[1].badgeView;
			if (badge != null) {
				badge.getViewTreeObserver().removeOnScrollChangedListener(listScrollListener);
				listScrollListener = null;
			}
		}

		if (commentBar != null)
			commentBar.release();

		styleLayout.destroy();

		// Clearing the activity reference means the click handlers that check activity for null do
		// nothing after destroy.
		activity = null;
	}


	/**
	 * Comment input row inflated from a ViewStub on first show; owner is the click listener for
	 * its send, upvote and smiley views, and every setter returns early while commentBarView is
	 * null.
	 */
	public static class CommentInputBar implements SoftKeyboardListener.KeyboardCallback, TextWatcher, View.OnFocusChangeListener {

		public BookDetailPanel owner;

		public ViewStub commentStub;

		public View commentBarView;

		public SpanEditText commentInput;
		public Button sendButton;
		public View upvoteView;
		public TextView commentCountView;

		public SoftKeyboardListener commentMenuHelper;

		public ImageView smileyIcon;
		public SmileyView smileyView;

		public CommentInputBar(BookDetailPanel owner) {
			this.owner = owner;
			// Only the stub is located here; the real views exist after setupViews.
			this.commentStub = (ViewStub) owner.rootView.findViewById(R.id.comment_zan_stub);
		}

		public void setCommentBarVisible(boolean visible) {
			// setupViews runs only the first time the bar is shown, since the stub can be inflated
			// once.
			if (commentBarView == null && visible) {
				setupViews();
			}

			if (commentBarView != null) {
				commentBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

		public void setCommentCount(final int count) {
			if (commentBarView == null) {
				return;
			}

			// The count is formatted through the comments_count string resource.
			commentCountView.setText(FormatUtils.formatResource(R.string.comments_count, count));
		}

		public void setSendTag(String sendTag) {
			if (commentBarView == null) {
				return;
			}

			sendButton.setTag(sendTag);
		}

		public void setHint(String hint) {
			if (commentBarView == null) {
				return;
			}

			commentInput.setHint(hint);
		}

		public void setText(String text) {
			if (commentBarView == null) {
				return;
			}

			commentInput.setText(text);
		}

		/**
		 * Binds the smiley panel to the input, selects its tab 1 and hides it, then attaches this
		 * object as text, focus and keyboard listener so the send button and smiley state follow
		 * the input.
		 */
		public final void setupViews() {
			commentBarView = commentStub.inflate();
			commentInput = (SpanEditText) commentBarView.findViewById(R.id.comments);
			sendButton = (Button) commentBarView.findViewById(R.id.send_btn);
			upvoteView = commentBarView.findViewById(R.id.upvote);
			commentCountView = (TextView)commentBarView.findViewById(R.id.comments_count);

			sendButton.setOnClickListener(owner);
			upvoteView.setOnClickListener(owner);

			smileyIcon = (ImageView) commentBarView.findViewById(R.id.chat_img_type_selected);
			smileyIcon.setOnClickListener(owner);

			smileyView = (SmileyView) commentBarView.findViewById(R.id.smileyView);
			smileyView.setParam(commentInput);
			smileyView.selectTabSafe(1);
			smileyView.setShow(false);

			commentInput.addTextChangedListener(this);
			commentInput.setOnFocusChangeListener(this);

			commentMenuHelper = new SoftKeyboardListener(owner.activity);
			commentMenuHelper.setListener(this);
		}

		public void setUpvoteSelected(boolean selected) {
			if (commentBarView == null) {
				return;
			}

			if (upvoteView != null) {
				upvoteView.setSelected(selected);
			}
		}

		public void setUpvoteTag(String tag) {
			if (commentBarView == null) {
				return;
			}

			if (upvoteView != null) {
				upvoteView.setTag(tag);
			}
		}

		/**
		 * Focuses the input, applies AppUtils.applyViewX to it and switches the bar to the editing
		 * state.
		 */
		public void focusInput() {
			if (commentBarView == null) {
				return;
			}

			commentInput.requestFocus();
			AppUtils.applyViewX(commentInput);

			showInputState(true);
		}

		/**
		 * Editing state: the send button and smiley icon are shown and the comment count is
		 * hidden; called on focus changes and from focusInput.
		 */
		public void showInputState(boolean showInputState) {
			if (commentBarView == null) {
				return;
			}

			sendButton.setVisibility(View.VISIBLE);
			commentCountView.setVisibility(View.GONE);
			smileyIcon.setVisibility(View.VISIBLE);
		}

		/**
		 * Hides the keyboard and resets the smiley panel; only when the input is empty does it
		 * return to the idle look (count shown, send and smiley hidden), move item's icon URL into
		 * the send tag, set item's title and subtitle, and restore the default hint.
		 */
		public void resetAfterSend(com.tormelin.zone.style.StyleItem item) {
			if (commentBarView == null) {
				return;
			}

			AppUtils.hideSoftInput(commentInput);

			resetSmileyIcon();

			if (TextUtils.isEmpty(commentInput.getText().toString())) {
				sendButton.setVisibility(View.GONE);
				commentCountView.setVisibility(View.VISIBLE);
				smileyIcon.setVisibility(View.GONE);
				sendButton.setTag(item.getIconUrl());
				item.setTitle("");
				item.setSubtitle(commentInput.getText().toString());
				commentInput.setText("");
				commentInput.setHint(R.string.i_have_something_to_say);
			}
		}

		/**
		 * Assumes setupViews has run; resetAfterSend calls it only after its own null check.
		 */
		public void resetSmileyIcon() {
			smileyIcon.setImageResource(R.drawable.smiley_tip_normal);
			smileyView.setShow(false);
		}

		/**
		 * Detaches the keyboard listener created in setupViews; does nothing if the bar was never
		 * inflated.
		 */
		public void release() {
			if (commentMenuHelper != null)
				commentMenuHelper.detach();
		}

		@Override
		public void onKeyboardShown() {

		}

		@Override
		public void onKeyboardHidden() {
			if (commentBarView == null) {
				return;
			}

			// Acts only when the smiley panel is showing, then resets the icon and hides the
			// panel.
			if (!smileyView.isShow())
				return;

			smileyIcon.setImageResource(R.drawable.smiley_tip_normal);
			smileyView.setShow(false);
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			showInputState(hasFocus);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// An empty input disables and hides the send button; any text, for example a single
			// character, enables and shows it.
			int len = commentInput.getText().toString().length();

			sendButton.setEnabled(len > 0);
			sendButton.setVisibility(len <= 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Forwards to showInputState on the comment bar.
	 */
	public void setCommentBarShown(boolean shown) {
		commentBar.showInputState(shown);
	}

	/**
	 * Inner class, not static, so bind can reach styleLayout, getSelectedTab and
	 * clearSelectedBadge of the enclosing panel.
	 */
	public class BottomTabItem {
		public View container;
		public ImageView icon;
		public TextView label;
		public TextView badgeView;

		public void initViews(View container) {
			icon = (ImageView) container.findViewById(R.id.icon);
			label = (TextView) container.findViewById(R.id.name);
			badgeView = (TextView) container.findViewById(R.id.tip);
			this.container = container;
		}

		public void bind(final ProtocolData.PortalItem_Style19_Child tabData) {
			// The bound data is kept as the container tag; onClick and getSelectedTab read the tab
			// type and data back from it.
			container.setTag(tabData);

			switch (tabData.type) {
				case 0: // 点击收藏
					icon.setImageResource(R.drawable.book_collect);
					label.setText(ApplicationInit.appContext.getString(R.string.add_collect));
					break;
				case 1: // 书币打赏
					icon.setImageResource(R.drawable.tab_book_detail_gift);
					label.setText(ApplicationInit.appContext.getString(R.string.user_do_reward));
					break;
				case 2: // 跳转至评论页
					// On the first bind the icon has no tag yet, so the check runs in a Runnable
					// posted to styleLayout and sets both icon and tag from whether the list is at
					// the comment section.
					if (icon.getTag() == null) {
						styleLayout.post(new Runnable() {
							public void run() {
								if (styleLayout.isAtCommentSection()) {
									icon.setTag(0);//评论
									icon.setImageResource(R.drawable.detail_bottom_comment);
								} else {
									icon.setTag(1);//作品
									icon.setImageResource(R.drawable.tab_book_detail_comment);
								}
							}
						});
					} else {
						// On later binds the same two-state swap as the list scroll listener is
						// applied at once, and a visible badge is cleared in the comment section.
						if (styleLayout.isAtCommentSection()) {
							if (getSelectedTab().badgeView.getVisibility() == View.VISIBLE) {
								clearSelectedBadge();
							}
							if (getSelectedTab().icon.getTag() != null && 0 == (Integer) getSelectedTab().icon.getTag()) {
								getSelectedTab().icon.setImageResource(R.drawable.detail_bottom_comment);
								getSelectedTab().icon.setTag(1);
							}
						} else {
							if (getSelectedTab().icon.getTag() != null && 1 == (Integer) getSelectedTab().icon.getTag()) {
								getSelectedTab().icon.setImageResource(R.drawable.tab_book_detail_comment);
								getSelectedTab().icon.setTag(0);
							}
						}
					}
					label.setText(ApplicationInit.appContext.getString(R.string.label_comment));

					//显示评论未读条数
					String num = "" + tabData.newCount;
					try {
						if (!TextUtils.isEmpty(num) && Integer.valueOf(num) > 0) {
							try {
								if (Integer.valueOf(num) > 99) {
									badgeView.setText("99+");
								} else {
									badgeView.setText(num);
								}
							} catch (Exception e) {
								e.printStackTrace();
								badgeView.setText(num);
							}
							// The background depends on the length of the raw count string, so
							// "150", which is displayed as "99+", also gets the wide background.
							if (num.length() > 1) {
								ViewUtil.setBackground(badgeView, ApplicationInit.appContext.getResources().getDrawable(
										R.drawable.book_detail_comment_count_bg));
							} else {
								ViewUtil.setBackground(badgeView, ApplicationInit.appContext.getResources().getDrawable(
										R.drawable.book_detail_comment_count_single));
							}
							badgeView.setVisibility(View.VISIBLE);
						} else {
							badgeView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						badgeView.setVisibility(View.GONE);
					}
					break;
				case 3:
					icon.setImageResource(R.drawable.tab_bottom_gift_selector);
					label.setText(ApplicationInit.appContext.getString(R.string.head_id_mon_ticket));
					break;
				case 4: // 跳转至礼物
					icon.setImageResource(R.drawable.tab_book_detail_gift);
					label.setText(ApplicationInit.appContext.getString(R.string.head_id_mon_ticket));
					break;
				case 8:// 购买
					icon.setImageResource(R.drawable.tab_book_detail_batch_buy);
					label.setText(ApplicationInit.appContext.getString(R.string.text_button_pay));
					break;

				case 6: // 下载
					icon.setImageResource(R.drawable.tab_book_detail_download);
					label.setText(ApplicationInit.appContext.getString(R.string.batch_buy_button_1));

					// The download tab shows its tips text as a badge with a gradient background,
					// or hides the badge when there is no tips text.
					if (!TextUtils.isEmpty(tabData.tips)) {// show tips
						badgeView.setText(tabData.tips);
						BannerBackgroundHelper.applyGradientBackground(badgeView, true, false);
						badgeView.setVisibility(View.VISIBLE);
					} else {
						badgeView.setVisibility(View.GONE);
					}

					break;
				default:
					break;
			}
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// AppUtils.checkDeviceFlag decides per view, keyed by its hash code, whether the click
		// goes through; a rejected click is tracked and ignored.
		if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}

		ProtocolData.PortalItem_Style19_Child tabData;
		switch (v.getId()) {
		case R.id.chat_img_type_selected:
			// Toggles between keyboard and smiley panel: when the panel is open it is closed and
			// the keyboard reopened; otherwise the keyboard is hidden and the panel is shown 100
			// ms later through postDelayed.
			if (commentBar.smileyView.isShow()) {
				commentBar.smileyIcon.setImageResource(R.drawable.smiley_tip_normal);
				commentBar.commentInput.requestFocus();
				DeviceUtils2.showKeyboard(commentBar.commentInput);
				commentBar.smileyView.setShow(false);
			} else {
				commentBar.smileyIcon.setImageResource(R.drawable.smiley_key_normal);
				AppUtils.hideSoftInput(commentBar.commentInput);
				commentBar.commentInput.postDelayed(new Runnable() {
					@Override
					public void run() {
						commentBar.smileyView.setShow(true);
					}
				}, 100);
			}
			break;

		case R.id.send_btn: // 评论
			// Whitespace-only text counts as empty and only shows a toast.
			if (StringUtils.isEmpty(commentBar.commentInput.getText().toString().trim())) {
				ToastUtil.showToast(R.string.reply_comment_content_empty, Gravity.CENTER, Toast.LENGTH_SHORT);
				break;
			}
			if (!LoginUtils.isLoggedIn()) {
				LoginUtils.login(activity, new LoginUtils.LoginCallback() {
					// The login callback holds the activity weakly and checks that it is not
					// destroyed before submitting, so a pending login does not keep a closed
					// screen alive.
					private WeakReference 	activity = new WeakReference(BookDetailPanel.this.activity);

					@Override
					public void onSuccess() {
						StyleActivity initActivity = (StyleActivity) activity.get();
						if (DeviceUtils2.isActivityDestroyed(initActivity))
							return;

						// The send tag and input text are read when login succeeds, not when the
						// button was clicked.
						initActivity.submitComment((String) v.getTag(), commentBar.commentInput.getText().toString());
					}

					@Override
					public void onCancel() {

					}
				});
			} else {
				activity.submitComment((String) v.getTag(), commentBar.commentInput.getText().toString());

			}
			break;

		// Falls through on purpose: the comment tab clears its badge and then takes the same path
		// as the other tabs, passing its bound data to bindStyle19Child.
		case R.id.tab_text2: // 评论
			clearSelectedBadge();

		case R.id.tab_text1:
		case R.id.tab_text3:
		case R.id.tab_text4:
			tabData = (ProtocolData.PortalItem_Style19_Child) v.getTag();
			activity.bindStyle19Child(tabData);
			break;

		case R.id.sendreward: // 打赏排行榜
			// Only a Response_8001 stored by bindSendReward triggers its buttonAction; any other
			// tag is ignored.
			Object tag = v.getTag(R.id.style_click_wrap_data);
			if (tag instanceof ProtocolData.Response_8001) {
				ActionDispatcher.executeForViewWithCallback(v,
						((ProtocolData.Response_8001) tag).buttonAction, null);
			}
			break;

		case R.id.back: // 返回
			activity.onStyleLoaded();
			break;

		case R.id.btn_read:
			activity.onStyleReady();
			break;

		case R.id.right_view:
			activity.onLoadMore();
			break;
		case R.id.editComment: // 写评论
			activity.onStyleRetry();
			break;

		case R.id.upvote: // 点赞
			activity.onUpvoteClick(v);
			break;

		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Hides the badge and sets newCount to 0 on the bound data, so a later bind of the same object
	 * does not show the badge again.
	 */
	public final void clearSelectedBadge() {
		BottomTabItem item = getSelectedTab();
		if (item != null) {
			item.badgeView.setVisibility(View.GONE);
			Object tag = item.container.getTag();
			if (tag != null && tag instanceof ProtocolData.PortalItem_Style19_Child) {
				((ProtocolData.PortalItem_Style19_Child) tag).newCount = 0;
			}
		}
	}

	/**
	 * Returns the first tab bound with type 2, falling back to tabs[1]; returns null while the tab
	 * bar is not inflated, and caches the result after the first successful lookup.
	 */
	public BottomTabItem getSelectedTab() {
		if (selectedTab != null)
			return selectedTab;

		if (tabs == null)
			return selectedTab;

		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].container.getTag() != null && tabs[i].container.getTag() instanceof ProtocolData.PortalItem_Style19_Child) {
				ProtocolData.PortalItem_Style19_Child tag = (ProtocolData.PortalItem_Style19_Child) tabs[i].container.getTag();
				if (tag.type == 2) {
					selectedTab = tabs[i];
					break;
				}
			}
		}

		// With no type-2 tab and at least two tabs, the second tab (tab_text2) is used.
		if (selectedTab == null && tabs.length > 1) {
			selectedTab = tabs[1];
		}
		return selectedTab;
	}

	@Override
	public void refresh(){
		// Reloads the page through StyleLayout.refreshPage with both flags false.
		styleLayout.refreshPage(false, false);
	}
}
