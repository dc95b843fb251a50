/*
 * Shows a row of two category cells, built from the first two children of a FormChild.
 * createHolder finds the left and right cell views and gives each a rounded background. bindHolder
 * passes each child, or null if it is missing, to its cell and binds the clicks through
 * FormBinder. There is no repeat check here; every call rebinds both cells.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.util.ResourceExtractor;

public class CategoryNewTextCreator extends BaseHolderCreator<CategoryNewTextCreator.CategoryNewHolder, FormChild> {
    public static final String TAG = "com.tormelin.zone.adapter.creator.z0";

    public CategoryNewTextCreator() {
        super(R.layout.item_form_top_txt_cell_category_new);
    }

    @Override
    public CategoryNewHolder createHolder(Context context, View root) {
        CategoryNewHolder holder = new CategoryNewHolder();
        holder.left = new CategoryNewCellHolder();
        holder.left.bindViews(root.findViewById(R.id.left));

        holder.right = new CategoryNewCellHolder();
        holder.right.bindViews(root.findViewById(R.id.right));
        return holder;
    }

    /**
     * A field of the creator, not of the holder, so it holds the form from the most recent bind on
     * any row.
     */
    public FormChild currentForm;

    @SuppressWarnings("unchecked")
    @Override
    public void bindHolder(CategoryNewHolder holder, FormChild parent, IDrawablePullover citem, Context context) {
        if (null == holder) {
            return;
        }

        currentForm = parent;

        // Each child is cast to PortalItem_Style3; with one child the right cell gets null, and
        // with none both cells do.
        ProtocolData.PortalItem_Style3 leftData = currentForm.children.size() > 0 ? (ProtocolData.PortalItem_Style3) currentForm.children.get(0)
                : null;
        ProtocolData.PortalItem_Style3 rightData = currentForm.children.size() > 1 ? (ProtocolData.PortalItem_Style3) currentForm.children.get(1)
                : null;

        holder.left.bindData(leftData);
        holder.right.bindData(rightData);

        FormBinder.bindFormItemClick(holder.left.root, currentForm, leftData);
        FormBinder.bindFormItemClick(holder.right.root, currentForm, rightData);
    }

    public class CategoryNewHolder implements ChannelUtils {
        public CategoryNewCellHolder left;
        public CategoryNewCellHolder right;

    }

    public class CategoryNewCellHolder {
        public RoundedImageView image;
        public TextView title;
        public View root;

        public void bindViews(View root) {
            this.image = (RoundedImageView) root.findViewById(R.id.image);
            this.title = (TextView) root.findViewById(R.id.title);
            this.root = root;
            GradientDrawable shape = ImageOptions.create();
            shape.setCornerRadius(AppUtils.dpToPxPlain(7.0f));
            // Each cell gets its own shape with 7dp rounded corners.
            root.setBackground(shape);

        }

        public void bindData(ProtocolData.PortalItem_Style3 data) {
            // INVISIBLE rather than GONE keeps an empty cell's space in the layout.
            root.setVisibility(null == data ? View.INVISIBLE : View.VISIBLE);
            if (null == data) {
                return;
            }
            // The radii array takes x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the right corners are rounded. The null check covers
            // randomGradient returning nothing.
            GradientDrawable drawable = ImageOptions.randomGradient();
            if (null != drawable) {
                float side = ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large);
                drawable.setCornerRadii(new float[]{0, 0, side, side, side, side, 0, 0});
            }

            IDrawablePullover citem = DrawablePulloverFactory.createDrawablePullover();
            citem.pullForImageView(data.img, drawable, image);
            ImageLoader2.display(image, data.img, null);
            title.setText(data.left);
        }
    }
}
