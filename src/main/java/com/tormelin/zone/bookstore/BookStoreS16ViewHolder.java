/*
 * Variant of the S15 row that installs the S16 adapter, uses a plain gap decorator with 14dp edges
 * and 4dp spacing, measures uncentered and keeps its edges fixed.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.zone.adapter.creator.ExposureCallback;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

public class BookStoreS16ViewHolder extends BookStoreS15ViewHolder {
    public SimpleHGapItemDecorator cachedDecorator;

    public BookStoreS16ViewHolder(Context context) {
        super(context);
    }

    @Override
    public CategoryAdapter createCategoryAdapter(Context context, ExposureCallback<CategoryAdapter.ViewHolder> callback) {
        return new CategoryS16Adapter(context, callback);
    }

    @Override
    public SimpleHGapItemDecorator createItemDecorator() {
        // The field has no initializer, so the decorator created while the parent constructor
        // calls this method is kept and returned on later calls.
        if (cachedDecorator == null) {
            cachedDecorator = new SimpleHGapItemDecorator(DeviceUtils2.dipToPx(14.0f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 4.0f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 14.0f));
        }

        return cachedDecorator;
    }

    @Override
    public boolean isCentered() {
        return false;
    }

    /**
     * Left empty so the 14dp edges stay the same for any item count.
     */
    @Override
    public void applyItemSpacing(SimpleHGapItemDecorator decorator, int itemCount) {
    }
}
