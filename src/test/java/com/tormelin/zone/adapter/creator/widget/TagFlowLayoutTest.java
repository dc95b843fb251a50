package com.tormelin.zone.adapter.creator.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search page's tags: one view per word, and a tap names the word that was tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    @Test
    public void tapOnTagGivesItsWord() {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        final StringBuilder tapped = new StringBuilder();
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener<String>() {
            @Override
            public boolean onTagClick(View view, int position, String item, FlowLayout parent) {
                tapped.append(position).append(item);
                return true;
            }
        });
        layout.setAdapter(new FlowAdapter<String>(Arrays.asList("dragon", "sword")) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView label = new TextView(parent.getContext());
                label.setText(item);
                return label;
            }
        });

        assertEquals(2, layout.getChildCount());
        layout.getChildAt(1).performClick();
        assertEquals("1sword", tapped.toString());
    }
}
