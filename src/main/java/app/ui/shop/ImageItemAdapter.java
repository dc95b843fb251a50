/*
 * Adapter that shows a list of protocol image items, each as a full-width image loaded from the
 * item's image reference. createViewHolder builds the view tree in code and wraps it in an
 * ImageViewHolder. bindData then fills the image through the shared drawable loader.
 */
package app.ui.shop;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

public class ImageItemAdapter extends ViewHolderAdapter<ProtocolData.Response_3523_ImgItem, ImageItemAdapter.ImageViewHolder> {
    public ImageItemAdapter(Context context) {
        super(context);
    }

    public ImageItemAdapter(Context context, List<ProtocolData.Response_3523_ImgItem> dataSet) {
        super(context, dataSet);
    }

    @Override
    public ImageViewHolder createViewHolder(ViewGroup parent, int itemViewType) {
        // The frame's only child is the image view, which the holder finds by index 0, so adding
        // anything before it would break that lookup.
        FrameLayout result = new FrameLayout(context);

        ImageView imageView = new ImageView(context);
        // square item: height equals the screen width
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getContext().getResources().getDisplayMetrics().widthPixels));

        result.addView(imageView);

        ImageViewHolder result1 = new ImageViewHolder(result);
        // Stores the holder on the root view so that the holder can be recovered from the view
        // itself.
        result.setTag(result1);
        return result1;
    }

    public class ImageViewHolder extends ViewHolder<ProtocolData.Response_3523_ImgItem> {
        public ImageView imageView;

        public ImageViewHolder(ViewGroup parent) {
            super(parent);
            // Relies on createViewHolder having added the ImageView as the first child; FIT_XY
            // then stretches the image to fill that box regardless of its aspect ratio.
            imageView = (ImageView) parent.getChildAt(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void bindData(ProtocolData.Response_3523_ImgItem data) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.response_3523_Img, imageView);
        }
    }
}
