/*
 * Holds the per-row state shared by these list adapters: the image view and URL, image size and
 * corner radius, list position, owning list view and a pull listener.
 */
package com.tormelin.zone.personal.adapter;

import android.widget.AbsListView;

import com.tormelin.common.ScreenSize;
import com.tormelin.common.data.IDrawablePullover;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class ViewHolder {
    public RoundedImageView imageView;
    public ScreenSize imageShape = new ScreenSize(0, 0);
    public String imageUrl;
    public int imageRoundPx = 0;
    public boolean isDrawableShowed;
    public IDrawablePullover.OnPullDrawableListener pullDrawableListener;
    public AbsListView absListView;
    public int position;
    public int imageType;

    public static final int TYPE_AVATAR = 0x3E9;
}
