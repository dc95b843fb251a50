/*
 * Fills a row of up to three book cells (left, center and right) from the first three children of
 * a FormChild. Each cell shows a large cover with an optional mask and a book name; for cellType 1
 * or 2 it adds a price line of a colored offer followed by a struck-through regular price. The
 * form's rowCol hides cells at or past that position. bindHolder sets the row's bottom padding and
 * hands each cell its item. The cells read the creator's currentItem to wire clicks, so bindHolder
 * must set that field before binding the cells.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.StyleBookCoverView;

import click.ClickBinder;
import app.util.FormatUtils;
import app.text2.StringUtils;
import app.data.AppUtils;

public class TopGridCreator extends BaseHolderCreator<TopGridCreator.TopGridViewHolder, FormChild> {

    public static final String TAG = "com.tormelin.zone.adapter.creator.t0";

    public TopGridCreator() {
        super(R.layout.item_form_top_grid_image);
    }

    /**
     * Last FormChild bound, compared by identity. Cells also read it during bind to attach their
     * click handler.
     */
    public FormChild currentItem;

    @Override
    public TopGridViewHolder createHolder(Context context, View has) {
        TopGridViewHolder holder = new TopGridViewHolder();
        holder.root = has;

        holder.leftCell = new TopGridCellViewHolder();
        holder.leftCell.bindViews(has.findViewById(R.id.left));
        holder.centerCell = new TopGridCellViewHolder();
        holder.centerCell.bindViews(has.findViewById(R.id.center));
        holder.rightCell = new TopGridCellViewHolder();
        holder.rightCell.bindViews(has.findViewById(R.id.right));

        currentItem = null;

        return holder;
    }

    @Override
    public void bindHolder(TopGridViewHolder holder, FormChild formChild, IDrawablePullover drawablePullover, Context context) {
        if (holder == null) {
            return;
        }

        if (formChild == currentItem) {
            return;
        }

        currentItem = formChild;
        // Example: formType 0 and formIndex 3 give 0 < 2, so the bottom padding is 10dp; when
        // formType is at least formIndex - 1 it is 12dp.
        holder.root.setPadding(holder.root.getPaddingLeft(),
                holder.root.getPaddingTop(),
                holder.root.getPaddingRight(),
                currentItem.formType < currentItem.formIndex - 1 ? AppUtils.dpToPxPlain(10) : AppUtils.dpToPxPlain(12));
        // A missing child becomes null, which leaves its cell invisible. Each present child is
        // cast to PortalItem_Style41.
        ProtocolData.PortalItem_Style41 leftItem = currentItem.children.size() > 0 ? (ProtocolData.PortalItem_Style41) currentItem.children.get(0) : null;
        ProtocolData.PortalItem_Style41 centerItem = currentItem.children.size() > 1 ? (ProtocolData.PortalItem_Style41) currentItem.children.get(1) : null;
        ProtocolData.PortalItem_Style41 rightItem = currentItem.children.size() > 2 ? (ProtocolData.PortalItem_Style41) currentItem.children.get(2) : null;
        // The position 0, 1 or 2 lets each cell check itself against the form's rowCol.
        holder.leftCell.bind(context, currentItem.form, leftItem, 0);
        holder.centerCell.bind(context, currentItem.form, centerItem, 1);
        holder.rightCell.bind(context, currentItem.form, rightItem, 2);

    }

    public class TopGridViewHolder implements Holder {
        public View root;
        public TopGridCellViewHolder leftCell;
        public TopGridCellViewHolder centerCell;
        public TopGridCellViewHolder rightCell;
    }

    /**
     * A non-static inner class, because bind reads the enclosing creator's currentItem.
     */
    public class TopGridCellViewHolder {
        public View container;
        public StyleBookCoverView coverView;
        public TextView messageView;

        public void bindViews(View convertView) {
            container = convertView;
            coverView = (StyleBookCoverView) convertView.findViewById(R.id.bookCover);
            messageView = (TextView) convertView.findViewById(R.id.message);
            coverView.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
            coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.LARGE));
        }

        public void bind(Context context, ProtocolData.PortalForm portalForm, ProtocolData.PortalItem_Style41 item, int cellNumInRow) {


            int rowCol = portalForm.rowCol;
            // A rowCol of 0 or less sets no limit. With rowCol 2, the right cell at position 2 is
            // GONE, and GONE takes no space.
            if (rowCol > 0) {
                if (cellNumInRow >= rowCol) {
                    container.setVisibility(View.GONE);
                    return;
                }
            }
            // A null item leaves the cell INVISIBLE, which keeps its space so the other cells stay
            // in place.
            container.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);

            if (item == null) {
                return;
            }

            // A new loader from the factory is set on every bind.
            coverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
            coverView.setImageUrl(item.bookImg);
            coverView.setMaskImageUrl(item.maskImg);
            coverView.setBookName(item.bookName);

            // Any positive cellType shows the message view, but only 1 and 2 produce text; other
            // positive values show it empty.
            messageView.setVisibility(item.cellType > 0 ? View.VISIBLE : View.GONE);

            if (item.cellType > 0) {
                setPriceText(context, item, messageView);
            }

            // Binds against the creator's currentItem, which bindHolder set just before
            // calling bind.
            FormBinder.bindFormItemClick(container, currentItem, item);

            ClickBinder.bind(container, item.bookHref, null, null);

        }

        public final void setPriceText(Context context, ProtocolData.PortalItem_Style41 item, TextView messageView) {
            String free = "";
            // Types 1 and 2 each pick their own offer string; any other type leaves free empty.
            if (item.cellType == 1) {
                free = context.getResources().getString(R.string.free_bookstore);
            } else if (item.cellType == 2) {
                free = context.getString(R.string.one_per_thousand);
            }

            if (StringUtils.isEmpty(free)) {
                messageView.setText("");
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableString span = new SpannableString(free);
                // Both spans cover the whole offer string: a green color and 1.2 times the text
                // size.
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_green_auxiliary_color_new)), 0, free.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.2f), 0, free.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                String markPrice = context.getString(R.string.three_per_thousand);
                // The regular price is three_per_thousand formatted with pricePerThousand and
                // struck through. It is appended directly after the offer with no separator.
                markPrice = FormatUtils.format(markPrice, item.pricePerThousand);
                SpannableString spanMark = new SpannableString(markPrice);
                spanMark.setSpan(new StrikethroughSpan(), 0, markPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(span);
                builder.append(spanMark);

                messageView.setText(builder);
            }
        }
    }
}
