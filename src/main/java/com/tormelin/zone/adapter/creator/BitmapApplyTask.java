/*
 * Posted by BitmapScaleTask once a cover has been blurred. It hands the blurred bitmap to the
 * creator's fadeInCover. If the creator has been collected or its row view is destroyed, it
 * recycles the bitmap instead, so the bitmap is not left with no owner.
 */
package com.tormelin.zone.adapter.creator;

import android.graphics.Bitmap;

import com.tormelin.common.BitmapUtil;

import display.DisplayUtils;

public class BitmapApplyTask implements Runnable {
        public final BitmapScaleTask scaleTask;
        public final Bitmap scaledBitmap;

        public BitmapApplyTask(BitmapScaleTask scaleTask, Bitmap scaledBitmap) {
            this.scaleTask = scaleTask;
            this.scaledBitmap = scaledBitmap;
        }

        @Override
        public void run() {
            StyleDetailWebCreator creator = scaleTask.creatorRef.get();

            if (creator == null || DisplayUtils.isViewDestroyed(creator.itemView))
                BitmapUtil.recycleBitmap(scaledBitmap);
            else {
                creator.fadeInCover(scaleTask.holder, scaledBitmap, scaleTask.url);
            }
        }
    }
