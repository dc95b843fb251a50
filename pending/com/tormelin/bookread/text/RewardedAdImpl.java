/*
 * Shows a bottom popup where the reader picks a gift for a book, sets a quantity and sends it,
 * paying coins only for the quantity beyond the gift's remaining count. loadGifts fetches request
 * 40018 into a ViewPager whose pages are GridViews of gridCount gifts each. Gifts are addressed by
 * a global index into the full list, and each page's grid adapter and click listener carry that
 * page's first index to convert local grid positions. selectedIndex, chapterGiftIndex and the
 * holder's balance and totalCost link selection, the quantity watcher and sendGift, which posts
 * request 40019 and updates counts and balance on success.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.PagerIndicator;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BookGiftInfo;
import com.tormelin.netprotocol.ProtocolData.Response_40006;
import com.tormelin.netprotocol.ProtocolData.Response_40018;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils2;
import display.DisplayUtils;

/**
 * Acts as the click listener for every view passed to setClickListeners, so all button handling
 * runs through onClick.
 */
public class RewardedAdImpl extends BaseUserWindow<RewardedAdImpl.GiftViewHolder> implements View.OnClickListener {
    /**
     * Gift id whose list position loadGifts records in chapterGiftIndex; sendGift lowers that
     * gift's leftCount when this gift is the one sent.
     */
    public final static int CHAPTER_GIFT_ID = 6;
    /**
     * Gifts per pager page, read from the chapterreward_grid_count integer resource; a global
     * index maps to page index / gridCount and to slot index % gridCount on that page.
     */
    public final int gridCount;
    public Context context;
    /**
     * Global index of the chosen gift in the full list, or -1 for none; read by grid cells for
     * highlighting, by the quantity watcher and by sendGift.
     */
    public int selectedIndex = -1;
    public GiftViewHolder viewHolder2;
    public String bookId;
    public int bookType;
    public IDrawablePullover imageLoader;
    /**
     * In the shown code this value is only an offset added to page numbers in gridTag, never
     * applied as a color.
     */
    public final int highlightColor = 0xFCABCDEF;
    public final boolean enabled;
    public SuccessCallback callback;
    /**
     * Position of the gift with id CHAPTER_GIFT_ID in the loaded list; stays -1 while loadGifts
     * has not found one.
     */
    public int chapterGiftIndex = -1;

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Uses book type 0 and no success callback.
     */
    public RewardedAdImpl(Context context, String bookId) {
        this(context, bookId, 0);
    }

    /**
     * Builds the window without a success callback.
     */
    public RewardedAdImpl(Context context, String bookId, int bookType) {
        this(context, bookId, bookType, null);
    }

    /**
     * gridCount and imageLoader are set before the adapter is built and gifts are requested,
     * because page building and the response handler both depend on them.
     */
    public RewardedAdImpl(Context context, String bookId, int bookType, SuccessCallback callback) {
        super(context, null);
        enabled = true;
        this.context = context;
        this.bookType = bookType;
        this.bookId = bookId;
        this.callback = callback;
        this.imageLoader = DrawablePulloverFactory.createDrawablePullover();
        gridCount = context.getResources().getInteger(R.integer.chapterreward_grid_count);
        viewHolder2 = getViewHolder();

        // The adapter is attached while still empty; its getCount returns 0 until loadGifts
        // supplies items.
        viewHolder2.giftAdapter = new GiftPagerAdapter2(this.context, this.imageLoader);
        viewHolder2.giftPager.setAdapter(viewHolder2.giftAdapter);
        loadGifts(viewHolder2);

        bindUserHead(viewHolder2.headView);
        // Routes taps on the charge text, outer root, quantity field, send text and the two step
        // buttons to onClick.
        setClickListeners(viewHolder2.chargeText,
                viewHolder2.root,
                viewHolder2.numberEdit,
                viewHolder2.sendText,
                viewHolder2.reduceButton,
                viewHolder2.addButton);
    }

    /**
     * Shows the loading view, then issues a cached GET for request 40018. On resultState 10000 the
     * handler fills the pager, indicator, balance and notice, hides loading and preselects index
     * 1. Any other resultState only shows the server's error message.
     */
    public final void loadGifts(final GiftViewHolder viewHolder) {
        viewHolder.loadingView.setVisibility(View.VISIBLE);

        HttpCallback<Response_40018> listener = new HttpCallback<Response_40018>(0) {
            @Override
            public void onPulled(@Nullable Response_40018 response) {
                if (10000 != response.resultState) {
                    ToastUtil.showToast(response.errMsg);
                    return;
                }

                ArrayList<BookGiftInfo> gifts = response.gifts;

                int gidx = 0;
                // Finds the first gift with id CHAPTER_GIFT_ID; the loop stops at the first match,
                // so a later duplicate is ignored.
                for (; gidx < gifts.size(); ++gidx) {
                    BookGiftInfo gift = gifts.get(gidx);
                    if (gift.id == CHAPTER_GIFT_ID) {
                        chapterGiftIndex = gidx;
                        break;
                    }
                }

                // Items are set before notifyDataSetChanged below so the pager computes its page
                // count from the new list.
                viewHolder.giftAdapter.setItems(gifts);

                int pageCount = 0;
                // Integer ceiling division: 9 gifts with gridCount 8 give (8 / 8) + 1 = 2 pages,
                // and 8 gifts give 1. The guard matters because an empty list would yield (-1 / 8)
                // + 1 = 1.
                if (gifts.size() != 0) {
                    pageCount = ((gifts.size() - 1) / gridCount) + 1;
                }
                viewHolder.pageIndicator.setCount(pageCount);
                // The indicator appears only with two or more pages and is reset to the first
                // page.
                if (pageCount > 1) {
                    viewHolder.pageIndicator.setVisibility(View.VISIBLE);
                    viewHolder.pageIndicator.setIndex(0);
                } else {
                    viewHolder.pageIndicator.setVisibility(View.GONE);
                }

                viewHolder.giftAdapter.notifyDataSetChanged();

                // updateBalance stores the coin count in the holder's selectedPosition field,
                // which sendGift later reads as the current balance.
                viewHolder.updateBalance(response.coin);
                viewHolder.noticeText.setText(response.noticeWord);
                viewHolder.loadingView.setVisibility(View.GONE);

                // Preselects index 1, the second gift, through selectGift.
                selectGift(1);
            }

            @Override
            public void onError(int errCode, @Nullable Throwable error) {
                ToastUtil.showToastRes(R.string.network_request_error);
            }
        };

        // The URL is built by MetaDetailHelper for request 40018; the request is tagged with the
        // same number and may be served from cache.
        String url = MetaDetailHelper.getUrl(40018, null);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.tag = 40018;
        builder.url = url;
        builder.useCache = true;
        builder.dataClass = Response_40018.class;
        builder.callback = listener;
        builder.get();
    }

    // tag under which the GridView of the given page is stored
    public Object gridTag(int page) {
        // The sum is autoboxed to an Integer, so findViewWithTag's equals check matches the tag
        // instantiateItem set for the same page.
        return page + highlightColor;
    }

    /**
     * Rebinds the cell of a global index. With gridCount 8, index 10 lies on page 1, while index
     * -1 maps to page 0 and is then rejected by refreshItemAt's range check. Nothing happens if
     * that page's grid is not currently in the pager.
     */
    public void refreshItem(final int index) {
        int page = index / gridCount;
        Object tag = gridTag(page);
        GridView gv = viewHolder2.giftPager.findViewWithTag(tag);
        refreshGridItem(gv, index);
    }

    /**
     * Hands the global index to the grid's own adapter, which converts it to a local position.
     */
    public void refreshGridItem(GridView gridView, int index) {
        if (gridView != null) {
            GiftGridAdapter gridAdapter = (GiftGridAdapter) gridView.getAdapter();
            gridAdapter.refreshItemAt(index, gridView);
        }
    }

    /**
     * Does nothing without a selection inside the loaded list.
     */
    public final void sendGift() {
        if (selectedIndex >= 0 && selectedIndex < viewHolder2.giftAdapter.items.size()) {
            int count = 0;

            // Empty, non-numeric or non-positive quantity text ends the call with no request and
            // no message.
            try {
                count = Integer.valueOf(viewHolder2.numberEdit.getText().toString());
                if (count <= 0) {
                    return;
                }
            } catch (Exception e) {
                return;
            }

            final BookGiftInfo gift = viewHolder2.giftAdapter.getItem2(selectedIndex);
            // Parameters of request 40019: book type and id, gift id, quantity and an empty
            // message.
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookType", bookType);
            netWriter.append("BookId", bookId);
            netWriter.append("GiftId", gift.id);
            netWriter.append("Num", count);
            netWriter.append("Msg", "");
            String url = netWriter.url(40019);

            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = Response_40006.class;
            builder.url = url;
            builder.useCache = true;
            // Copied into a final local so the anonymous callback can read it.
            final int finalCount = count;
            builder.callback = new HttpCallback<Response_40006>(0) {
                @Override
                public void onPulled(@Nullable Response_40006 response) {
                    if (10000 == response.resultState) {
                        ToastUtil.showMessage(response.msg);

                        // Captures the selection current when the response arrives; that cell is
                        // refreshed below.
                        int oldSelected = selectedIndex;

                        // Looked up at chapterGiftIndex whichever gift was sent, because tickets
                        // in the response are credited to that gift below.
                        BookGiftInfo chapterGiftObj = viewHolder2.giftAdapter.getItem2(chapterGiftIndex);
                        if (gift.id == CHAPTER_GIFT_ID) {
                            // Clamped at zero: a left count of 3 after sending 5 becomes 0, while
                            // 5 after sending 2 becomes 3.
                            if (chapterGiftObj.leftCount > finalCount) {
                                chapterGiftObj.leftCount -= finalCount;
                            } else {
                                chapterGiftObj.leftCount = 0;
                            }
                        }

                        // Tickets in the response are added to the chapter gift's left count.
                        if (response.ticket > 0) {
                            chapterGiftObj.leftCount += response.ticket;
                        }

                        refreshItem(oldSelected);
                        refreshItem(chapterGiftIndex);
                        // The new balance is the holder's stored balance minus the totalCost the
                        // quantity watcher computed, so 100 coins with a cost of 36 leaves 64.
                        viewHolder2.updateBalance(viewHolder2.selectedPosition - viewHolder2.totalCost);

                        ActivityMonitor.update();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (10011 == response.resultState) {
                        // resultState 10011 shows the not-enough-money message, and every other
                        // failing state shows the server's errMsg.
                        ToastUtil.showToast(context.getString(R.string.money_not_enough));
                    } else {
                        ToastUtil.showToast(response.errMsg);
                    }
                }

                @Override
                public void onError(int errCode, @Nullable Throwable error) {
                    ToastUtil.showToastRes(R.string.network_request_error);
                }
            };

            builder.get();
        }
    }

    /**
     * Stores the index and refreshes its cell, then passes it to highlightGift, which feeds the
     * page grid's item-click listener so the tap handling runs, including resetting the quantity
     * to 1.
     */
    public void selectGift(int index) {
        selectedIndex = index;
        refreshItem(index);
        highlightGift(selectedIndex);
    }

    /**
     * Clears focus first; the quantity field's focus listener also calls this method when focus is
     * lost.
     */
    public void hideKeyboard() {
        viewHolder2.numberEdit.clearFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewHolder2.numberEdit.getWindowToken(), 0);
    }

    /**
     * Steps the quantity by one and keeps it non-negative: 0 decreased would be -1 and is not
     * written back. Unparsable text leaves the field unchanged. Writing the text fires the
     * quantity watcher, which recomputes the cost.
     */
    public void adjustCount(boolean increase) {
        try {
            int value = Integer.valueOf(viewHolder2.numberEdit.getText().toString());

            if (increase) {
                value++;
            } else {
                value--;
            }

            if (value >= 0) {
                viewHolder2.numberEdit.setText("" + value);
            }

            // Moves the cursor after the last digit.
            viewHolder2.numberEdit.setSelection(viewHolder2.numberEdit.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both early returns and the normal path call trackViewOnClick exactly once, so every
        // click is recorded whether or not it is handled.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.id_send:
                // The send button must pass this second check before sendGift runs.
                if (!DisplayUtils.checkDeviceFlag(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                sendGift();
                break;
            case R.id.id_reduce:
                adjustCount(false);
                break;
            case R.id.id_add:
                adjustCount(true);
                break;
            case R.id.root:
                dismiss();
                break;
            case R.id.et_num:
                viewHolder2.numberEdit.requestFocus();
                break;
            case R.id.charge_text:
                // Requires the window's context to be an Activity, or the cast throws
                // ClassCastException.
                NdActionHelper.from((Activity) context).openCharge();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up the grid of the page holding index and calls its item-click listener directly, with
     * index as position and null parent and view.
     */
    public void highlightGift(int index) {
        int page = index / gridCount;
        Object tag = gridTag(page);
        GridView gv = viewHolder2.giftPager.findViewWithTag(tag);
        AdapterView.OnItemClickListener clickListener = gv.getOnItemClickListener();
        if (clickListener != null) {
            clickListener.onItemClick(null, null, index, index);
        }
    }

    /**
     * Splits the full gift list into pages of gridCount items and builds one GridView per page
     * when the pager asks for it.
     */
    public class GiftPagerAdapter2 extends PagerAdapter {
        public Context context;
        public IDrawablePullover imageLoader;
        public List<BookGiftInfo> items = null;

        public GiftPagerAdapter2(Context context, IDrawablePullover imageLoader) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public BookGiftInfo getItem2(int position) {
            return items.get(position);
        }

        public void setItems(List<BookGiftInfo> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }

            // Float ceiling: 9 items with gridCount 8 give ceil(1.125) = 2 pages.
            int count = (int) Math.ceil(items.size() / (float) gridCount);
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Slice bounds are clamped to the list size: page 1 of 9 items with gridCount 8 spans
            // [8, 9), a single gift.
            int start = position * gridCount;
            int end = (position + 1) * gridCount;
            if (end > items.size()) {
                end = items.size();
            }
            // subList is a view over the same list, not a copy.
            List<BookGiftInfo> subItems = items.subList(start, end);
            View giftSlice = View.inflate(context, R.layout.item_chapter_reward_present_grid, null);

            GridView gv = giftSlice.findViewById(R.id.gv_gifts);
            // The grid adapter and the click listener both receive start so they can convert local
            // positions to global indices.
            GiftGridAdapter gvAdapter = new GiftGridAdapter(context, imageLoader, start);
            gvAdapter.setItems(subItems);

            // This tag lets refreshItem and highlightGift find this grid later.
            gv.setTag(gridTag(position));
            gv.setAdapter(gvAdapter);
            gv.setOnItemClickListener(new RewardedAdImpl.PresentItemClickListener(start) {
                @Override
                public void onGiftSelected(AdapterView<?> parent, View view, int groupPosition) {
                    // A first selection needs no cleanup; otherwise the old cell is refreshed
                    // after selectedIndex moves so it loses its highlight.
                    if (selectedIndex == -1) {
                        selectedIndex = groupPosition;
                    } else {
                        int oldSelected = selectedIndex;
                        selectedIndex = groupPosition;
                        refreshItem(oldSelected);
                    }

                    refreshItem(selectedIndex);
                    // Resetting the text to 1 fires the quantity watcher, which recomputes the
                    // cost for the new gift.
                    viewHolder2.numberEdit.setText("1");
                    viewHolder2.numberEdit.setSelection(1);
                }
            });


            container.addView(giftSlice);
            return giftSlice;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity comparison suffices.
            return view == o;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

    /**
     * Turns a grid's local item positions into global indices by adding the page's first index: on
     * page 1 with gridCount 8, tapping the third cell yields 8 + 2 = 10.
     */
    public abstract class PresentItemClickListener implements AdapterView.OnItemClickListener {
        public int basePosition;

        public PresentItemClickListener(int basePosition) {
            this.basePosition = basePosition;
        }

        public abstract void onGiftSelected(AdapterView<?> parent, View view, int position);

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onGiftSelected(parent, view, basePosition + position);
            // Records the click with the analytics helper after the selection handling.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    /**
     * Binds one page's gifts. offset is the global index of the page's first item, and
     * highlighting compares against the outer selectedIndex, not this adapter's selectedPosition.
     */
    public class GiftGridAdapter extends BaseAdapter {
        public List<BookGiftInfo> items = null;
        public int selectedPosition = -1;
        public IDrawablePullover imageLoader;
        public Context context;
        public int offset = 0;

        public GiftGridAdapter(Context context, IDrawablePullover imageLoader) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public GiftGridAdapter(Context context, IDrawablePullover imageLoader, int offset) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.offset = offset;
        }

        /**
         * Updates one visible cell in place by rebinding its existing child view, only when the
         * global index falls in [offset, offset + gridCount). With offset 8, index 10 rebinds
         * child 2 and index 3 is ignored.
         */
        public void refreshItemAt(final int position, ViewGroup gridView) {
            if (position >= offset && position < offset + gridCount) {
                getView(position - offset, gridView.getChildAt(position - offset), gridView);
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public BookGiftInfo getItem(int position) {
            // Returns null for a missing list or an out-of-range position instead of throwing.
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }


        public int getSelectedPosition() {
            return selectedPosition;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookGiftInfo item = null;

            // A missing list or bad position is caught and leaves item null, so the view is
            // returned unbound below.
            try {
                item = items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            View view = convertView;

            if (view == null) {
                view = View.inflate(context, R.layout.item_chapter_reward_present_type, null);
            }

            GiftItemHolder holder;

            // Reuses a holder stored as the view's tag, otherwise binds a new one.
            if (view.getTag() instanceof GiftItemHolder) {
                holder = (GiftItemHolder) view.getTag();
            } else {
                holder = new GiftItemHolder();
                holder.bindViews(view);
            }

            if (item == null) {
                return view;
            }

            holder.priceText.setVisibility(View.GONE);


            holder.nameText.setText(item.name);

            // The global index offset + position decides between the selected and unselected
            // backgrounds.
            if (offset + position == selectedIndex) {
                holder.rootLayout.setBackgroundResource(R.drawable.detail_present_bg_sel);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.detail_present_bg_unsel);
            }

            String url = item.imgSrc;
            // The image view is tagged with the global index before its image is requested.
            holder.image.setTag(Integer.valueOf(position + offset));
            loadImage(holder.image, url);

            // The discount badge shows only for values 1 through 9, so 8 shows "8" followed by the
            // present_discount text, while 0 or 10 and above hide it.
            if (item.discount > 0 && (item.discount < 10)) {
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountText.setText(item.discount + RewardedAdImpl.this.context.getResources().getString(R.string.present_discount));
            } else {
                holder.discountLayout.setVisibility(View.GONE);
            }

            imageLoader.loadImage(item.bigImgSrc, null);
            // Shows the remaining count badge through setCountText.
            setCountText(holder.leftText, item.leftCount);

            return view;
        }

        /**
         * Shows positive counts and caps them at "999+", so 1500 shows "999+" and 0 hides the
         * badge.
         */
        public void setCountText(TextView text, int count) {
            if (count > 0) {
                text.setVisibility(View.VISIBLE);
                text.setText(count > 999 ? "999+" : count + "");
            } else {
                text.setVisibility(View.GONE);
            }
        }

        /**
         * 设置数据列表
         *
         * @param items
         */
        public void setItems(List<BookGiftInfo> items) {
            this.items = items;
        }

        /**
         * Skips the request when the view or the loader is null.
         */
        public void loadImage(ImageView imageView, String url) {
            if ((imageView != null) && (null != imageLoader)) {
                imageLoader.pullForImageView(url, imageView);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Stores any position outside [0, getCount()) as -1.
         */
        public void setSelectedPosition(int position) {
            if (position < 0 || position >= getCount()) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
        }

        public class GiftItemHolder {
            public ImageView image;
            public TextView nameText;
            public TextView priceText;
            public TextView discountText;
            public RelativeLayout rootLayout;
            public RelativeLayout discountLayout;
            public TextView leftText;


            /**
             * Besides looking up views, fixes the image height at 57dp and adds 10px bottom
             * padding, which takes precedence over the layout file's values.
             */
            public void bindViews(View view) {
                image = view.findViewById(R.id.present_img);
                image.setPadding(0, 0, 0, 10);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxPlain(57f);
                image.setLayoutParams(layoutParams);
                image.requestLayout();
                nameText = view.findViewById(R.id.tv_present_name);
                priceText = view.findViewById(R.id.present_price);
                discountText = view.findViewById(R.id.present_discount);
                discountLayout = view.findViewById(R.id.rt_discount);
                leftText = view.findViewById(R.id.present_left);
                rootLayout = view.findViewById(R.id.present_root);
            }
        }


    }

    @Override
    public View createContentView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // at inflation.
        View contentView = inflater.inflate(R.layout.detail_present_layout, null);
        return contentView;
    }

    @Override
    public GiftViewHolder createViewHolder() {
        return new GiftViewHolder();

    }

    /**
     * Returns the number followed by the present_yuebi text and colors only the digits: for 250
     * the span covers characters 0 to 3.
     */
    @Override
    public CharSequence buildYuebiText(Context context, int moneyCount) {
        String balanceText = String.valueOf(moneyCount);
        String yuebi = new StringBuilder(balanceText).append(context.getString(R.string.present_yuebi)).toString();
        SpannableString ss = new SpannableString(yuebi);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5)), 0, balanceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Holds the popup's views plus two numbers: selectedPosition carries the current coin balance
     * set by updateBalance, and totalCost holds the extra coins needed for the current quantity.
     */
    public class GiftViewHolder implements BottomPopupWindow.BottomPopupViewHolder {
        public TextView balanceText;
        public UserHeadView headView;
        public TextView chargeText;
        public TextView noticeText;
        public TextView sendText;
        public View root;
        public View llMain;
        public View loadingView;
        public TextView needText;
        public EditText numberEdit;
        public GiftPagerAdapter2 giftAdapter;
        public ViewPager giftPager;
        public PagerIndicator pageIndicator;
        public View rechargeView;
        public int selectedPosition = -1;
        public int totalCost;
        public View reduceButton;
        public View addButton;

        /**
         * Stores the balance, then renders it with buildYuebiText.
         */
        public void updateBalance(int balance) {
            selectedPosition = balance;
            balanceText.setText(buildYuebiText(context, selectedPosition));
        }

        @Override
        public void bind(View rootView) {
            balanceText = (TextView) rootView.findViewById(R.id.read_reward_balance);
            loadingView = rootView.findViewById(R.id.loading);

            chargeText = (TextView) rootView.findViewById(R.id.charge_text);
            noticeText = rootView.findViewById(R.id.notice_words);
            numberEdit = rootView.findViewById(R.id.et_num);
            headView = (UserHeadView) rootView.findViewById(R.id.head);
            root = rootView.findViewById(R.id.root);
            llMain = rootView.findViewById(R.id.ll_main);
            sendText = rootView.findViewById(R.id.id_send);
            needText = rootView.findViewById(R.id.id_need);
            rechargeView = rootView.findViewById(R.id.recharge);
            reduceButton = rootView.findViewById(R.id.id_reduce);
            addButton = rootView.findViewById(R.id.id_add);
            giftPager = rootView.findViewById(R.id.gifts_wrapper);
            pageIndicator = rootView.findViewById(R.id.gifts_indic);
            // Keeps the page indicator in step with swipes.
            giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    pageIndicator.setIndex(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            numberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // There is nothing to price until a gift is selected.
                    if (selectedIndex < 0) {
                        return;
                    }

                    BookGiftInfo item = viewHolder2.giftAdapter.getItem2(selectedIndex);
                    try {
                        int count = Integer.valueOf(viewHolder2.numberEdit.getText().toString());
                        // Only the quantity beyond the gift's free leftCount costs coins. With
                        // discount 8, coin 15, quantity 5 and leftCount 2, the cost is 0.8 * 15 *
                        // 3 = 36. Fractional results round up, so 3.5 becomes 4.
                        if (item.leftCount < count) {
                            if (item.discount > 0 && (item.discount < 10)) {
                                double totalPrice = (item.discount / 10.0) * item.coin * (count - item.leftCount);
                                viewHolder2.totalCost = (int) Math.ceil(totalPrice);
                            } else {
                                // Without a discount from 1 to 9, each extra unit costs the full
                                // coin price.
                                viewHolder2.totalCost = item.coin * (count - item.leftCount);
                            }
                            SpannableString needText = new SpannableString(context.getString(R.string.need_string));
                            // The color span covers the first two characters, so need_string must
                            // be at least two characters long.
                            needText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_3)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder s2 = new SpannableStringBuilder();
                            s2.append(needText);
                            s2.append(buildYuebiText(context, viewHolder2.totalCost));
                            viewHolder2.needText.setText(s2);
                            viewHolder2.needText.setVisibility(View.VISIBLE);
                        } else {
                            // Within the free count nothing is owed, so the need line is hidden
                            // and totalCost reset to 0.
                            viewHolder2.needText.setVisibility(View.GONE);

                            viewHolder2.totalCost = 0;
                        }
                    } catch (Exception e) {
                        // Unparsable text, such as an empty field, hides the need line.
                        e.printStackTrace();
                        viewHolder2.needText.setVisibility(View.GONE);
                    }
                }
            });
            numberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus hides the soft keyboard.
                    if (!hasFocus) {
                        hideKeyboard();
                    }
                }
            });

        }
    }
}
