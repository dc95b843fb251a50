/*
 * Shows a book-list block with a header, a swipeable carousel of book covers, and the selected
 * book's tags, intro, title, read button and add-to-shelf button. setupView binds the views once
 * and builds the carousel from StyleH5Adapter, which is an unlimited adapter and also the page
 * transformer. bindData2 loads the list and picks a page, and each settled page passes its book to
 * applyBookInfo. applyBookInfo fills the text and calls loadDownloadState, which reads the shelf
 * state (directly or on a background executor) and tags both buttons with that book for their
 * click handlers. While the root is attached, the holder is registered with EventRegistry, and
 * each execute2 event reloads the shelf state of currentBook.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.EventRegistry;
import com.tormelin.R;
import com.tormelin.databinding.LayoutBookStoreH5Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

import stat.StatHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookStoreH5ViewStubHolder extends AsyncViewStubHolder<BookListItem> implements EventRegistry.EventListener2 {
    public LayoutBookStoreH5Binding binding;
    public TextView descView, readButton;
    public ImageView addShelfIcon;
    public TextView addShelfText;
    public View addShelfView;
    public RecyclerView tagList;
    public StoreTagAdapter tagAdapter;

    /**
     * Two-entry colour arrays handed to tagAdapter.setColors in setupView.
     */
    public int[] titleColors = new int[]{
            Color.parseColor("#505050"),
            Color.parseColor("#c57c1f")
    };
    public int[] backgroundColors = new int[]{
            Color.parseColor("#08000000"),
            Color.parseColor("#FFF8EF")
    };

    /**
     * Header bound with the whole list DTO in bindData2 and exposed in onVisible.
     */
    public BookListHeaderHolder childHolder;
    /**
     * Book of the settled page, set by applyBookInfo even when null; execute2 re-reads the shelf
     * state for it.
     */
    public ProtocolData.BookInfoViewDto currentBook;

    public final DtoFrameView.ViewHolderCallback frameListener;
    public final BookClickHandler itemListener;
    public ViewPager2 viewPager;
    public StyleH5Adapter styleAdapter;
    /**
     * Weak self-reference used by the attach listener and the background shelf query, so neither
     * keeps the holder reachable.
     */
    public WeakReference<BookStoreH5ViewStubHolder> holderRef;

    public BookStoreH5ViewStubHolder(AsyncViewStub viewStub, DtoFrameView.ViewHolderCallback frameListener, BookClickHandler itemListener) {
        super(viewStub);
        enableKeepAlive();
        this.frameListener = frameListener;
        this.itemListener = itemListener;
    }

    /**
     * Clicking the cover that is already centred reports its book through
     * itemListener.onItemExpose. Clicking any other cover scrolls the pager to it, but only if its
     * position is below the item count. The tracking call runs on every path.
     */
    @SensorsDataInstrumented
    private void onStyleItemClick(View v) {
        // The position tag is written by StyleH5ViewHolder.bindData; views without an Integer tag
        // only get tracked.
        Object tag = v.getTag(R.id.style_click_position);
        if (tag instanceof Integer) {
            int position = (int) tag;
            if (viewPager.getCurrentItem() == position) {
                ProtocolData.BookInfoViewDto book = (ProtocolData.BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                if (book != null) {
                    itemListener.onItemExpose(v, book);
                }
            } else if (styleAdapter.getItemCount() > position) {
                viewPager.setCurrentItem(position, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData2(View root, BookListItem item) {
        // A null books list counts as size 0, which hides the pager.
        ProtocolData.BookListViewDto dto = item.listData;
        ArrayList<ProtocolData.BookInfoViewDto> books = dto.books;
        int size = books == null ? 0 : books.size();
        viewPager.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size > 0) {
            ArrayList<ProtocolData.BookInfoViewDto> data = dto.books;
            // Takes the old page modulo the new size before the data is swapped, e.g. current item
            // 7 with 5 books gives 2.
            int current = viewPager.getCurrentItem() % size;
            ViewPagerUtils.setAdapterData(viewPager, styleAdapter, data);
            // A result of 0 (a fresh pager, or e.g. item 10 with 5 books) jumps to the adapter's
            // mid index plus one instead.
            if (current <= 0) {
                current = styleAdapter.getMidIndex() + 1;
            }
            // The jump is not animated, and currentBook is read back from the adapter at that same
            // index.
            viewPager.setCurrentItem(current, false);
            currentBook = styleAdapter.getItem(current);
        }
        // With an empty list currentBook is unchanged, so applyBookInfo reapplies it, or returns
        // at once if it is null.
        applyBookInfo(currentBook);

        if (childHolder != null) {
            childHolder.updateData(dto);
        }
    }

    /**
     * Stores the book before the null check, so currentBook is cleared along with the rest when
     * null is passed.
     */
    private void applyBookInfo(ProtocolData.BookInfoViewDto book) {
        currentBook = book;
        if (book == null) {
            return;
        }
        tagAdapter.setDataArray(book.tags);
        descView.setText(book.introduce);
        binding.bookName.setText(book.title);
        loadDownloadState(book);
    }

    @Override
    public void onVisible() {
        // Exposes the header first, then the carousel children currently attached to the pager.
        if (childHolder != null) {
            childHolder.expose();
        }

        RecyclerViewHelper.exposeViewPager2Children(viewPager);
    }

    public void onRecycled() {
    }

    @Override
    public void setupView(@NonNull View root) {
        // Called once with the inflated root; every other method here dereferences the views
        // assigned below.
        binding = LayoutBookStoreH5Binding.bind(root);
        Context context = root.getContext();

        holderRef = new WeakReference<>(this);
        // EventRegistry registration follows attach and detach, so execute2 events arrive only
        // while the block is in a window.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View view) {
                BookStoreH5ViewStubHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                EventRegistry.register(holder);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View view) {
                BookStoreH5ViewStubHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                EventRegistry.unregister(holder);
            }
        });

        // The header holder binds to the header view of the layout binding.
        childHolder = new BookListHeaderHolder(binding.header, null);
        descView = root.findViewById(R.id.book_desc);
        readButton = root.findViewById(R.id.read_tv);
        tagList = root.findViewById(R.id.book_tag);
        tagAdapter = new StoreTagAdapter(context);
        tagAdapter.setColors(titleColors, backgroundColors);
        tagAdapter.setupRecyclerView(tagList);
        addShelfView = root.findViewById(R.id.add_shelf);
        addShelfIcon = root.findViewById(R.id.add_shelf_icon);
        addShelfText = root.findViewById(R.id.add_shelf_text);

        // The adapter needs itemListener here, so the constructor must have run first, which it
        // always has.
        styleAdapter = new StyleH5Adapter(root.getContext(), itemListener);
        viewPager = root.findViewById(R.id.book_pager_list);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps four pages on each side of the current one attached, so neighbouring covers exist
        // and get transformed.
        viewPager.setOffscreenPageLimit(4);
        GradientDrawable buttonDrawable = DrawableUtils.createDrawable(context, Color.parseColor("#fb5a9c"), 0, 0, AppUtils.dpToPxPlain(17f));
        StatHelper.setBackground(readButton, buttonDrawable);

        RecyclerViewHelper.setPagerMaxRecycledViews(viewPager, 0, 9);
        // The same adapter instance is both transformer and adapter, and transformPage finds each
        // page's holder through the view tag.
        viewPager.setPageTransformer(styleAdapter);
        viewPager.setAdapter(styleAdapter);
        styleAdapter.setItemClickListener(v -> onStyleItemClick(v));
        // After each swipe settles, the info panel switches to the new page's book and the visible
        // covers are exposed.
        viewPager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageSettled(int position) {
                ProtocolData.BookInfoViewDto book = styleAdapter.getItem(position);
                applyBookInfo(book);
                RecyclerViewHelper.exposeViewPager2Children(viewPager);
            }
        });

        readButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When AppUtils.checkDeviceFlag rejects the click, only the tracking call runs.
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The book tag is written by loadDownloadState; before any book is loaded it is
                // null and the click does nothing.
                ProtocolData.BookInfoViewDto tag = (ProtocolData.BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the book's startReadingHref, then tracks the click with the book id and
                // the header's sensorsData when the bound item has a header.
                ActionDispatcher.executeForViewWithCallback(v, tag.startReadingHref, null);
                BookListItem bookListItem = getData();
                String sensorsData = null;
                if (bookListItem != null) {
                    ProtocolData.HeaderInfoDto header = bookListItem.getHeader();
                    if (header != null) {
                        sensorsData = header.sensorsData;
                    }
                }
                EventTracker.trackViewEventBasic(v, String.valueOf(tag.bookId), sensorsData, TrackingConstants.directReadButton.positionId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addShelfView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProtocolData.BookInfoViewDto tag = (ProtocolData.BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                if (tag != null) {
                    // Builds a push-to-shelf action for the tagged book and adds the add-to-shelf
                    // element id before dispatching it.
                    ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildActionToast(String.valueOf(tag.bookId), -1, true);
                    builder.addParam("sa_element_id", TrackingConstants.addToShelfButton.positionId);
                    ActionDispatcher.executeForViewWithCallback(v, builder.build(), null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Both callers pass the same inShelf value for both flags. A shelved book therefore gets the
     * add-shelf controls at 0.3 alpha and the continue label; an unshelved one gets full alpha and
     * the end label.
     */
    public final void updateButtons(ProtocolData.BookInfoViewDto book, boolean finish, boolean hasNext) {
        addShelfText.setAlpha(finish ? 0.3f : 1);
        addShelfIcon.setAlpha(finish ? 0.3f : 1);
        readButton.setText(ResourceExtractor.getString(hasNext ? R.string.btn_yes_download_continue : R.string.btn_yes_download_end));
    }

    public final void loadDownloadState(ProtocolData.BookInfoViewDto book) {
        if (book == null) {
            return;
        }
        // When AppUtils.checkScreenFlag is false, the shelf lookup runs on the calling thread and
        // the buttons update immediately.
        if (!AppUtils.checkScreenFlag()) {
            boolean inShelf = EventRegistry.isInShelf(String.valueOf(book.bookId));
            updateButtons(book, inShelf, inShelf);
            readButton.setTag(R.id.style_click_wrap_data, book);
            addShelfView.setTag(R.id.style_click_wrap_data, book);
            return;
        }
        // query the shelf state in the background, then update the buttons on the host view
        final WeakReference<BookStoreH5ViewStubHolder> weakReference = holderRef;
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean inShelf = EventRegistry.isInShelf(String.valueOf(book.bookId));
                // The holder may have been collected while the lookup ran, so it is checked here
                // and again on the host thread.
                AsyncViewStubHolder holder = weakReference.get();
                if (holder == null) {
                    return;
                }
                // The button update runs through the host view's runner; failures there are logged
                // and reported instead of thrown.
                ActivityRunner.runOnHost(holder.getHostView(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BookStoreH5ViewStubHolder holder = weakReference.get();
                            if (holder == null) {
                                return;
                            }
                            holder.updateButtons(book, inShelf, inShelf);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            CrashReporter.report(e);
                        }
                    }
                });
            }
        });
        // The button tags are set at once, before the background result arrives, so clicks already
        // act on the new book.
        readButton.setTag(R.id.style_click_wrap_data, book);
        addShelfView.setTag(R.id.style_click_wrap_data, book);
    }

    @Override
    public void execute2() {
        // Event callback delivered while registered; it refreshes the buttons for whichever book
        // is currently shown.
        loadDownloadState(currentBook);
    }

    /**
     * Carousel adapter in unlimited mode that inflates one cover page per book, with view type 0
     * in the constructor. As page transformer it shrinks and shifts neighbouring covers around the
     * centred one.
     */
    public static class StyleH5Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, StyleH5Adapter.StyleH5ViewHolder> implements ViewPager2.PageTransformer {
        public final BookClickHandler clickListener;

        public StyleH5Adapter(Context context, BookClickHandler listener) {
            super(context, 0);
            clickListener = listener;
            setUnlimited(true);
        }

        @NonNull
        @Override
        public StyleH5ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Turning off clipping on the pager's inner list lets scaled and shifted neighbour
            // covers draw outside their own page bounds.
            parent.setClipToPadding(false);
            parent.setClipChildren(false);
            return new StyleH5ViewHolder(inflateView(R.layout.layout_book_store_h5_book, parent), this);
        }

        /**
         * position is the page's offset from the current page: 0 is centred and ±1 are the direct
         * neighbours.
         */
        @Override
        public void transformPage(@NonNull View page, float position) {
            try {
                StyleH5ViewHolder holder = (StyleH5ViewHolder) page.getTag(R.id.style_view_holder);
                if (holder == null) {
                    return;
                }
                View parent = (View) page.getParent();
                // Falls back to the screen width while the parent is not yet measured.
                float offset = parent.getWidth() > 0 ? parent.getWidth() : AppUtils.getScreenSize()[0];

                StoreBookCoverView icon = holder.cover;
                View cornerMark = icon.cornerMark;

                icon.setPivotY(icon.getHeight());
                // Scale shrinks by 0.14 per page of distance and stays at 0.86 beyond one page,
                // e.g. 0.5 gives 0.93 and 2 gives 0.86. The bottom pivot keeps covers on a common
                // baseline.
                float scaleY = 1 - Math.abs(position) * 0.13999999f;
                scaleY = Math.min(1, (Math.abs(position) > 1 ? 0.86f : scaleY));
                icon.setScaleY(scaleY);

                float pivotOffset = icon.getWidth();
                // The horizontal pivot is the cover's centre at 0, its left edge for position 0.5
                // and above, and its right edge for -0.5 and below. Covers on either side
                // therefore shrink away from the centre.
                icon.setPivotX(MathUtils.clamp(0.5f - position, 0, 1) * pivotOffset);
                icon.setScaleX(scaleY);

                // Scaling the corner mark by the inverse factor around its right edge and vertical
                // middle keeps it the same size on a shrunken cover.
                if (icon.cornerMark.hasCornerMark()) {
                    cornerMark.setPivotX(cornerMark.getWidth());
                    cornerMark.setPivotY(cornerMark.getHeight() / 2);
                    cornerMark.setScaleX(1 / scaleY);
                    icon.cornerMark.setScaleY(1 / scaleY);
                } else {
                    icon.cornerMark.setScaleX(1);
                    icon.cornerMark.setScaleY(1);
                }

                // --------- 以下计算translationX
                if (position > -1) {
                    float iconOffset = pivotOffset * 0.5f;
                    float centerOffset = offset - AppUtils.dpToPxPlain(13f);
                    float initOffset = iconOffset + centerOffset * position;
                    // This reduces to position × (centerOffset − cover width). With a 1000 px
                    // parent, 39 px for 13 dp and a 258 px cover, page +1 moves 703 px left, so
                    // its left edge lands at 297 px = cover width + 13 dp.
                    float translation = initOffset - ((position - 0.5f) * pivotOffset + pivotOffset);

                    float sign = position == 0 ? 1 : Math.abs(position) / position;
                    // Pages further than one step get an extra 0.14 × cover width per step, in the
                    // direction of their sign.
                    if (!(Math.abs(position) <= 1)) {// |position|>1
                        translation += (Math.abs(position) - 1) * (pivotOffset * 0.13999999f) * sign;
                    }

                    page.setTranslationX(-translation);
                } else {
                    // Pages at -1 or further left keep their natural position.
                    page.setTranslationX(-0f);
                }
            } catch (Exception ignored) {
            }
        }

        public static class StyleH5ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public StoreBookCoverView cover;
            public final StyleH5Adapter adapter;

            public StyleH5ViewHolder(View itemView, StyleH5Adapter adapter) {
                super(itemView, 0);
                cover = itemView.findViewById(R.id.cover);
                this.adapter = adapter;
                ViewGroup.LayoutParams lp = cover.getLayoutParams();
                // The cover width is 93/360 of the screen width in integer pixels, e.g. 1080 px
                // gives 279.
                lp.width = AppUtils.getScreenSize()[0] * 93 / 360;
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto item, int less) {
                // transformPage looks the holder up through this tag and skips pages that have
                // none.
                itemView.setTag(R.id.style_view_holder, this);
                cover.bindBookInfoView(item);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto item, int position, int index) {
                // This index is what onStyleItemClick compares with the pager's current item and
                // passes to setCurrentItem.
                itemView.setTag(R.id.style_click_position, index);
                bindData(item, position);
            }

            @Override
            public void expose() {
                // Exposure goes to the owning adapter's click handler with action code 10, and is
                // skipped if either is missing.
                if (adapter == null) {
                    return;
                }
                BookClickHandler handler = adapter.clickListener;
                if (handler == null) {
                    return;
                }
                handler.onItemAction(itemView, getData(), 10);
            }
        }
    }
}
