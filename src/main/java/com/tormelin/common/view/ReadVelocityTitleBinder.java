/*
 * Binds two attribute keys to the start and end titles of a ReadVelocityControlView, turning each
 * integer value into a string through ResourceExtractor.
 */
package com.tormelin.common.view;

import androidx.annotation.NonNull;

import app.localize.ViewTransformer2;
import app.util.ResourceExtractor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReadVelocityTitleBinder implements ViewTransformer2<ReadVelocityControlView> {

    public static final String TITLE_START_KEY = "title_start";
    public static final String TITLE_END_KEY = "title_end";

    /**
     * Returned as is by getAttributeNames, so a change made by a caller shows here.
     */
    public Set<String> keys;

    public ReadVelocityTitleBinder() {
        keys = new HashSet<>();
        keys.add(TITLE_START_KEY);
        keys.add(TITLE_END_KEY);
    }


    @Override
    public Class<ReadVelocityControlView> getViewClass() {
        return ReadVelocityControlView.class;
    }

    @Override
    public Set<String> getAttributeNames() {
        return keys;
    }

    @Override
    public void transform(@NonNull ReadVelocityControlView view, @NonNull Map<String, Integer> values) {


        // Keys other than the two titles are skipped, and each title is set as often as its key
        // occurs in the map.
        for (String key : values.keySet()) {
            switch (key) {
                case TITLE_START_KEY:
                    view.setStartTitle(ResourceExtractor.getString(values.get(key)));
                    break;
                case TITLE_END_KEY:
                    view.setEndTitle(ResourceExtractor.getString(values.get(key)));
                    break;
            }
        }
    }
}
