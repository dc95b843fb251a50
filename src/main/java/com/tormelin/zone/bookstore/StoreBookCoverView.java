/*
 * Shows a book cover with a corner badge. It inflates its own layout and then binds the image and
 * the mark from any of three book DTO types. Each bind method returns on null input, loads img
 * into the rounded cover through ImageLoader2 and sets the mark. The simplified DTO always clears
 * the mark by passing null.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookInfoDto;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class StoreBookCoverView extends ConstraintLayout {

    public RoundedImageView cover;

    public ConnerMarkView cornerMark;

    public StoreBookCoverView(@NonNull Context context) {
        this(context, null);
    }

    public StoreBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains to this one, so initView runs once on every construction
     * path.
     */
    public StoreBookCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With clipping off, children such as the corner mark can draw past this view's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);

        // The children are looked up right after inflating, so cover and cornerMark are set before
        // any bind call even when this view is constructed in code.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_store_book_cover, this, true);
        cover = findViewById(R.id.cover_in_store_cover);
        cornerMark = findViewById(R.id.corner_in_store_cover);

        isInEditMode();
    }

    /**
     * Needs cover and cornerMark to have been found in the inflated layout, because neither is
     * null-checked here.
     */
    public void bindBookInfoView(ProtocolData.BookInfoViewDto bookInfoViewDto) {
        if (null == bookInfoViewDto) {
            return;
        }
        ImageLoader2.loadImage(cover, bookInfoViewDto.img, null);
        cornerMark.bindCornerMark(bookInfoViewDto.cornerMark);
    }

    public void bindDetailBookInfo(DetailBookInfoDto detailBookInfoDto) {
        if (null == detailBookInfoDto) {
            return;
        }
        ImageLoader2.loadImage(cover, detailBookInfoDto.img, null);
        cornerMark.bindCornerMark(detailBookInfoDto.cornerMark);
    }

    public void bindSimplifyInfo(DetailBookSimplifyInfoDto detailBookSimplifyInfoDto) {
        if (null == detailBookSimplifyInfoDto) {
            return;
        }
        ImageLoader2.loadImage(cover, detailBookSimplifyInfoDto.img, null);
        cornerMark.bindCornerMark(null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        cover = findViewById(R.id.cover_in_store_cover);
        cornerMark = findViewById(R.id.corner_in_store_cover);
    }

    /**
     * Returns false when the mark view is missing or reports no mark.
     */
    public boolean isCornerMarkShowing() {
        return null != cornerMark && cornerMark.hasCornerMark();
    }
}
