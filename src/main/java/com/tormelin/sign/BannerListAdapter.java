package com.tormelin.sign;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of the sign-in page's last answer (the page shows them in its three banner slots).
 */
public class BannerListAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public BannerListAdapter(Context context) {
        this.context = context;
    }

    public void setDataArray(List<?> banners) {
        items.clear();
        if (banners != null) {
            items.addAll(banners);
        }
    }
}
