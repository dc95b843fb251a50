/*
 * Shows the user's favorites in four tabbed lists, each with its own pagination, entry list,
 * adapter, pull-to-refresh group and empty placeholder, and each keyed by a resource type: tabs 1
 * to 4 use types 5, 8, 11 and 6. resetTabPanel shows the selected tab and, when its list is empty,
 * sends a listing request with tag 1003. Pull-to-refresh reloads page 1, and scrolling to the end
 * fetches the next page. Every listing callback ends in getUserFavoriteResponsePulled or
 * getUserFavoriteResponseError, which find the tab from the FavoriteFlag sent with the request.
 * Long-press and the options menu lead to confirmation dialogs that delete one favorite or all
 * favorites on the server, then drop the cached first-page file and update the local list. All
 * tabs share one in-flight handle, mCall, which gates paging and is cancelled on tab switch,
 * refresh and destroy.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.personal.adapter.FavoriteAdapter;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.ActivityRunner;
import app.file.FileUtils;
import app.http.RequestHandle;
import app.util.ResourceExtractor;

import analytics.EventTracker;
import analytics.FlagBase;
import analytics.TrackingConstants;

import java.io.File;
import java.util.ArrayList;

public class FavoriteMetaDetail extends MetaDetail {

	/**
	 * Paging state for tab 1 (resource type 5). pageIndex is the last page requested and pageNum
	 * is filled from the server through setPageInfo. Comparing the two decides whether the footer
	 * shows and whether scrolling asks for another page.
	 */
	private BaseNdData.Pagination pageInfo_first;
	/**
	 * The same list instance is handed to adapter_first in initData, so the code mutates it in
	 * place and notifies the adapter rather than replacing it.
	 */
	private ArrayList<ProtocolData.Favorite> entryList_first;
	private FavoriteAdapter adapter_first;
	/**
	 * Set true by pull-to-refresh so the next successful response clears the list before appending
	 * and re-attaches the adapter. Set back to false once any response or error for this tab is
	 * handled.
	 */
	private boolean isOverdue_first;

	/**
	 * Id of the clear-all menu item. This class only looks the item up by this id in
	 * prepareOptionsMenu and matches it in optionsItemSelected.
	 */
	private static final int MENU_CLEAR = 1000;
	
	/**
	 * Last listing response handled. It is cleared on every tab change, and its content list is
	 * trimmed of duplicates in place before being appended.
	 */
	private ProtocolData.GetUserFavoriteResponse ndFavoriteData;
	/**
	 * Per-tab views, named by tab. Lists stay GONE until a non-empty page arrives. Footers are
	 * inflated on their own and toggled by paging. none_* are placeholders shown when a list is
	 * empty. panel_* wrap each tab, and only the selected tab's panels are made visible. rg_* are
	 * the pull-to-refresh containers.
	 */
	private ListView lv_first;
	private ListView lv_second;
	private ListView lv_third;
	private ListView lv_forth;
	private LinearLayout footer_first;
	private LinearLayout footer_second;
	private LinearLayout footer_third;
	private LinearLayout footer_forth;
	private View none_first;
	private View none_second;
	private View none_third;
	private View none_forth;
	private View panel_none_first;
	private View panel_none_second;
	private View panel_none_third;
	private View panel_none_forth;
	private View panel_first;
	private View panel_second;
	private View panel_third;
	private View panel_forth;
	private RefreshGroup rg_first;
	private RefreshGroup rg_second;
	private RefreshGroup rg_third;
	private RefreshGroup rg_forth;
	/**
	 * Handle of the most recently started listing request, stored from onRequestStart. It is
	 * shared by all four tabs, so no tab loads another page while this handle is set and not yet
	 * reported executed.
	 */
	private RequestHandle mCall;
	private TabGroup tabGroup;
	/**
	 * Selected tab, counted from 1 (1 to 4). The TabGroup listener receives indices counted from 0
	 * and adds one.
	 */
	private int tab;
	/**
	 * Choice made in the long-press menu: 1 deletes the pressed entry and 2 clears the whole list
	 * of that resource type. showConfirmDialog reads it when the confirm button runs.
	 */
	public int whichDelete;
	/**
	 * Tab indices counted from 0, the same values onTabChanged receives.
	 */
	public final static int TAG_TAB_FRIST = 0;
	public final static int TAG_TAB_SECOND = 1;
	public final static int TAG_TAB_THIRD = 2;
	public final static int TAG_TAB_FORTH = 3;
	private TextView rightView;

	/**
	 * Paging state for tab 2, resource type 8. It follows the same rules as the tab 1 group.
	 */
	private BaseNdData.Pagination pageInfo_second;
	private ArrayList<ProtocolData.Favorite> entryList_second;
	private FavoriteAdapter adapter_second;
	private boolean isOverdue_second;

	/**
	 * Paging state for tab 3, resource type 11. It follows the same rules as the tab 1 group.
	 */
	private BaseNdData.Pagination pageInfo_third;
	private ArrayList<ProtocolData.Favorite> entryList_third;
	private FavoriteAdapter adapter_third;
	private boolean isOverdue_third;
	
	/**
	 * Paging state for tab 4, resource type 6. It follows the same rules as the tab 1 group.
	 */
	private BaseNdData.Pagination pageInfo_forth;
	private ArrayList<ProtocolData.Favorite> entryList_forth;
	private FavoriteAdapter adapter_forth;
	private boolean isOverdue_forth;
	
	/**
	 * Root view inflated in initView and returned by getView. It is null until onCreate has run.
	 */
	protected View panelMetaDetail;
	
	/**
	 * Maps the TabGroup index (counted from 0) to tab (counted from 1), drops the last response
	 * and reloads the panels. For example, index 2 sets tab 3, and resetTabPanel then loads
	 * resource type 11 if that list is empty.
	 */
	private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
		@Override
		public void onTabChanged(TabGroup tabGroup, int index) {
			switch (index) {
			case 0:
				tab = 1;
				ndFavoriteData = null;
				resetTabPanel();
				break;
			case 1:
				tab = 2;
				ndFavoriteData = null;
				resetTabPanel();
				break;
			case 2:
				tab = 3;
				ndFavoriteData = null;
				resetTabPanel();
				break;
			case 3:
				tab = 4;
				ndFavoriteData = null;
				resetTabPanel();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public MetaDetail.Meta getMeta() {
		return Meta.favorite;
	}
	
	@Override
	public View getView() {
		return panelMetaDetail;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Order matters: resetTabPanel, reached through showFirstTab, reads the lists and paging
		// from initData and the panels and refresh groups from initView, so both must run first.
		initData();
		initView();

		showFirstTab();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void saveInstanceState(Bundle icicle) {
		super.saveInstanceState(icicle);
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public void destroy() {
		super.destroy();

		// A pending listing request is cancelled only if it has not yet executed. The helper then
		// cancels whatever else it still holds.
		if (mCall != null && !mCall.isExecuted())
			mCall.cancel();

		if (httpHelper != null) {
			httpHelper.cancelAll();
		}

		// Releases the image loader created in initData and nulls it, so a second destroy call
		// skips this block.
		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	public boolean prepareOptionsMenu(Menu menu) {
		MenuItem itemClear = menu.findItem(MENU_CLEAR);
		if(itemClear != null) {
			boolean flag = false;
			switch (tab) {
			case 1:
				flag = entryList_first != null && !entryList_first.isEmpty();
				itemClear.setEnabled(flag);
				break;
			case 2:
				flag = entryList_second != null && !entryList_second.isEmpty();
				itemClear.setEnabled(flag);
				break;
			case 3:
				flag = entryList_third != null && !entryList_third.isEmpty();
				itemClear.setEnabled(flag);
				break;
			case 4:
				flag = entryList_forth != null && !entryList_forth.isEmpty();
				itemClear.setEnabled(flag);
				break;
			default:
				break;
			}
			return true;
		}
		return super.prepareOptionsMenu(menu);
	}
	
	@Override
	public boolean optionsItemSelected(MenuItem item) {
		if(item.getItemId() == MENU_CLEAR) {
			SimpleDialog dialogUtil = new SimpleDialog(activity, 0,
					R.string.clear_favorite_hint,
					R.string.cancel,
					R.string.common_btn_confirm);
			
			if (!activity.isFinishing() && !activity.isDestroyed())
				dialogUtil.show();

			dialogUtil.callback = new SimpleDialog.ButtonCallback()
			{

				@Override
				public void doButton1()
				{
					dialogUtil.dismiss();
				}

				@Override
				public void doButton2()
				{
					dialogUtil.dismiss();
					// The resource type here is fixed at 5, the type used by tab 1.
					requestDeleteAllFavorite(5);
				}
			};
			dialogUtil.setCanceledOnTouchOutside(true);
		}
		return super.optionsItemSelected(item);
	}

	/**
	 * Each tab starts at page 1 with an empty list already bound to its adapter, so later code
	 * only mutates the list and calls notifyDataSetChanged. The image loader created here is
	 * released in destroy.
	 */
	private void initData() {
		ndFavoriteData = null;
		mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
		
		pageInfo_first = new BaseNdData.Pagination();
		pageInfo_first.pageIndex = 1;
		
		entryList_first = new ArrayList<ProtocolData.Favorite>();		
		adapter_first = new FavoriteAdapter(activity);
		adapter_first.setEntryList(entryList_first);		
		isOverdue_first = false;

		pageInfo_second = new BaseNdData.Pagination();
		pageInfo_second.pageIndex = 1;
		
		entryList_second = new ArrayList<ProtocolData.Favorite>();		
		adapter_second = new FavoriteAdapter(activity);
		adapter_second.setEntryList(entryList_second);		
		isOverdue_second = false;
		
		pageInfo_third = new BaseNdData.Pagination();
		pageInfo_third.pageIndex = 1;
		
		entryList_third = new ArrayList<ProtocolData.Favorite>();		
		adapter_third = new FavoriteAdapter(activity);
		adapter_third.setEntryList(entryList_third);		
		isOverdue_third = false;
		
		pageInfo_forth = new BaseNdData.Pagination();
		pageInfo_forth.pageIndex = 1;
		
		entryList_forth = new ArrayList<ProtocolData.Favorite>();		
		adapter_forth = new FavoriteAdapter(activity);
		adapter_forth.setEntryList(entryList_forth);		
		isOverdue_forth = false;
	}

	private void initView() {
		// Builds four identically configured tab panels inside one inflated layout and hides the
		// tab strip. Only tab 1's panel starts visible. Every list starts GONE until data arrives,
		// and every placeholder starts hidden.
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_5, null);

		tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
		tabGroup.setVisibility(View.GONE);
		
		panel_first = panelMetaDetail.findViewById(R.id.panel_first);
		panel_first.setVisibility(View.VISIBLE);
		lv_first = (ListView)panelMetaDetail.findViewById(R.id.lv_first);
		lv_first.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_first.setDivider(activity.getResources().getDrawable(R.color.transparent)); 
		lv_first.setDividerHeight(0);
		lv_first.setFadingEdgeLength(0);
		lv_first.setCacheColorHint(0);
		lv_first.setFastScrollEnabled(true);
		// Each list gets its own scroll listener, which carries that tab's resource type, but all
		// four share the click and long-click listeners. Those listeners work out the tab from the
		// tab field or the item.
		lv_first.setOnScrollListener(onScrollListener_first);
		lv_first.setOnItemClickListener(onItemClickListener);
		lv_first.setFooterDividersEnabled(true);
		lv_first.setOnItemLongClickListener(onItemLongClickListener);
		lv_first.setVisibility(View.GONE);
		// The footer is only inflated here. It is later passed to showFooterView or hideFooterView
		// depending on whether more pages remain.
		footer_first = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		
		panel_none_first = panelMetaDetail.findViewById(R.id.panel_none_first);
		panel_none_first.setVisibility(View.INVISIBLE);
		none_first = panelMetaDetail.findViewById(R.id.none_first);
		none_first.setVisibility(View.GONE);
		rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
		rg_first.setMode(3);
		rg_first.setErrorImage(R.drawable.blank);
		rg_first.setErrorMessage("");
		rg_first.hideErrorView();
		// Pull-to-refresh on tab 1 cancels every outstanding request, including the shared handle,
		// then reloads page 1 with forcePull and the page-1 cache path.
		rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onRefresh() {
				if(httpHelper == null)
					return;
				
				httpHelper.cancelAll();
				if(mCall != null) {
					mCall.cancel();
					mCall = null;
				}
				
				// A fresh Pagination drops the pageNum learned earlier, so scrolling cannot
				// request further pages until this response supplies new page info.
				pageInfo_first = new BaseNdData.Pagination();
				pageInfo_first.pageIndex = 1;
				// Marks the tab so the response replaces the list instead of appending to it.
				isOverdue_first = true;
				FavoriteFlag flag = new FavoriteFlag(5);
				
				ContentValues sentContentValues = getContentValues(pageInfo_first.pageIndex, 5);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
				// This cache path is built from tag 1003, the flag and the page-1 parameters. The
				// delete handlers rebuild the same path with getContentValues(1, type) to remove
				// it.
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				
				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = path;
				builder.forcePull = true;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003, flag);
					}
				};
				builder.get();
			}

			@Override
			public void onScrollChanged(int l) {
				if (none_first != null)
					none_first.scrollTo(0, l);
			}
		});
		
		panel_second = panelMetaDetail.findViewById(R.id.panel_second);
		panel_second.setVisibility(View.INVISIBLE);
		lv_second = (ListView)panelMetaDetail.findViewById(R.id.lv_second);
		lv_second.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_second.setDivider(activity.getResources().getDrawable(R.color.transparent)); 
		lv_second.setDividerHeight(0); 
		lv_second.setFadingEdgeLength(0);
		lv_second.setCacheColorHint(0);
		lv_second.setFastScrollEnabled(true);
		lv_second.setOnScrollListener(onScrollListener_second);
		lv_second.setOnItemClickListener(onItemClickListener);
		lv_second.setFooterDividersEnabled(true);
		lv_second.setOnItemLongClickListener(onItemLongClickListener);
		lv_second.setVisibility(View.GONE);
		footer_second = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		
		panel_none_second = panelMetaDetail.findViewById(R.id.panel_none_second);
		panel_none_second.setVisibility(View.INVISIBLE);
		none_second = panelMetaDetail.findViewById(R.id.none_second);
		none_second.setVisibility(View.GONE);
		rg_second = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_second);
		rg_second.setMode(3);
		rg_second.setErrorImage(R.drawable.blank);
		rg_second.setErrorMessage("");
		rg_second.hideErrorView();
		// Same refresh flow as tab 1 but for resource type 8. Only the shared handle is cancelled
		// here, not every helper request.
		rg_second.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onRefresh() {
				if(httpHelper == null)
					return;
				
				if(mCall != null) {
					mCall.cancel();
					mCall = null;
				}
				
				pageInfo_second = new BaseNdData.Pagination();
				pageInfo_second.pageIndex = 1;
				isOverdue_second = true;
				FavoriteFlag flag = new FavoriteFlag(8);
				
				ContentValues sentContentValues = getContentValues(pageInfo_second.pageIndex, 8);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				
				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = path;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003, flag);
					}
				};
				builder.get();
			}

			@Override
			public void onScrollChanged(int l) {
				if (none_second != null)
					none_second.scrollTo(0, l);
			}
		});
		
		panel_third = panelMetaDetail.findViewById(R.id.panel_third);
		panel_third.setVisibility(View.INVISIBLE);
		lv_third = (ListView)panelMetaDetail.findViewById(R.id.lv_third);
		lv_third.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_third.setDivider(activity.getResources().getDrawable(R.color.transparent)); 
		lv_third.setDividerHeight(0); 
		lv_third.setFadingEdgeLength(0);
		lv_third.setCacheColorHint(0);
		lv_third.setFastScrollEnabled(true);
		lv_third.setOnScrollListener(onScrollListener_third);
		lv_third.setOnItemClickListener(onItemClickListener);
		lv_third.setFooterDividersEnabled(true);
		lv_third.setOnItemLongClickListener(onItemLongClickListener);
		lv_third.setVisibility(View.GONE);
		footer_third = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		
		panel_none_third = panelMetaDetail.findViewById(R.id.panel_none_third);
		panel_none_third.setVisibility(View.INVISIBLE);
		none_third = panelMetaDetail.findViewById(R.id.none_third);
		none_third.setVisibility(View.GONE);
		rg_third = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_third);
		rg_third.setMode(3);
		rg_third.setErrorImage(R.drawable.blank);
		rg_third.setErrorMessage("");
		rg_third.hideErrorView();
		// Same refresh flow for tab 3, resource type 11.
		rg_third.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onRefresh() {
				if(httpHelper == null)
					return;
				
				if(mCall != null) {
					mCall.cancel();
					mCall = null;
				}
				
				pageInfo_third = new BaseNdData.Pagination();
				pageInfo_third.pageIndex = 1;
				isOverdue_third = true;
				FavoriteFlag flag = new FavoriteFlag(11);
				ContentValues sentContentValues = getContentValues(pageInfo_third.pageIndex, 11);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				
				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = path;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode,  @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003, flag);
					}
				};
				builder.get();
			}

			@Override
			public void onScrollChanged(int l) {
				if (none_third != null)
					none_third.scrollTo(0, l);
			}
		});
		
		panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
		panel_forth.setVisibility(View.INVISIBLE);
		lv_forth = (ListView)panelMetaDetail.findViewById(R.id.lv_forth);
		lv_forth.setSelector(ResourceExtractor.getDrawable(R.color.transparent));
		lv_forth.setDivider(ResourceExtractor.getDrawable(R.color.transparent)); 
		lv_forth.setDividerHeight(0); 
		lv_forth.setFadingEdgeLength(0);
		lv_forth.setCacheColorHint(0);
		lv_forth.setFastScrollEnabled(true);
		lv_forth.setOnScrollListener(onScrollListener_forth);
		lv_forth.setOnItemClickListener(onItemClickListener);
		lv_forth.setFooterDividersEnabled(true);
		lv_forth.setOnItemLongClickListener(onItemLongClickListener);
		lv_forth.setVisibility(View.GONE);
		footer_forth = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		
		panel_none_forth = panelMetaDetail.findViewById(R.id.panel_none_forth);
		panel_none_forth.setVisibility(View.INVISIBLE);
		none_forth = panelMetaDetail.findViewById(R.id.none_forth);
		none_forth.setVisibility(View.GONE);
		rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
		rg_forth.setMode(3);
		rg_forth.setErrorImage(R.drawable.blank);
		rg_forth.setErrorMessage("");
		rg_forth.hideErrorView();
		// Same refresh flow for tab 4, resource type 6.
		rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
			@Override
			public void onRefresh() {
				if(httpHelper == null)
					return;
				
				if(mCall != null) {
					mCall.cancel();
					mCall = null;
				}
				
				pageInfo_forth = new BaseNdData.Pagination();
				pageInfo_forth.pageIndex = 1;
				isOverdue_forth = true;
				FavoriteFlag flag = new FavoriteFlag(6);
				
				ContentValues sentContentValues = getContentValues(pageInfo_forth.pageIndex, 6);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				
				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = path;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003, flag);
					}
				};
				builder.get();
			}

			@Override
			public void onScrollChanged(int l) {
				if (none_forth != null)
					none_forth.scrollTo(0, l);
			}
		});
	}
	
	/**
	 * Asks the server to remove one favorite by its bookID under request code 3004. The
	 * FavoriteFlag carries resType so the response handler knows which list to edit. On a
	 * transport error only a network toast appears and the list is left unchanged.
	 */
	private void requestDeleteCurrentItem(final ProtocolData.Favorite entry, final int resType) {
		final int REQUEST = 3004;
		final FavoriteFlag flag = new FavoriteFlag(resType);
		
		MetaDetailHelper.removeFavorite(httpHelper, entry.bookID, resType, flag, REQUEST, new HttpCallback<ProtocolData.BaseResponse>(0) {
			@Override
			public void onError(int errorCode, @Nullable Throwable error) {
				ToastUtil.showToast(R.string.network_error);
			}

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				onDeleteItemResponse(REQUEST, response, flag, entry, resType);
			}
		});
	}

	private void onDeleteItemResponse(int requestCode, ProtocolData.BaseResponse response, FlagBase flagBase, ProtocolData.Favorite entry, int resType) {
		// Any mismatch here, such as a null response, a wrong request code or a missing or foreign
		// flag, is reported as a network error without touching the lists.
		if(requestCode != 3004 || httpHelper == null || response == null || flagBase == null || !(flagBase instanceof FavoriteFlag)) {
			ToastUtil.showToast(R.string.network_error);
			return;
		}
		
		FavoriteFlag flag = (FavoriteFlag) flagBase;
		// Only resultState 10000 changes local state. Any other state shows the server's errMsg,
		// or the generic failure text when errMsg is empty.
		if(response.resultState == 10000) {
			File file;
			switch (flag.flag) {
			case 5:
				if(entryList_first != null) {
					// indexOf and remove rely on Favorite's equals, so the entry from the
					// long-press must match an element of this list.
					int index = entryList_first.indexOf(entry);
					// The cached file holds only page 1, so it is deleted only when the entry sat
					// among the first 20 rows. For example, index 3 drops the cache and index 25
					// (page 2) keeps it.
					if(index > -1 && index < 20) {// 服务器返回数据，每页20条
						file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 5), ProtocolData.GetUserFavoriteResponse.class));
						if(file.exists() && file.isFile()) {
							FileUtils.deleteFile(file);
						}
					}
					
					if(index > -1) {
						entryList_first.remove(entry);
						
						if(adapter_first != null) {
							adapter_first.notifyDataSetChanged();
						}
					}
				}
				
				// showEmptyView acts only once the list has become empty, for example after the
				// last entry is deleted.
				showEmptyView(5);
				break;

			case 6:
				if(entryList_forth != null) {
					int index = entryList_forth.indexOf(entry);
					if(index > -1 && index < 20) {// 服务器返回数据，每页20条
						file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 6), ProtocolData.GetUserFavoriteResponse.class));
						if(file.exists() && file.isFile()) {
							FileUtils.deleteFile(file);
						}
					}
					
					if(index > -1) {
						entryList_forth.remove(entry);
						
						if(adapter_forth != null) {
							adapter_forth.notifyDataSetChanged();
						}
					}
				}
				
				showEmptyView(6);
				break;

			case 8:
				if(entryList_second != null) {
					int index = entryList_second.indexOf(entry);
					if(index > -1 && index < 20) {// 服务器返回数据，每页20条
						file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 8), ProtocolData.GetUserFavoriteResponse.class));
						if(file.exists() && file.isFile()) {
							FileUtils.deleteFile(file);
						}
					}
					
					if(index > -1) {
						entryList_second.remove(entry);
						
						if(adapter_second != null) {
							adapter_second.notifyDataSetChanged();
						}
					}
				}
				
				showEmptyView(8);
				break;

			case 11:
				if(entryList_third != null) {
					int index = entryList_third.indexOf(entry);
					if(index > -1 && index < 20) {// 服务器返回数据，每页20条
						file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 11), ProtocolData.GetUserFavoriteResponse.class));
						if(file.exists() && file.isFile()) {
							FileUtils.deleteFile(file);
						}
					}
					
					if(index > -1) {
						entryList_third.remove(entry);
						
						if(adapter_third != null) {
							adapter_third.notifyDataSetChanged();
						}
					}
				}
				
				showEmptyView(11);
				break;

			default:
				break;
			}
			
			// An errMsg that is empty, or that is exactly the text "true", is replaced with the
			// localized success message before being shown.
			if(!TextUtils.isEmpty(response.errMsg)) {
				if(response.errMsg.equals(Boolean.toString(true)))
					response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
			} else {
				response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
			}
			ToastUtil.showMessage(response.errMsg);
			
		} else {
			ToastUtil.showMessage(TextUtils.isEmpty(response.errMsg) ? ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_fail) : response.errMsg);
		}
	}
	
	private void requestDeleteAllFavorite(final int resType) {
		// Request code 3005 identifies the delete-all reply in onDeleteAllResponse.
		final int REQUEST = 3005;
		final FavoriteFlag flag = new FavoriteFlag(resType);

		MetaDetailHelper.removeAllFavorite(httpHelper, resType, flag, REQUEST, new HttpCallback<ProtocolData.BaseResponse>(0) {
			@Override
			public void onError(int errorCode, @Nullable Throwable error) {
				ToastUtil.showToast(R.string.network_error);
			}

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				onDeleteAllResponse(REQUEST, response, flag, resType);
			}
		});
	}

	private void onDeleteAllResponse(int requestCode, ProtocolData.BaseResponse response, FlagBase flagBase, int resType) {
		if(requestCode != 3005 || httpHelper == null || response == null || flagBase == null || !(flagBase instanceof FavoriteFlag)) {
			ToastUtil.showToast(R.string.network_error);
			return;
		}
		
		FavoriteFlag flag = (FavoriteFlag) flagBase;
		// Besides success, the flag returned must still carry the requested type. Both come from
		// the same argument in requestDeleteAllFavorite.
		if (response.resultState == 10000 && flag.flag == resType) {
			excuteDeleteAllFavorite(flag);
			if(!TextUtils.isEmpty(response.errMsg)) {
				if(response.errMsg.equals(Boolean.toString(true)))
					response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
			} else {
				response.errMsg = ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_success);
			}
			ToastUtil.showMessage(response.errMsg);
		} else {
			ToastUtil.showMessage(TextUtils.isEmpty(response.errMsg) ? ApplicationInit.appContext.getString(R.string.usergrade_favorite_del_fail) : response.errMsg);
		}
	}
	
	/**
	 * Wipes a tab locally after the server has cleared it: it deletes the page-1 cache file,
	 * empties the list, hides the load-more footer, refreshes the adapter and shows the empty
	 * placeholder. Only the page-1 cache path is removed, because that is the only page saved with
	 * a filePath.
	 */
	private void excuteDeleteAllFavorite(FavoriteFlag flag) {
		File file;
		switch (flag.flag) {
		case 5:
			file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 5), ProtocolData.GetUserFavoriteResponse.class));
			if(file.exists() && file.isFile()) {
				FileUtils.deleteFile(file);
			}
			
			if(entryList_first != null)
				entryList_first.clear();
			
			hideFooterView(lv_first, footer_first);
			
			if(adapter_first != null)
				adapter_first.notifyDataSetChanged();
			
			showEmptyView(5);
			break;

		case 6:
			file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 6), ProtocolData.GetUserFavoriteResponse.class));
			if(file.exists() && file.isFile()) {
				FileUtils.deleteFile(file);
			}
			
			if(entryList_forth != null)
				entryList_forth.clear();
			
			hideFooterView(lv_forth, footer_forth);
			
			if(adapter_forth != null)
				adapter_forth.notifyDataSetChanged();
			
			showEmptyView(6);
			break;

		case 8:
			file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 8), ProtocolData.GetUserFavoriteResponse.class));
			if(file.exists() && file.isFile()) {
				FileUtils.deleteFile(file);
			}
			
			if(entryList_second != null)
				entryList_second.clear();
			
			hideFooterView(lv_second, footer_second);
			
			if(adapter_second != null)
				adapter_second.notifyDataSetChanged();
			
			showEmptyView(8);
			break;

		case 11:
			file = new File(DataCacheUtil.getNdDataPath(1003, flag, getContentValues(1, 11), ProtocolData.GetUserFavoriteResponse.class));
			if(file.exists() && file.isFile()) {
				FileUtils.deleteFile(file);
			}
			
			if(entryList_third != null)
				entryList_third.clear();
			
			hideFooterView(lv_third, footer_third);
			
			if(adapter_third != null)
				adapter_third.notifyDataSetChanged();
			
			showEmptyView(11);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the listing query parameters: resource type, page index "pi" and a fixed page size
	 * "ps" of 20. The same values feed both the URL and the cache path, which is why 20 is also
	 * the row limit checked after a single delete.
	 */
	private ContentValues getContentValues(int pageIndex, int resType){
		ContentValues contentValues = new ContentValues();
		contentValues.put("resType", resType);
		contentValues.put("pi", pageIndex);
		contentValues.put("ps", 20);
		return contentValues;
	}

	/**
	 * Handles a failed listing request. The waiting indicator is hidden first in every case. A
	 * flag that is not a FavoriteFlag stops there. Otherwise the refresh animation ends and
	 * showErrorView rolls back the page index for that tab.
	 */
	private void getUserFavoriteResponseError(FlagBase flagBase) {
		hideWaitting();
		FavoriteFlag flag;
		if(flagBase != null && flagBase instanceof FavoriteFlag) {
			flag  = (FavoriteFlag)flagBase;
		}else {
			return ;
		}
		
		refreshViewComplete(flag.flag);
		showErrorView(flag.flag);
	}

	/**
	 * Central handler for every listing response. It stores the response, finds the tab from the
	 * flag's resource type, merges or replaces entries, toggles the footer and views, and always
	 * ends the refresh and queues an exposure pass. resultState 10000 is merged, 10003 opens
	 * SwitchAccountActivity, and any other state, or any invalid input, goes to showErrorView.
	 */
	private void getUserFavoriteResponsePulled (@Nullable ProtocolData.GetUserFavoriteResponse response, int requestCode, @Nullable FlagBase flagBase) {
		hideWaitting();
		FavoriteFlag flag;
		if (requestCode == 1003 && response != null && flagBase != null && flagBase instanceof FavoriteFlag) {
			ndFavoriteData = response;
			flag = (FavoriteFlag) flagBase;
			switch (ndFavoriteData.resultState) {
			case 10000:
				if (ndFavoriteData.content != null && !ndFavoriteData.content.isEmpty()) {
					switch (flag.flag) {
					case 5:
						if (rg_first != null && rg_first.isErrorViewShowing())
							rg_first.hideErrorView();
						
						if (none_first != null)
							none_first.setVisibility(View.GONE);
						
						if(lv_first != null)
							lv_first.setVisibility(View.VISIBLE);
						
						// Copies the server's page info so pageIndex can be compared with pageNum
						// below.
						pageInfo_first.setPageInfo(ndFavoriteData.pageinfo);
						if (entryList_first != null) {
							// After a pull-to-refresh the old rows are discarded, so the new page
							// 1 replaces them.
							if (isOverdue_first)
								entryList_first.clear();
							
							// Drops from the incoming page any item already listed, editing
							// ndFavoriteData.content in place. For example, with A and B listed
							// and A and C received, only C is appended.
							if (!entryList_first.isEmpty()) {
								ArrayList<ProtocolData.Favorite> tempList = new ArrayList<ProtocolData.Favorite>();
								
								for (ProtocolData.Favorite item : ndFavoriteData.content) {
									if(item != null && entryList_first.contains(item))
										tempList.add(item);
								}
								ndFavoriteData.content.removeAll(tempList);
							}
							entryList_first.addAll(ndFavoriteData.content);
						}
						// The footer stays while pages remain: pageIndex 2 with pageNum 3 shows
						// it, and pageIndex 3 with pageNum 3 hides it.
						if (null != pageInfo_first) {
							if (pageInfo_first.pageIndex < pageInfo_first.pageNum)
								showFooterView(lv_first, footer_first);
							else
								hideFooterView(lv_first, footer_first);
						}
	
						// After a refresh the adapter is set again so the ListView rebuilds from
						// the replaced list.
						if (isOverdue_first) {
							if (null != lv_first && adapter_first != null)
								lv_first.setAdapter(adapter_first);
						}
						
						// On the first non-empty load the list may still have no adapter, so it is
						// attached here.
						if (lv_first != null && lv_first.getAdapter() == null && adapter_first != null && !adapter_first.isEmpty()) {
							lv_first.setAdapter(adapter_first);
						}
						
						if (null != adapter_first)
							adapter_first.notifyDataSetChanged();
						
						isOverdue_first = false;
						break;

					case 8:
						if (rg_second != null && rg_second.isErrorViewShowing())
							rg_second.hideErrorView();
						
						if (none_second != null)
							none_second.setVisibility(View.GONE);
						
						if(lv_second != null)
							lv_second.setVisibility(View.VISIBLE);
						
						pageInfo_second.setPageInfo(ndFavoriteData.pageinfo);
						if (entryList_second != null) {
							if (isOverdue_second)
								entryList_second.clear();
							
							if (!entryList_second.isEmpty()) {
								ArrayList<ProtocolData.Favorite> tempList = new ArrayList<ProtocolData.Favorite>();
								
								for (ProtocolData.Favorite item : ndFavoriteData.content) {
									if(item != null && entryList_second.contains(item))
										tempList.add(item);
								}
								ndFavoriteData.content.removeAll(tempList);
							}
							entryList_second.addAll(ndFavoriteData.content);
						}
						if (null != pageInfo_second) {
							if (pageInfo_second.pageIndex < pageInfo_second.pageNum)
								showFooterView(lv_second, footer_second);
							else
								hideFooterView(lv_second, footer_second);
						}
	
						if (isOverdue_second) {
							if (null != lv_second && adapter_second != null)
								lv_second.setAdapter(adapter_second);
						}
						
						if (lv_second != null && lv_second.getAdapter() == null && adapter_second != null && !adapter_second.isEmpty()) {
							lv_second.setAdapter(adapter_second);
						}
						
						if (null != adapter_second)
							adapter_second.notifyDataSetChanged();
						
						isOverdue_second = false;
						break;

					case 11:
						if (rg_third != null && rg_third.isErrorViewShowing())
							rg_third.hideErrorView();
						
						if (none_third != null)
							none_third.setVisibility(View.GONE);
						
						if(lv_third != null)
							lv_third.setVisibility(View.VISIBLE);
						
						pageInfo_third.setPageInfo(ndFavoriteData.pageinfo);
						if (entryList_third != null) {
							if (isOverdue_third)
								entryList_third.clear();
							
							if (!entryList_third.isEmpty()) {
								ArrayList<ProtocolData.Favorite> tempList = new ArrayList<ProtocolData.Favorite>();
								
								for (ProtocolData.Favorite item : ndFavoriteData.content) {
									if(item != null && entryList_third.contains(item))
										tempList.add(item);
								}
								ndFavoriteData.content.removeAll(tempList);
							}
							entryList_third.addAll(ndFavoriteData.content);
						}
						if (null != pageInfo_third) {
							if (pageInfo_third.pageIndex < pageInfo_third.pageNum)
								showFooterView(lv_third, footer_third);
							else
								hideFooterView(lv_third, footer_third);
						}
	
						if (isOverdue_third) {
							if (null != lv_third && adapter_third != null)
								lv_third.setAdapter(adapter_third);
						}
						
						if (lv_third != null && lv_third.getAdapter() == null && adapter_third != null && !adapter_third.isEmpty()) {
							lv_third.setAdapter(adapter_third);
						}
						
						if (null != adapter_third)
							adapter_third.notifyDataSetChanged();
						
						isOverdue_third = false;
						break;

					case 6:
						if (rg_forth != null && rg_forth.isErrorViewShowing())
							rg_forth.hideErrorView();
						
						if (none_forth != null)
							none_forth.setVisibility(View.GONE);
						
						if(lv_forth != null)
							lv_forth.setVisibility(View.VISIBLE);
						
						pageInfo_forth.setPageInfo(ndFavoriteData.pageinfo);
						if (entryList_forth != null) {
							if (isOverdue_forth)
								entryList_forth.clear();
							
							if (!entryList_forth.isEmpty()) {
								ArrayList<ProtocolData.Favorite> tempList = new ArrayList<ProtocolData.Favorite>();
								
								for (ProtocolData.Favorite item : ndFavoriteData.content) {
									if(item != null && entryList_forth.contains(item))
										tempList.add(item);
								}
								ndFavoriteData.content.removeAll(tempList);
							}
							entryList_forth.addAll(ndFavoriteData.content);
						}
						if (null != pageInfo_forth) {
							if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum)
								showFooterView(lv_forth, footer_forth);
							else
								hideFooterView(lv_forth, footer_forth);
						}
	
						if (isOverdue_forth) {
							if (null != lv_forth && adapter_forth != null)
								lv_forth.setAdapter(adapter_forth);
						}
						
						if (lv_forth != null && lv_forth.getAdapter() == null && adapter_forth != null && !adapter_forth.isEmpty()) {
							lv_forth.setAdapter(adapter_forth);
						}
						
						if (null != adapter_forth)
							adapter_forth.notifyDataSetChanged();
						
						isOverdue_forth = false;
						break;

					default:
						break;
					}
				} else {
					// An empty page: a refresh that returns nothing empties the old list, while an
					// empty later page keeps existing rows. In both cases the footer is hidden.
					// showEmptyView then shows the placeholder only if the list really is empty.
					switch (flag.flag) {
					case 5:
						if (isOverdue_first) {
							if (entryList_first != null)
								entryList_first.clear();
						}
						
						hideFooterView(lv_first, footer_first);
						if (null != adapter_first)
							adapter_first.notifyDataSetChanged();
						
						isOverdue_first = false;
						break;

					case 8:
						if (isOverdue_second) {
							if (entryList_second != null)
								entryList_second.clear();
						}
						
						hideFooterView(lv_second, footer_second);
						if (null != adapter_second)
							adapter_second.notifyDataSetChanged();
						
						isOverdue_second = false;
						break;

					case 11:
						if (isOverdue_third) {
							if (entryList_third != null)
								entryList_third.clear();
						}
						
						hideFooterView(lv_third, footer_third);
						if (null != adapter_third)
							adapter_third.notifyDataSetChanged();
						
						isOverdue_third = false;
						break;

					case 6:
						if (isOverdue_forth) {
							if (entryList_forth != null)
								entryList_forth.clear();
						}
						
						hideFooterView(lv_forth, footer_forth);
						if (null != adapter_forth)
							adapter_forth.notifyDataSetChanged();
						
						isOverdue_forth = false;
						break;

					default:
						break;
					}
					
					showEmptyView(flag.flag);
				}
				break;
				
			// This state opens SwitchAccountActivity and changes no list. The refresh and exposure
			// steps below still run.
			case 10003:
				Intent intent = new Intent(activity, SwitchAccountActivity.class);
				activity.startActivity(intent);
				break;

			default:
				// flag is always assigned on this path, so any other resultState shows the error
				// state and rolls back the page index.
				if(flag !=null)
					showErrorView(flag.flag);
				break;
			}
		} else {
			// A null response, a wrong tag or a bad flag falls back to the error view when the
			// flag can still name a tab.
			if(flagBase != null && flagBase instanceof FavoriteFlag)
			showErrorView(((FavoriteFlag)flagBase).flag);
		}
		
		if(flagBase != null && flagBase instanceof FavoriteFlag)
			refreshViewComplete(((FavoriteFlag)flagBase).flag);
		
		// Exposure is queued for all four lists whichever tab answered, including after errors.
		ActivityRunner.post(activity, new Runnable() {
			@Override
			public void run() {
				doExpose();
			}
		});
	}
	
	/**
	 * Reports the visible rows of every list to RecyclerViewHelper, whether or not that list is
	 * the one on screen.
	 */
	private void doExpose() {
		RecyclerViewHelper.exposeListViewChildren(lv_forth);
		RecyclerViewHelper.exposeListViewChildren(lv_first);
		RecyclerViewHelper.exposeListViewChildren(lv_second);
		RecyclerViewHelper.exposeListViewChildren(lv_third);
	}

	/**
	 * Switches a tab, chosen by resource type rather than tab number, to its empty state only when
	 * the list is null or empty. It hides the list, shows the placeholder and shows the refresh
	 * group's error view. resetTabPanel later reads that error view to skip reloading a tab
	 * already known to be empty.
	 */
	private void showEmptyView(int flag) {
		switch (flag) {
		case 5:
			if(entryList_first == null || entryList_first.isEmpty()) {
				if(lv_first != null)
					lv_first.setVisibility(View.GONE);
				
				if(none_first != null)
					none_first.setVisibility(View.VISIBLE);
				
				if(rg_first != null)
					rg_first.showErrorView();
			}
			break;

		case 8:
			if(entryList_second == null || entryList_second.isEmpty()) {
				if(lv_second != null)
				lv_second.setVisibility(View.GONE);
				
				if(none_second != null)
				none_second.setVisibility(View.VISIBLE);
				
				if(rg_second != null)
				rg_second.showErrorView();
			}
			break;

		case 11:
			if(entryList_third == null || entryList_third.isEmpty()) {
				if(lv_third != null)
				lv_third.setVisibility(View.GONE);
				
				if(none_third != null)
				none_third.setVisibility(View.VISIBLE);
				
				if(rg_third != null)
				rg_third.showErrorView();
			}
			break;

		case 6:
			if(entryList_forth == null || entryList_forth.isEmpty()) {
				if(lv_forth != null)
				lv_forth.setVisibility(View.GONE);
				
				if(none_forth != null)
				none_forth.setVisibility(View.VISIBLE);
				
				if(rg_forth != null)
				rg_forth.showErrorView();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Undoes the page increment made by the scroll listeners before a request, so a retry asks for
	 * the same page again. For example, a failed request for page 3 sets pageIndex back to 2, and
	 * the next scroll asks for 3 again. The index never goes below 1. The empty state shows only
	 * when there are no rows, but the network toast shows every time.
	 */
	private void showErrorView(int flag) {
		switch (flag) {
		case 5:
			if(pageInfo_first != null && pageInfo_first.pageIndex > 1)
				pageInfo_first.pageIndex--;
			
			if(entryList_first == null || entryList_first.isEmpty()) {
				if(lv_first != null)
					lv_first.setVisibility(View.GONE);
				
				if(none_first != null)
					none_first.setVisibility(View.VISIBLE);
				
				if(rg_first != null)
					rg_first.showErrorView();
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;

		case 8:
			if(pageInfo_second != null && pageInfo_second.pageIndex > 1)
				pageInfo_second.pageIndex--;
			
			if(entryList_second == null || entryList_second.isEmpty()) {
				if(lv_second != null)
					lv_second.setVisibility(View.GONE);
				
				if(none_second != null)
					none_second.setVisibility(View.VISIBLE);
				
				if(rg_second != null)
					rg_second.showErrorView();
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;

		case 11:
			if(pageInfo_third != null && pageInfo_third.pageIndex > 1)
				pageInfo_third.pageIndex--;
			
			if(entryList_third == null || entryList_third.isEmpty()) {
				if(lv_third != null)
					lv_third.setVisibility(View.GONE);
				
				if(none_third != null)
					none_third.setVisibility(View.VISIBLE);
				
				if(rg_third != null)
					rg_third.showErrorView();
				
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;

		case 6:
			if(pageInfo_forth != null && pageInfo_forth.pageIndex > 1)
				pageInfo_forth.pageIndex--;
			
			if(entryList_forth == null || entryList_forth.isEmpty()) {
				if(lv_forth != null)
					lv_forth.setVisibility(View.GONE);
				
				if(none_forth != null)
					none_forth.setVisibility(View.VISIBLE);
				
				if(rg_forth != null)
					rg_forth.showErrorView();
			}
			ToastUtil.showToast(R.string.meta_network_error);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Tags each request with its resource type (5, 8, 11 or 6). The response and error handlers
	 * cast it back and switch on flag to pick the tab. It is an inner class, so each instance
	 * holds this detail object.
	 */
	public class FavoriteFlag extends FlagBase{
		public FavoriteFlag(int flag) {
			super(flag);
		}
	}

	/**
	 * Ends the pull-refresh animation for the tab with this resource type and clears its overdue
	 * mark, so a later append is not mistaken for a refresh.
	 */
	private void refreshViewComplete(int tag){
		switch (tag) {
		case 5:
			if ( rg_first != null && rg_first.isRefreshing())
				rg_first.finishRefresh();
			
			isOverdue_first = false;
			break;

		case 8:
			if ( rg_second != null && rg_second.isRefreshing())
				rg_second.finishRefresh();
			
			isOverdue_second = false;
			break;

		case 11:
			if ( rg_third != null && rg_third.isRefreshing())
				rg_third.finishRefresh();
			
			isOverdue_third = false;
			// falls through: the forth tab's refresh is completed as well

		case 6:
			if ( rg_forth != null && rg_forth.isRefreshing())
				rg_forth.finishRefresh();
			
			isOverdue_forth = false;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Tab 1's pager. When scrolling stops it runs an exposure pass. While scrolling it loads the
	 * next page once no request is pending, pages remain, and the last visible row reaches the
	 * count from getTotalCount.
	 */
	private AbsListView.OnScrollListener onScrollListener_first = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				if (scrollState == SCROLL_STATE_IDLE){
					doExpose();
				}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Waits while mCall holds a request not yet reported executed, so rapid onScroll
			// callbacks do not send the same page twice.
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())) {
				if (pageInfo_first == null || pageInfo_first.pageIndex >= pageInfo_first.pageNum)
					return;
				if ((firstVisibleItem + visibleItemCount) >= getTotalCount(totalItemCount, lv_first, footer_first)){
					final FavoriteFlag flag = new FavoriteFlag(5);
					// pageIndex is incremented before the request is sent. For example, pageIndex
					// 1 with pageNum 3 requests pi=2, and a failure rolls it back through
					// showErrorView.
					ContentValues sentContentValues = getContentValues(++pageInfo_first.pageIndex, 5);
					String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
					// Later pages get no filePath, so only page 1 is associated with a cache path.
					HttpHelper.Builder builder = httpHelper.builder();
					builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
					builder.forcePull = true;
					builder.tag = 1003;
					builder.url = requestUrl;
					builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
						@Override
						public void onError(int errorCode, @Nullable Throwable error) {
							getUserFavoriteResponseError(flag);
						}
						
						@Override
						public void onRequestStart(@NonNull RequestHandle handle) {
							mCall = handle;
						}

						@Override
						public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
							getUserFavoriteResponsePulled(response, 1003,	flag);
						}
					};
					builder.get();
				}
			}
		}
	};



	/**
	 * Tab 2's pager (resource type 8). It loads more exactly like tab 1 but does not run an
	 * exposure pass when scrolling stops.
	 */
	private AbsListView.OnScrollListener onScrollListener_second = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())) {
				if (pageInfo_second == null || pageInfo_second.pageIndex >= pageInfo_second.pageNum)
					return;
				if ((firstVisibleItem + visibleItemCount) >= getTotalCount(totalItemCount, lv_second, footer_second)){
					final FavoriteFlag flag = new FavoriteFlag(8);
					ContentValues sentContentValues = getContentValues(++pageInfo_second.pageIndex, 8);
					String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
					HttpHelper.Builder builder = httpHelper.builder();
					builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
					builder.forcePull = true;
					builder.tag = 1003;
					builder.url = requestUrl;
					builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
						@Override
						public void onError(int errorCode, @Nullable Throwable error) {
							getUserFavoriteResponseError(flag);
						}
						
						@Override
						public void onRequestStart(@NonNull RequestHandle handle) {
							mCall = handle;
						}

						@Override
						public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
							getUserFavoriteResponsePulled(response, 1003,	flag);
						}
					};
					builder.get();
				}
			}
		}
	};



	/**
	 * Tab 3's pager (resource type 11). It works the same as tab 2's.
	 */
	private AbsListView.OnScrollListener onScrollListener_third = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())) {
				if (pageInfo_third == null || pageInfo_third.pageIndex >= pageInfo_third.pageNum)
					return;
				if ((firstVisibleItem + visibleItemCount) >= getTotalCount(totalItemCount, lv_third, footer_third)){
					final FavoriteFlag flag = new FavoriteFlag(11);
					ContentValues sentContentValues = getContentValues(++pageInfo_third.pageIndex, 11);
					String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
					HttpHelper.Builder builder = httpHelper.builder();
					builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
					builder.forcePull = true;
					builder.tag = 1003;
					builder.url = requestUrl;
					builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
						@Override
						public void onError(int errorCode, @Nullable Throwable error) {
							getUserFavoriteResponseError(flag);
						}
						
						@Override
						public void onRequestStart(@NonNull RequestHandle handle) {
							mCall = handle;
						}

						@Override
						public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
							getUserFavoriteResponsePulled(response, 1003,	flag);
						}
					};
					builder.get();
				}
			}
		}
	};

	/**
	 * Tab 4's pager (resource type 6). It works the same as tab 2's.
	 */
	private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())) {
				if (pageInfo_forth == null || pageInfo_forth.pageIndex >= pageInfo_forth.pageNum)
					return;
				if ((firstVisibleItem + visibleItemCount) >= getTotalCount(totalItemCount, lv_forth, footer_forth)){
					final FavoriteFlag flag = new FavoriteFlag(6);
					ContentValues sentContentValues = getContentValues(++pageInfo_forth.pageIndex, 6);
					String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
					HttpHelper.Builder builder = httpHelper.builder();
					builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
					builder.forcePull = true;
					builder.tag = 1003;
					builder.url = requestUrl;
					builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
						@Override
						public void onError(int errorCode, @Nullable Throwable error) {
							getUserFavoriteResponseError(flag);
						}
						
						@Override
						public void onRequestStart(@NonNull RequestHandle handle) {
							mCall = handle;
						}

						@Override
						public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
							getUserFavoriteResponsePulled(response, 1003,	flag);
						}
					};
					builder.get();
				}
			}
		}
	};

	/**
	 * Selects tab 1 and reloads the panels. onCreate calls it after the views exist.
	 */
	public void showFirstTab() {
		tab = 1;
		resetTabPanel();
	}

	/**
	 * Cancels pending work, hides all eight panels, ends the refresh animation on the tabs not
	 * selected, then shows the selected tab. It sends a listing request only when that tab's list
	 * is empty and its refresh group is not already showing the error view. A tab already shown as
	 * empty or failed is therefore not fetched again on a switch.
	 */
	private void resetTabPanel(){
		hideWaitting();
		if(httpHelper != null)
			httpHelper.cancelAll();
		if(mCall != null)
		{
			mCall.cancel();
			mCall = null;
		}
		
		panel_first.setVisibility(View.INVISIBLE);
		panel_none_first.setVisibility(View.INVISIBLE);
		panel_second.setVisibility(View.INVISIBLE);
		panel_none_second.setVisibility(View.INVISIBLE);
		panel_third.setVisibility(View.INVISIBLE);
		panel_none_third.setVisibility(View.INVISIBLE);
		panel_forth.setVisibility(View.INVISIBLE);
		panel_none_forth.setVisibility(View.INVISIBLE);
		
		forceRefreshComplete();
		switch (tab) {
		case 1:
			panel_first.setVisibility(View.VISIBLE);
			panel_none_first.setVisibility(View.VISIBLE);
			// The error view is shown both for failures and for empty results, so either one
			// suppresses the automatic load until the user pulls to refresh.
			if (entryList_first != null && entryList_first.isEmpty() && !rg_first.isErrorViewShowing()) {
				final FavoriteFlag flag = new FavoriteFlag(5);
				ContentValues sentContentValues = getContentValues(pageInfo_first.pageIndex, 5);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);
				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = pageInfo_second.pageIndex == 1 ? path : null;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003,	flag);
					}
				};
				builder.get();
				// The waiting indicator is hidden by either response handler and at the start of
				// the next resetTabPanel.
				showWaitting();
			}
			break;
		case 2:
			panel_second.setVisibility(View.VISIBLE);
			panel_none_second.setVisibility(View.VISIBLE);
			if (entryList_second != null && entryList_second.isEmpty() && !rg_second.isErrorViewShowing()) {
				final FavoriteFlag flag = new FavoriteFlag(8);
				ContentValues sentContentValues = getContentValues(pageInfo_second.pageIndex, 8);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues);

				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				// Only a page-1 request carries the cache path. A later page is sent with no
				// filePath.
				builder.filePath = pageInfo_second.pageIndex == 1 ? path : null;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003,	flag);
					}
				};
				builder.get();
				showWaitting();
			}
			break;
		case 3:
			panel_third.setVisibility(View.VISIBLE);
			panel_none_third.setVisibility(View.VISIBLE);
			if (entryList_third != null && entryList_third.isEmpty() && !rg_third.isErrorViewShowing()) {
				final FavoriteFlag flag = new FavoriteFlag(11);
				ContentValues sentContentValues = getContentValues(pageInfo_third.pageIndex, 11);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues); 

				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = pageInfo_third.pageIndex == 1 ? path : null;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003,	flag);
					}
				};
				builder.get();
				showWaitting();
			}
			break;
		case 4:
			panel_forth.setVisibility(View.VISIBLE);
			panel_none_forth.setVisibility(View.VISIBLE);
			if (entryList_forth != null && entryList_forth.isEmpty() && !rg_forth.isErrorViewShowing()) {
				final FavoriteFlag flag = new FavoriteFlag(6);
				ContentValues sentContentValues = getContentValues(pageInfo_forth.pageIndex, 6);
				String path = DataCacheUtil.getNdDataPath(1003,flag,sentContentValues,ProtocolData.GetUserFavoriteResponse.class);
				String requestUrl = MetaDetailHelper.getUrl(1003,sentContentValues); 

				HttpHelper.Builder builder = httpHelper.builder();
				builder.dataClass = ProtocolData.GetUserFavoriteResponse.class;
				builder.forcePull = true;
				builder.tag = 1003;
				builder.url = requestUrl;
				builder.filePath = pageInfo_forth.pageIndex == 1 ? path : null;
				builder.callback = new HttpCallback<ProtocolData.GetUserFavoriteResponse>(0) {
					@Override
					public void onError(int errorCode, @Nullable Throwable error) {
						getUserFavoriteResponseError(flag);
					}
					
					@Override
					public void onRequestStart(@NonNull RequestHandle handle) {
						mCall = handle;
					}

					@Override
					public void onPulled(@Nullable ProtocolData.GetUserFavoriteResponse response) {
						getUserFavoriteResponsePulled(response, 1003,	flag);
					}
				};
				builder.get();
				showWaitting();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ends the pull-refresh animation on every tab except the selected one, so a refresh left
	 * running on a tab being hidden does not keep spinning.
	 */
	private void forceRefreshComplete() {
		if (rg_first != null && rg_first.isRefreshing() && tab != 1)
			rg_first.finishRefresh();
		
		if (rg_second != null && rg_second.isRefreshing() && tab != 2)
			rg_second.finishRefresh();
		
		if (rg_third != null && rg_third.isRefreshing() && tab != 3)
			rg_third.finishRefresh();
		
		if (rg_forth != null && rg_forth.isRefreshing() && tab != 4)
			rg_forth.finishRefresh();
	}
	
	/**
	 * Opens the tapped favorite's actionUrl and records a view event with its bookID. Rows that
	 * are not Favorite objects, such as footers, skip both steps, but the Sensors list tracking
	 * runs for every tap.
	 */
	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object object = parent.getItemAtPosition(position);
			if (object instanceof ProtocolData.Favorite) {
				ProtocolData.Favorite book = (ProtocolData.Favorite)object;
				metaAction(activity, book.actionUrl);
				EventTracker.trackViewSimpleEvent(view, book.bookID, null, TrackingConstants.favoriteChannelBookList.positionId);
			}

			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	/**
	 * Maps the selected tab to its resource type (tab 2 to 8, 3 to 11, 4 to 6, anything else to 5)
	 * and opens the operation menu for Favorite rows only. It returns true in every case, so the
	 * long press is always consumed.
	 */
	private final AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Object object = parent.getItemAtPosition(position);
			ProtocolData.Favorite favorite = null;
			if(object instanceof ProtocolData.Favorite) {
				favorite = (ProtocolData.Favorite)object;
			}
			
			int which = 5;
			switch (tab) {
			case 2:
				which = 8;
				break;
			case 3:
				which = 11;
				break;
			case 4:
				which = 6;
				break;
			default:
				which = 5;
				break;
			}
			if(favorite != null) {
				showDialog(favorite, which);
			}
			return true;
		}
	};
	
	/**
	 * Shows the delete confirmation. whichDelete picks both the message and the action: 1 deletes
	 * this entry and 2 clears every favorite of resType. Other values keep the default message,
	 * and confirming does nothing.
	 */
	private void showConfirmDialog(ProtocolData.Favorite entry, final int resType) {
		// confirm delete
		int contentId = R.string.common_dialog_delMsg;
		
		switch (whichDelete) {
		case 1:
			contentId = R.string.common_dialog_delMsg;
			break;
		case 2:
			contentId = R.string.clear_favorite_hint;
			break;
		default:
			break;
		}
		
		final SimpleDialog dialogUtil = new SimpleDialog(activity, 0, contentId,
				R.string.cancel,
				R.string.common_btn_confirm);
		
		// The dialog is shown only while the activity is alive, but the callback is still assigned
		// either way.
		if (!activity.isFinishing() && !activity.isDestroyed())
			dialogUtil.show();
		
		dialogUtil.callback = new SimpleDialog.ButtonCallback()
		{
			
			@Override
			public void doButton1()
			{
				dialogUtil.dismiss();
			}
			
			@Override
			public void doButton2()
			{
				switch (whichDelete) {
				case 1:
					requestDeleteCurrentItem(entry, resType);
					break;
				case 2:
					requestDeleteAllFavorite(resType);
					break;
				default:
					break;
				}
			}
		};
		dialogUtil.setCanceledOnTouchOutside(true);
	}
	/**
	 * Shows the operation menu from the history_operation_2 array for one favorite. A choice that
	 * sets whichDelete to 1 or 2 leads to showConfirmDialog with the same entry and resource type.
	 */
	private void showDialog(final ProtocolData.Favorite entry, final int resType) {

		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity, R.style.new_dialog, true);
		
		builder.setItems(ApplicationInit.appContext.getResources().getStringArray(R.array.history_operation_2),
				new DialogInterface.OnClickListener() {  
                     @Override  
                     @SensorsDataInstrumented
                     public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The tapped index is shifted by one: the first item sets whichDelete to 1
						// (delete this entry) and the second sets it to 2 (clear the list).
						switch (which + 1) {
						case 0:
							whichDelete = 0;
							if(entry != null && !TextUtils.isEmpty(entry.actionUrl))
								metaAction(activity, entry.actionUrl);
							break;
						case 1:
							whichDelete = 1;
							break;
						case 2:
							whichDelete = 2;
							break;
						default:
							break;
						}
						
						// The confirmation follows only for the two delete choices, and only while
						// activity is set.
						if(activity != null) {
							if(whichDelete == 1 || whichDelete == 2)
								showConfirmDialog(entry, resType);
						}

						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}  
              });
		
		final CommonDialog cDialog = builder.create();
		// The menu is shown only while the activity is neither destroyed nor finishing.
		if(activity != null && !activity.isDestroyed() && !activity.isFinishing())
			cDialog.show();
	}
}
