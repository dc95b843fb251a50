/*
 * Shows a bitmap advert in a popup with a close button. Tapping the image dispatches its link and
 * dismisses the dialog one second later; the close button dismisses it at once. On dismiss the
 * image is cleared from the ImageView and passed to BitmapUtil.recycleBitmap, so the caller's
 * bitmap should not be reused afterwards.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.util.ActionDispatcher;

import java.lang.ref.WeakReference;

public class SimpleAdvertDialog extends ContentPopupWindow<SimpleAdvertDialog.AdvertViewHolder> implements View.OnClickListener {

    public String link;

    public Bitmap image;

    public SimpleAdvertDialog(Context context, String link, Bitmap image) {
        super(context, null);
        this.link = link;
        this.image = image;

        AdvertViewHolder viewHolder = getViewHolder();
        viewHolder.closeButton.setOnClickListener(this);
        viewHolder.advertImage.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = viewHolder.advertImage.getLayoutParams();

        int[] screenSize = AppUtils.getScreenSize();

        // Width is 70% of the screen, and height keeps the aspect ratio, capped at 80% of screen
        // height. A 600x900 bitmap on a 1080x1920 screen gets width 756 and height min(1536,
        // 900*756/600 = 1134) = 1134.
        layoutParams.width = (int)(screenSize[0] * 0.7f);
        layoutParams.height = (int) Math.min(screenSize[1] * 0.8f, image.getHeight() * layoutParams.width / image.getWidth());

        viewHolder.advertImage.setImageBitmap(image);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.simple_advert_dialog, null);
    }

    @Override
    public AdvertViewHolder createViewHolder() {
        return new AdvertViewHolder();
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks rejected by checkDeviceFlag for this id and 1000 are ignored.
        if (!AppUtils.checkDeviceFlag(id, 1000))
            return;

        switch (id) {
            case R.id.advert:
                ActionDispatcher.executeForViewWithCallback(v, link, null);

                // 延迟关闭广告窗
                WeakReference<SimpleAdvertDialog> reference = new WeakReference<>(this);

                ActivityRunner.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimpleAdvertDialog dialog = reference.get();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 1000);
                break;

            case R.id.advert_close:
                dismiss();
                break;
        }

    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // With no view holder the method returns early and skips the image cleanup.
        AdvertViewHolder viewHolder = getViewHolder();
        if (viewHolder == null)
            return;

        ImageView advertImage = viewHolder.advertImage;
        if (advertImage != null) {
            advertImage.setImageBitmap(null);
        }

        BitmapUtil.recycleBitmap(this.image);
        this.image = null;
    }

    public static class AdvertViewHolder implements BasePopupWindow.ViewHolder {

        public ImageView advertImage;
        public View closeButton;

        @Override
        public void bind(View contentView) {
            advertImage = (ImageView) contentView.findViewById(R.id.advert);
            closeButton = contentView.findViewById(R.id.advert_close);
        }
    }
}
