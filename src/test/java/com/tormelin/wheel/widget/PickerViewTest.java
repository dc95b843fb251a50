package com.tormelin.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wheeladapter.ArrayWheelAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class PickerViewTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 500);
    }

    /** An upward fling of 200 px in 40 ms, then the animation runs out. */
    private static void flingUp(View view) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 4; i++) {
            y -= 50;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aFlingMovesTheSelectionFurtherThanTheDragAndReportsIt() {
        PickerView picker = new PickerView(RuntimeEnvironment.getApplication());
        List<String> chapters = new ArrayList<>();
        for (int i = 1; i <= 40; i++) chapters.add("Chapter " + i);
        picker.setData(chapters);
        picker.setSelected(0);
        layout(picker);
        List<Integer> selected = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        picker.setOnSelectListener((text, index) -> {
            texts.add(text);
            selected.add(index);
        });

        flingUp(picker);

        assertEquals(1, selected.size());
        int index = selected.get(0);
        // the finger moved two rows (100 px each); the fling carries the items on past them
        assertTrue("selected " + index, index > 2);
        assertEquals(index, picker.getSelectedPosition());
        assertEquals(chapters.get(index), texts.get(0));
    }

    @Test
    public void aWheelTellsItsChangingListenersTheOldAndNewItem() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new ArrayWheelAdapter<>(RuntimeEnvironment.getApplication(), new String[]{"2001", "2002", "2003"}));
        layout(wheel);
        List<int[]> changes = new ArrayList<>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(new int[]{oldValue, newValue}));

        wheel.setCurrentItem(1);
        flingUp(wheel);

        assertEquals(2, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(1, changes.get(0)[1]);
        assertEquals(1, changes.get(1)[0]);
        // the fling stops at the last item
        assertEquals(2, changes.get(1)[1]);
        assertEquals(2, wheel.getCurrentItem());
    }
}
