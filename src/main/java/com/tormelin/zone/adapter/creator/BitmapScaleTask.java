/*
 * Blurs a cover bitmap on the NetExecutors pool, where loadCover submits it. If the creator is
 * still reachable and its row view is intact, it posts a BitmapApplyTask with the result through
 * ActivityRunner; otherwise it recycles the blurred copy at once. The creator is checked through
 * the weak reference here and again in BitmapApplyTask, because it can disappear between the blur
 * and the apply step.
 */
package com.tormelin.zone.adapter.creator;

import android.graphics.Bitmap;

import com.tormelin.common.BitmapUtil;

import java.lang.ref.WeakReference;

import display.DisplayUtils;
import app.device.ActivityRunner;

public class BitmapScaleTask implements Runnable {
        public final Bitmap bitmap;
        public final WeakReference<StyleDetailWebCreator> creatorRef;
        public final StyleDetailWebCreator.DetailWebHolder holder;
        public final String url;

        public final StyleDetailWebCreator creator;

        public BitmapScaleTask(StyleDetailWebCreator creator, Bitmap bitmap, WeakReference<StyleDetailWebCreator> creatorRef, StyleDetailWebCreator.DetailWebHolder holder, String url) {
            this.creator = creator;
            this.bitmap = bitmap;
            this.creatorRef = creatorRef;
            this.holder = holder;
            this.url = url;
        }

        @Override
        public void run() {
            // The source bitmap is left as it is; only the blurred result is recycled or passed
            // on.
            Bitmap blurredBitmap = BitmapUtil.blurBitmap(bitmap, 1.4594594f, 270, 1f, 20);

            StyleDetailWebCreator creator = creatorRef.get();
            if (creator == null || DisplayUtils.isViewDestroyed(creator.itemView)) {
                BitmapUtil.recycleBitmap(blurredBitmap);
                return;
            }

            ActivityRunner.post(new BitmapApplyTask(BitmapScaleTask.this, blurredBitmap));
        }
    }
