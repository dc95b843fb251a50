/*
 * Builds a list row holding a horizontal ViewPager that cycles through gift entries on a timer.
 * getView creates or reuses the pager and its adapter, and bindItem loads the item's children into
 * the adapter and starts auto-scrolling. The adapter reports the item count times 200 pages and
 * maps each page back with a modulo, so the pager keeps moving forward through repeated items. The
 * pager's scroller is swapped by reflection for DurationScroller, so every page change animates
 * over a configured time. Each page opens a StyleActivity on click, with a per-view throttle.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style20;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.ndaction.ReadBtyeNdAction;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.view.StyleAvatarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GiftScrollItemCreator extends BaseCreator<FormChild> {
	
	public static final String CLASS_NAME = "com.tormelin.zone.adapter.creator.GiftScrollItemCreator";
	/**
	 * The item last bound by bindItem; one field for the whole creator, so it tracks only the most
	 * recent row bound.
	 */
	private FormChild currentData;

	private int itemWidth;
	private int itemHeight;
	private int spacing;
	
	public class ItemPagerAdapter extends PagerAdapter {
		/**
		 * Multiplier for the reported page count when there are at least two items.
		 */
		private static final int PAGE_LIMIT = 200;
		private Context context;
		private IDrawablePullover pullover;
		private ArrayList<ProtocolData.PortalItem_Style20> items;
		
		public ItemPagerAdapter(Context context, IDrawablePullover pullover) {
			super();
			this.context = context;
			this.pullover = pullover;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg1) {
			// Detached pages go to recycledViews, from which createItemView takes its next view.
			if(arg1 != null && arg1 instanceof View){
				View view = (View)arg1;
				container.removeView((View) arg1);
				this.recycledViews.add(view);
			}
		}

		public int getItemCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		
		// 回收的页面，供复用
		private List<View> recycledViews = new ArrayList<View>(2);

		/**
		 * PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page.
		 */
		@Override
		public int getItemPosition(Object object) {
			return -2;
		}

		/**
		 * Takes the most recently recycled view if there is one; otherwise it inflates a new view
		 * and builds its ItemHolder tag once. The view is rebound in both cases.
		 */
		private View createItemView(int position,ArrayList<ProtocolData.PortalItem_Style20> items) {
			if(items == null || items.isEmpty() || position >= items.size())
				return null;

			ProtocolData.PortalItem_Style20 data = (ProtocolData.PortalItem_Style20)items.get(position);
			View itemView = null;
			if(recycledViews.size() > 0){
				itemView = recycledViews.remove(recycledViews.size()-1);
			}
			if (itemView == null) { 
				itemView = LayoutInflater.from(context).inflate(
						R.layout.style_gift_form, null);
				ItemHolder giftItem = new ItemHolder();
				giftItem.rootView = itemView;
				giftItem.avatarView = (StyleAvatarView) itemView.findViewById(R.id.user_head);
				giftItem.nameView = (TextView) itemView.findViewById(R.id.user_name);
				giftItem.giftView = (TextView) itemView.findViewById(R.id.user_gift);
				giftItem.giftImage = (ImageView)itemView.findViewById(R.id.img_gift);
				giftItem.avatarView.setAvatarSelector(null);
				giftItem.rootView.setBackgroundResource(R.drawable.bg_style_item_selector);
				itemView.setTag(giftItem);
			}
			bindItemView((ItemHolder)itemView.getTag(), data, pullover);
			return itemView;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps a virtual page to a real item, e.g. with 3 items page 7 shows item 1.
			position = getItemCount() == 0 ? position : position % getItemCount();
			if(items == null || items.isEmpty() || position >= items.size())
				return null;
			View itemView = createItemView(position, items);
			if(itemView != null){
				container.addView(itemView);
				return itemView;
			}
			return null;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getCount() {
			// With one item the count stays 1, so a single item does not loop.
			int count = getItemCount();
			if (count > 1) {
				return count * PAGE_LIMIT;
			}
			return count;
		}
		
		public void setItems(ArrayList<ProtocolData.PortalItem_Style20> items){
			this.items = items;
			notifyDataSetChanged();
		}

	}
	
	public class MyViewPager extends ViewPager {

		/**
		 * The scroller is created after the field initializers run, so it starts with a 3000 ms
		 * duration. If the reflection fails, the exception is only printed.
		 */
		public MyViewPager(Context context) {
			super(context);
			Field mScroller = null;
			try {
				mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				scroller = new DurationScroller(getContext(), new LinearInterpolator());
				scroller.setDuration2(oneScreenDuration);
				mScroller.set(this, scroller);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		private int oneScreenDuration = 3000;
		private int intervalTime = 3000;
		
		public int currentIndex;
		
		/**
		 * Each run moves to currentIndex with animation, advances the index modulo the page count,
		 * and reschedules itself. With the default 3000 ms interval and 3000 ms animation, a page
		 * change starts every 6000 ms.
		 */
		public Runnable autoScrollTask = new Runnable(){
			@Override
			public void run() {
				if (getAdapter().getCount() == 0) {
					return;
				}
				MyViewPager.this.setCurrentItem(currentIndex, true);
				currentIndex = (currentIndex + 1) % getAdapter().getCount();
				MyViewPager.this.postDelayed(autoScrollTask, intervalTime + oneScreenDuration);
			}
		};
		
		/**
		 * Removes any pending run, so at most one chain of autoScrollTask is scheduled; the next
		 * chain starts at index 1.
		 */
		public void stopAutoScroll(){
			this.removeCallbacks(autoScrollTask);
			currentIndex = 1;
		}
		
		/**
		 * Any pending run is removed first, so repeated calls do not stack; the first move comes
		 * after intervalTime.
		 */
		public void startAutoScroll(){
			this.removeCallbacks(autoScrollTask);
			this.postDelayed(autoScrollTask, intervalTime);
		}

		/**
		 * The pager never intercepts touches, so swipes do not page it and taps reach the page
		 * views.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return false;
		}

		public void onPause() {
			stopAutoScroll();
		}

		public void onResume() {
			startAutoScroll();
		}

		public void setDuration(int duration) {
			this.oneScreenDuration = duration;
		}
		DurationScroller scroller;
		/**
		 * Takes seconds and applies the value to the scroller at once, e.g. 2 becomes 2000 ms.
		 */
		public void setAnimateOneScreenTimer(int animateTimer) {
			oneScreenDuration = animateTimer * 1000;
			scroller.setDuration2(oneScreenDuration);
		}

		/**
		 * Takes seconds; the value is used from the next scheduled run onward.
		 */
		public void setAnimateTimer(int animateTimer) {
			this.intervalTime = animateTimer * 1000;
		}
	}
	
	public class PagerHolder implements Holder {
		public MyViewPager pager;
		public ItemPagerAdapter adapter;
	}

	/**
	 * A new item reloads the timers from its first child, replaces the adapter items and restarts
	 * scrolling. Rebinding the same item only restarts the timer. The item's children must be a
	 * list of PortalItem_Style20.
	 */
	protected void bindItem(PagerHolder holder, FormChild item, IDrawablePullover pullover, Context context)
	{
		if (currentData != item) {
			currentData = item;
			ArrayList<ProtocolData.PortalItem_Style20> items = (ArrayList<ProtocolData.PortalItem_Style20>)item.children;
			if(!items.isEmpty()){
				ProtocolData.PortalItem_Style20 firstData = items.get(0);
				int animateTimer = firstData.animateTimer;
				int oneScreenTimer = firstData.animateOneScreenTimer;
				int animateType = firstData.animateType;
				if (animateType != NdDataConst.AnimateType.TO_TOP.value
						&& animateType != NdDataConst.AnimateType.TO_BOTTOM.value
						&& animateType != NdDataConst.AnimateType.TO_LEFT.value) {
					int value = NdDataConst.AnimateType.TO_RIGHT.value;
				}
				holder.pager.setAnimateTimer(animateTimer);
				holder.pager.setAnimateOneScreenTimer(oneScreenTimer);
			}
			holder.adapter.setItems(items);
			holder.pager.startAutoScroll();
		}else{
			holder.pager.onResume();
		}
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@SensorsDataInstrumented
		@Override
		public void onClick(final View v) {
			// Clicks on the same view within 1000 ms are dropped but still tracked.
			if (!ClickThrottle.isClickAllowed(v.hashCode(), 1000)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			Context context = v.getContext();
			ProtocolData.PortalItem_Style20 style = (ProtocolData.PortalItem_Style20) v.getTag(R.id.style_form_data);
			final String href = style.contentHref;
			NdActionRunner.execute(v, href,new ReadBtyeNdAction.ActionCallback() {
				@Override
				public boolean onAction(int id,BaseNdAction.ActionRequest entity) {
					// URLs that start with the readbyte action open StyleActivity directly. Other
					// URLs are rebuilt from their id and restype before opening it. No page opens
					// when the parsed id is empty.
					if (entity != null) {
						String urlString = entity.getActionUrl();
						if (urlString.indexOf("ndaction:readbyte") == 0) {
							Bundle bundle = new Bundle(); bundle.putString("code_visit_url", urlString);

							Intent intent = new Intent(context, StyleActivity.class);
							intent.putExtras(bundle);
							context.startActivity(intent);

						} else {
							// The id lies between the last "&id=" and the last "&", or the end of
							// the URL when no "&" follows, e.g. "&id=42&x" gives "42". type stays
							// -1 when the restype text does not parse.
							int idStart = urlString.lastIndexOf("&id=") + 4;
							int idEnd = urlString.lastIndexOf("&");
							String id_ = urlString.substring(idStart, idEnd < idStart ? urlString.length() : idEnd);
							int type = -1;
							// &restype=(1)"
							try {
								type = Integer.valueOf( urlString.substring(urlString.indexOf("restype=") + 8, urlString.indexOf(")")));
							} catch (Throwable e) {
							}

							if (!TextUtils.isEmpty(id_)) {
								Bundle bundle = new Bundle();
								urlString = CommonUtil.buildUrl(type, id_);
								bundle.putString(
										"code_visit_url", urlString);
								bundle.putInt("PARAM_MODEL_CODE", 1);

								Intent intent = new Intent(context, StyleActivity.class);

								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						}
					}
					return false;
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private class ItemHolder{
		StyleAvatarView avatarView;
		TextView nameView;
		TextView giftView;
		ImageView giftImage;
		View rootView;
	}
	
	private void bindItemView(ItemHolder holder, ProtocolData.PortalItem_Style20 data, IDrawablePullover pullover){
		// The entry must be a PortalClientItem_style20, because the gift text comes from its
		// content_ field.
		PortalClientItem_style20 data2 = (PortalClientItem_style20) data;
		
		holder.avatarView.setDrawablePullover(pullover);
		holder.avatarView.setAvatarUrl(data.leftIcon);
		holder.avatarView.setVisibility(StringUtil.isEmpty(data.leftIcon) ? View.GONE
				: View.VISIBLE);
		holder.nameView.setText(data.left);
		holder.nameView.setVisibility(StringUtil.isEmpty(data.left) ? View.GONE
				: View.VISIBLE);
		holder.giftView.setText(data2.content_);
		holder.giftView.setVisibility(StringUtil.isEmpty(data.content) ? View.GONE : View.VISIBLE);
		pullover.pullForImageView(data.rightIcon,R.drawable.present_ticket, holder.giftImage);
		holder.giftImage.setVisibility(View.VISIBLE);
		// The click listener reads the entry back from this tag.
		holder.rootView.setTag(R.id.style_form_data, data);
		holder.rootView.setOnClickListener(itemClickListener);
	}

	public android.widget.AbsListView.LayoutParams createLayoutParams(
			Context context) {
		android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
				android.widget.AbsListView.LayoutParams.FILL_PARENT,
				android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
		// Full screen width with a fixed height; the sizes are also stored in itemWidth and
		// itemHeight.
		layoutParams.height = itemHeight = (int) DimenUtils.getDimension(R.dimen.syt_gift_item_height);
		layoutParams.width = itemWidth =  context.getResources().getDisplayMetrics().widthPixels;
		return layoutParams;
	}

	@Override
	public View getView(Context context, IDrawablePullover pullover,
							   FormChild item, View convertView, ViewGroup parent) {
		
		MyViewPager vp = null;
		PagerHolder holder = null;
		// A convertView without a Holder tag is not reused and a new pager is built. currentData
		// is reset so bindItem loads the item into the new adapter.
		if(convertView == null || !(convertView.getTag() instanceof Holder)){
			vp = new MyViewPager(context);
			vp.setLayoutParams(createLayoutParams(context));
			ItemPagerAdapter adapter = new ItemPagerAdapter(context, pullover);
			
			vp.setAdapter(adapter);
			holder = new PagerHolder();
			holder.pager = vp;
			holder.adapter = adapter;
			
			currentData = null;

			convertView = vp;
			convertView.setTag(holder);
		}else{
			holder = (PagerHolder)convertView.getTag();
		}
		
		bindItem(holder, item, pullover, context);
		
		return convertView;
	}

	/**
	 * Scroller that ignores any duration passed to startScroll and always uses the one set through
	 * setDuration2.
	 */
	public class DurationScroller extends Scroller {
		private int duration = 3000;

		public void setDuration2(int duration) {
			this.duration = duration;
		}

		public DurationScroller(Context context) {
			super(context);
		}

		public DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

	}
}
