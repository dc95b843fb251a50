/*
 * Drives a store floor that shows a horizontal row of ranking types above a pager with one page
 * per type, where each page holds an inner pager of book cards, three per page. setupView wires
 * the type list, its gap decorator and the outer pager, and must run before bindData2, which uses
 * those adapters. bindData2 restores the selected type, recomputes the gap off the main thread and
 * requests that type's books. Tapping a type or settling the outer pager both go through
 * refreshSelection, which moves the pager and calls loadBooks. Each S14Data keeps its own loading
 * flag and book lists, so a type whose lists are already set is not requested again.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreS14BookBinding;
import com.tormelin.databinding.LayoutBookStoreS14BookPageBinding;
import com.tormelin.databinding.LayoutBookStoreS14StubBinding;
import com.tormelin.databinding.LayoutBookStoreS14TypeItemBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.ListUtils;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.S14Data;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.LinearHorizontalLayoutManager;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.stat.TrackParams;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookStoreS14ViewStubHolder extends AsyncViewStubHolder<ProtocolData.BookListViewDto> implements View.OnClickListener {
    /**
     * The last DTO passed to bindData2, compared by reference so that rebinding the same object
     * skips all work.
     */
    public ProtocolData.BookListViewDto bookListDto;

    /**
     * Supplies requestPage for book requests; when it is null, loadBooks never sends a request.
     */
    public final DtoFrameView.ViewHolderCallback listener;

    public TypeAdapter typeAdapter;
    public TypePagerAdapter pagerAdapter;

    public LayoutBookStoreS14StubBinding binding;

    /**
     * The decoration currently attached to the type list; applyDecorator needs this reference to
     * remove it before adding a replacement.
     */
    public SimpleHGapItemDecorator decorator;

    public BookStoreS14ViewStubHolder(AsyncViewStub viewStub, DtoFrameView.ViewHolderCallback listener) {
        super(viewStub);
        enableKeepAlive();
        this.listener = listener;
    }

    @Override
    public void bindData2(View root, ProtocolData.BookListViewDto bookList) {
        // A reference check, not equals: a new DTO object with the same content is still rebound.
        if(bookListDto == bookList) {
            return;
        }

        bookListDto = bookList;
        // Read before the new data is set so the user's previous type choice can carry over to the
        // new list.
        int selectPosition = typeAdapter.getSelectPosition();
        List<S14Data> data = bookList.s14Data;
        // bookListDto is already updated here, so a later call with this same object returns at
        // the identity check above.
        if (data == null) {
            return;
        }
        int dataLength = data.size();
        boolean isNormal = dataLength > 0;
        binding.type.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        binding.typePager.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        if(isNormal) {
            // Falls back to the first type when the old index does not fit the new list or that
            // type has no books yet. For example, index 5 against a list of 3 types becomes 0.
            if (selectPosition < 0 || selectPosition >= dataLength || data.get(selectPosition).bookInfoViewDtos == null) {
                selectPosition = 0;
            }
            typeAdapter.setDataArray(data);
            typeAdapter.setSelectPosition(selectPosition);
            binding.type.scrollToPosition(selectPosition);

            // The tab labels may have changed, so the horizontal gap is measured again.
            updateDecorator();

            pagerAdapter.setDataArray(data);
            binding.typePager.setCurrentItem(selectPosition);
            // Only the selected type is requested here; other types load when they are selected
            // later.
            loadBooks(data.get(selectPosition));
        }
    }

    public final String getSensorsData() {
        ProtocolData.BookListViewDto dto = getData();
        // Returns null when either the DTO or its header is missing, instead of throwing.
        return dto == null ? null : (dto.header == null ? null : dto.header.sensorsData);
    }

    @Override
    public void onVisible() {
        // binding is only set in setupView, so nothing is exposed before the stub has been
        // inflated.
        if (binding == null) {
            return;
        }
        // Reports the visible book pages first, then the type row with the floor's sensors data
        // and an empty parent params object.
        RecyclerViewHelper.exposeViewPager2Children(binding.typePager);

        TrackParams.ReportParamsBuilder parentBuilder = new TrackParams.ReportParamsBuilder();
        String sensorsData =  getSensorsData();
        EventTracker.trackElementWithSuffix(binding.type,TrackingConstants.rankTypeRank.positionId,sensorsData,true,parentBuilder.params);
    }

    /**
     * Requests the first page of books for one ranking type and stores the result on that S14Data
     * through bindResponse.
     */
    public final void loadBooks(S14Data bookData) {
        // Skips types that already have lists (including the empty lists set on error), types with
        // a request in flight, and the case of no listener.
        if (bookData == null || bookData.bookInfoViewDtos != null || bookData.loading || listener == null) {
            return;
        }

        // Set before the request so that a second selection during the round trip does not send a
        // duplicate request.
        bookData.loading = true;

        // Request parameters: ranking id, floor id (0 when there is no header), page 1 and a page
        // size of 12. Twelve books fill four inner pages of three and match the twelve rank icons
        // in BookItemHolder.
        NetWriter writer = new NetWriter();
        //榜单ID
        writer.append("rankType", bookData.rankingFilterDto.id);
        //楼层ID
        writer.append("listId", bookData.headerInfoDto == null ? 0 : bookData.headerInfoDto.id);
        //页面号
        writer.append("pi", 1);
        //分页行数
        writer.append("ps", 12);

        // The callback holds the holder only weakly, so a pending request does not keep a
        // discarded holder alive.
        WeakReference<BookStoreS14ViewStubHolder> holderRef = new WeakReference<>(this);
        listener.requestPage(144, writer, ProtocolData.Response144.class, new HttpCallback<ProtocolData.Response144>() {
            @Override
            public void onPulled(ProtocolData.Response144 data) {
                BookStoreS14ViewStubHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                // A response that arrives after the holder's view is destroyed is dropped without
                // binding.
                if (DeviceUtils2.isViewDestroyed(holder.view)) {
                    // 当前holder所在视图处于不可见状态时
                    return;
                }

                bookData.loading = false;
                // bindResponse runs only after loading is cleared, so the S14Data is settled
                // before the pager rebinds.
                holder.bindResponse(bookData, data);
            }

            @Override
            public void onError(int what, @Nullable Throwable throwable) {
                // Empty lists mark the type as done, so later selections show an empty page
                // instead of retrying the request.
                bookData.loading = false;
                bookData.bookInfoViewDtos = new ArrayList<>();
                bookData.originBooks = new ArrayList<>();
            }
        });
    }

    /**
     * Syncs the outer pager to the type adapter's selection and loads that type's books if needed.
     */
    private void refreshSelection() {
        List<S14Data> selectedItems = typeAdapter.getSelectItems();
        // With no selection there is nothing to show; otherwise only the first selected item is
        // used.
        if (selectedItems.isEmpty()) {
            return;
        }

        S14Data selectBookData = selectedItems.get(0);
        binding.typePager.setCurrentItem(typeAdapter.getSelectPosition());
        loadBooks(selectBookData);
    }

    /**
     * Entry point when the outer pager settles on a page: selects the matching type and brings its
     * tab into view.
     */
    public final void selectTypeAt(int position) {
        typeAdapter.setSelectPosition(position);
        // Rebinding all tabs repaints both the old and the new selection, because TypeAdapter
        // styles each tab from isSelected at bind time.
        RecyclerViewHelper.rebindAll(binding.type);

        binding.type.scrollToPosition(position);
        refreshSelection();
    }

    @Override
    public boolean isDataValid(ProtocolData.BookListViewDto data) {
        // A floor counts as valid only with a non-null, non-empty s14Data list.
        return data != null && data.s14Data != null && !data.s14Data.isEmpty();
    }

    /**
     * Recomputes the type list's item gap for the current screen width and swaps in a new
     * decoration only when the result differs.
     */
    public final void updateDecorator() {
        SimpleHGapItemDecorator current = decorator;
        WeakReference<BookStoreS14ViewStubHolder> holderRef = new WeakReference<>(this);
        WeakReference<RecyclerView> recyclerRef = new WeakReference<>(binding.type);

        // measure off the main thread, apply on the view's thread only if the gap changed
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Works on a copy built from the current decorator, so measuring on the executor
                // thread never changes the decoration the list is drawing with.
                SimpleHGapItemDecorator newDecorator = new SimpleHGapItemDecorator(current);
                int oldSpacing = newDecorator.spacing;
                // Measures the type list against the screen width, with 31dp passed as an extra
                // size argument, and writes the result into the copy's spacing.
                MeasureHelper.measureRecyclerView(recyclerRef.get(), AppUtils.getScreenSize()[0], newDecorator, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 31), true, false);
                // An unchanged gap means no UI work; for example, if the old and new spacing are
                // both 24dp, nothing is posted.
                if (newDecorator.spacing == oldSpacing) {
                    return;
                }

                ActivityRunner.runOnUiThread(recyclerRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookStoreS14ViewStubHolder holder = holderRef.get();
                        if (holder != null) {
                            // The holder may outlive its view while the measurement runs, so a
                            // destroyed view is skipped here too.
                            if (DeviceUtils2.isViewDestroyed(holder.view)) {
                                // 当前holder所在视图处于不可见状态时
                                return;
                            }
                            holder.applyDecorator(newDecorator);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores a response on its S14Data: the flat list for click handling and the grouped list for
     * paging.
     */
    public final void bindResponse(S14Data bookData, ProtocolData.Response144 dirToc) {
        if (bookData == null) {
            return;
        }

        // A missing response or ranking block leaves the lists null and the loading flag already
        // cleared, so a later selection requests the books again.
        if (dirToc == null || dirToc.rankingInfo == null) {
            return;
        }

        // originBooks keeps the ungrouped list; BookClickHandler reads it through the page's
        // BookProvider.
        bookData.originBooks = dirToc.rankingInfo.books;
        // Sublists are built with argument 3, and each one becomes one inner page of up to three
        // BookItemHolders.
        bookData.bookInfoViewDtos = ListUtils.split(dirToc.rankingInfo.books, 3);
        // Rebinding every type page lets the page for this S14Data pick up its new books, even
        // though only one entry changed.
        pagerAdapter.notifyDataSetChanged();
    }

    public final void applyDecorator(SimpleHGapItemDecorator newDecorator) {
        if(binding == null) {
            return;
        }

        // The old decoration is removed before the new one is added, so the list never applies two
        // gaps at once.
        binding.type.removeItemDecoration(decorator);
        decorator = newDecorator;
        binding.type.addItemDecoration(newDecorator);
    }

    @Override
    public void setupView(@NonNull View view) {
        // Binds views and creates adapters once per inflation; bindData2 depends on typeAdapter
        // and pagerAdapter existing.
        binding = LayoutBookStoreS14StubBinding.bind(view);

        Context context = view.getContext();

        typeAdapter = new TypeAdapter(context);
        binding.type.setLayoutManager(new LinearHorizontalLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.type.setAdapter(typeAdapter);
        // Left and right edge gaps come from dimensions, with a 24dp gap between items until
        // updateDecorator measures a better one.
        decorator = new SimpleHGapItemDecorator((int) ResourceExtractor.getDimension2(R.dimen.store_margin_left),
                AppUtils.dpToPxPlain(24), (int) ResourceExtractor.getScaledDimension(R.dimen.store_margin_right));
        binding.type.addItemDecoration(decorator);
        // Tab clicks go to this holder's onClick, which reads the S14Data stored in each tab
        // view's tag.
        typeAdapter.setItemClickListener(this);

        pagerAdapter = new TypePagerAdapter(context);
        binding.typePager.setAdapter(pagerAdapter);
        // Settling on a page by swiping selects the matching type, which keeps the tab row and the
        // outer pager in step in both directions.
        binding.typePager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageSettled(int position) {
                RecyclerViewHelper.exposeViewPager2Children(binding.typePager);
                selectTypeAt(position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When the device-flag check on this holder's hash code with 500 fails, the click is only
        // reported to the tracker and does nothing else.
        if(!AppUtils.checkDeviceFlag(hashCode(), 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        Object obj = view.getTag(R.id.style_click_wrap_data);
        // Views without an S14Data tag are ignored, and so is a click on the type that is already
        // selected.
        if (obj instanceof S14Data) {
            S14Data bookData = (S14Data) obj;
            if (!typeAdapter.isSelected(bookData)) {
                typeAdapter.setSelectItem(bookData);
                String sensorsData =  getSensorsData();
                RecyclerViewHelper.rebindAll(binding.type);
                TrackParams.ReportParamsBuilder parentBuilder = new TrackParams.ReportParamsBuilder();
                // The ranking id goes into the tracking tag, so the event identifies which type
                // was chosen.
                parentBuilder.params.tag = String.valueOf(bookData.rankingFilterDto.id);
                EventTracker.trackElementWithSuffix(view,TrackingConstants.rankTypeRank.positionId,sensorsData,false, parentBuilder.params);
                refreshSelection();
            }
        }

        // Reached on every path after the guard, so each accepted click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adapter for the horizontal ranking-type tabs, styling each tab by whether its item is
     * selected.
     */
    public static class TypeAdapter extends AbsRecycleViewAdapter<S14Data, TypeAdapter.ViewHolder> {
        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, S14Data item, int position, int viewType) {
            super.onBindViewHolder(holder, item, position, viewType);
            // Selected tabs show the indicator and use a darker, 15dip text; the others hide it
            // and use 14dip.
            boolean selected = isSelected(item);

            holder.binding.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.binding.type.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
            holder.binding.type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 15 : 14);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_type_item, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<S14Data> {
            public LayoutBookStoreS14TypeItemBinding binding;

            public ViewHolder(View view) {
                super(view);
                binding = LayoutBookStoreS14TypeItemBinding.bind(view);

                // The indicator gradient runs from the pink color to a copy of it with zero alpha,
                // so it fades out toward the bottom-right, with 3dp rounded corners.
                GradientDrawable gradientDrawable = DrawableUtils.createGradientDrawable(view.getContext(), new int[]{
                        Color.parseColor("#fb5a9c"),
                        Color.parseColor("#00fb5a9c")
                }, GradientDrawable.Orientation.TL_BR);
                gradientDrawable.setCornerRadius(AppUtils.dpToPxPlain(3));
                binding.selected.setBackground(gradientDrawable);
            }

            @Override
            public void bindData(S14Data item, int position) {
                binding.type.setText(item.rankingFilterDto.title);
            }
        }
    }

    /**
     * One outer page per ranking type; each page hosts its own horizontal pager of book groups.
     */
    public static class TypePagerAdapter extends AbsRecycleViewAdapter<S14Data, TypePagerAdapter.ViewHolder> {
        public TypePagerAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_book_page, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<S14Data> implements Exposable {
            public LayoutBookStoreS14BookPageBinding binding;
            public BookAdapter bookAdapter;

            public ViewHolder(View view) {
                super(view);
                binding = LayoutBookStoreS14BookPageBinding.bind(view);
                // The provider reads getData() on each call, so a recycled page always hands the
                // click handler the books and header it currently shows.
                bookAdapter = new BookAdapter(view.getContext(), new BookClickHandler(new BookClickHandler.BookProvider() {
                    @Override
                    public List<ProtocolData.BookInfoViewDto> getBooks() {
                        S14Data data = getData();
                        if (data == null) {
                            return null;
                        }

                        return data.originBooks;
                    }

                    @Override
                    public String getSource() {
                        return TrackingConstants.bookList.positionId;
                    }

                    @Override
                    public ProtocolData.HeaderInfoDto getHeader() {
                        S14Data data = getData();
                        if (data == null) {
                            return null;
                        }
                        return data.headerInfoDto;
                    }
                }));
                binding.pager.setAdapter(bookAdapter);
                binding.pager.setPageTransformer(bookAdapter);
                // Keeping one page on each side built lets the next group show its edge, which
                // BookAdapter's padding and transform rely on.
                binding.pager.setOffscreenPageLimit(1);
                binding.pager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                    @Override
                    public void onPageSettled(int position) {
                        RecyclerViewHelper.exposeViewPager2Children(binding.pager);
                    }
                });
            }

            @Override
            public void expose() {
                RecyclerViewHelper.exposeViewPager2Children(binding.pager);
            }

            @Override
            public void bindData(S14Data item, int position) {
                if (item == null) {
                    return;
                }

                // Captured before new data is set so the inner page position can be kept across
                // refreshes.
                final int curPos = binding.pager.getCurrentItem();

                List<List<ProtocolData.BookInfoViewDto>> books = item.bookInfoViewDtos;
                bookAdapter.setDataArray(books);

                int dataSize = books == null ? 0 : books.size();
                if (dataSize > 0) {
                    // 刷新前后 书籍数量可能出现变化
                    int targetPos = curPos < 0 || curPos >= dataSize ? 0 : curPos;
                    binding.pager.setCurrentItem(targetPos, false);
                    // Reapplies BookAdapter.transformPage so that offsets match the new position
                    // without animation.
                    binding.pager.requestTransform();
                }
            }
        }
    }

    /**
     * One book card in a ranked group; its rank icon comes from the absolute position set by
     * BookAdapter before updateData.
     */
    public static class BookItemHolder extends AsyncViewStubHolder<ProtocolData.BookInfoViewDto> {
        public LayoutBookStoreS14BookBinding binding;
        public StoreTagAdapter tagAdapter;
        public int position;

        public final BookClickHandler clickListener;

        public BookItemHolder(AsyncViewStub viewStub, BookClickHandler clickListener) {
            super(viewStub);
            this.enableKeepAlive();
            this.clickListener = clickListener;
        }

        @Override
        public void bindData2(View view, ProtocolData.BookInfoViewDto item) {
            if (binding == null) {
                return;
            }

            int resourceId;
            // Positions 0 to 11 map to the rank icons for 1 to 12; any other value gives 0 and
            // hides the icon.
            switch (position) {
                case 0:
                    resourceId = R.drawable.icon_hot_num_1;
                    break;
                case 1:
                    resourceId = R.drawable.icon_hot_num_2;
                    break;
                case 2:
                    resourceId = R.drawable.icon_hot_num_3;
                    break;
                case 3:
                    resourceId = R.drawable.icon_hot_num_4;
                    break;
                case 4:
                    resourceId = R.drawable.icon_hot_num_5;
                    break;
                case 5:
                    resourceId = R.drawable.icon_hot_num_6;
                    break;
                case 6:
                    resourceId = R.drawable.icon_hot_num_7;
                    break;
                case 7:
                    resourceId = R.drawable.icon_hot_num_8;
                    break;
                case 8:
                    resourceId = R.drawable.icon_hot_num_9;
                    break;
                case 9:
                    resourceId = R.drawable.icon_hot_num_10;
                    break;
                case 10:
                    resourceId = R.drawable.icon_hot_num_11;
                    break;
                case 11:
                    resourceId = R.drawable.icon_hot_num_12;
                    break;
                default:
                    resourceId = 0;
                    break;
            }
            boolean isEmptyResource = resourceId == 0;
            binding.hotNo.setVisibility(isEmptyResource ? View.GONE : View.VISIBLE);
            if (!isEmptyResource) {
                binding.hotNo.setImageResource(resourceId);
            }

            binding.bookCover.bindBookInfoView(item);
            binding.bookName.setText(item.title);

            final boolean emptyDesc = StringUtils.isEmpty(item.introduce);
            binding.bookDesc.setVisibility(emptyDesc ? View.GONE : View.VISIBLE);
            if (!emptyDesc) {
                binding.bookDesc.setText(item.introduce);
            }

            // A read count of "0" is treated as empty, which hides both the icon and the text.
            final boolean emptyReadNum = StringUtils.isEmpty(item.readNum) || "0".equals(item.readNum);
            binding.iconReadNum.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);
            binding.readNum.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);
            if (!emptyReadNum) {
                binding.readNum.setText(item.readNum);
            }

            tagAdapter.setDataArray(item.tags);

            // The tagged item is what the click handler receives through the root view.
            binding.rootView.setTag(R.id.style_click_wrap_data, item);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * When shown, passes the root view and current item to the click handler's onItemClick.
         */
        @Override
        public void onVisible() {
            if (clickListener != null) {
                clickListener.onItemClick(binding.rootView, getData());
            }
        }

        @Override
        public void setupView(@NonNull View view) {
            Context context = view.getContext();
            binding = LayoutBookStoreS14BookBinding.bind(view);
            // Clicks on the card go straight to the shared handler, not to this holder.
            view.setOnClickListener(clickListener);

            tagAdapter = new StoreTagAdapter(context);
            tagAdapter.setupRecyclerView(binding.bookTag);
        }
    }

    /**
     * Inner pager adapter where each item is a group of up to three books; it also acts as the
     * pager's page transformer.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<List<ProtocolData.BookInfoViewDto>, BookAdapter.ViewHolder> implements ViewPager2.PageTransformer {
        public final BookClickHandler listener;

        public BookAdapter(Context context, BookClickHandler listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, List<ProtocolData.BookInfoViewDto> data, int position, int viewType) {
            super.onBindViewHolder(holder, data, position, viewType);

            // Every page except the last gets 62dp of right padding, leaving room for the next
            // group to show.
            final boolean isLastItem = position == getItemCount() - 1;
            holder.itemView.setPadding(0, 0, isLastItem ? 0 : AppUtils.dpToPxPlain(62), 0);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s14_book_item, parent, false);
            return new ViewHolder(view, listener);
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages to the right of the current one shift left by 65dp per page, so a page at
            // position 1 moves -65dp; the current page and those on its left stay in place.
            page.setTranslationX(position > 0 ? -position * AppUtils.dpToPxPlain(65) : 0);
        }

        /**
         * A page of three stub-backed BookItemHolders, each invisible rather than gone when
         * hidden, so the page keeps its layout.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<List<ProtocolData.BookInfoViewDto>> implements Exposable {
            public BookItemHolder firstBook;
            public BookItemHolder secondBook;
            public BookItemHolder thirdBook;

            public ViewHolder(View view, BookClickHandler listener) {
                super(view);

                firstBook = new BookItemHolder((AsyncViewStub) view.findViewById(R.id.book_1), listener);
                firstBook.setInvisibleWhenHidden(true);
                secondBook = new BookItemHolder((AsyncViewStub) view.findViewById(R.id.book_2), listener);
                secondBook.setInvisibleWhenHidden(true);
                thirdBook = new BookItemHolder((AsyncViewStub) view.findViewById(R.id.book_3), listener);
                thirdBook.setInvisibleWhenHidden(true);
            }

            @Override
            public void expose() {
                if (firstBook != null) {
                    firstBook.expose();
                }

                if (secondBook != null) {
                    secondBook.expose();
                }

                if (thirdBook != null) {
                    thirdBook.expose();
                }
            }

            @Override
            public void bindData(List<ProtocolData.BookInfoViewDto> item, int position) {
                // Each group is bound to all three slots, and a slot past the group's size gets
                // null.
                final int bookCount = item.size();
                // 始终绑定三个子项
                final int startPosition = position * 3;
                firstBook.setPosition(startPosition);
                firstBook.updateData(bookCount > 0 ? item.get(0) : null);
                secondBook.setPosition(startPosition + 1);
                secondBook.updateData(bookCount > 1 ? item.get(1) : null);
                thirdBook.setPosition(startPosition + 2);
                thirdBook.updateData(bookCount > 2 ? item.get(2) : null);
            }
        }
    }
}
