package com.tormelin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.tormelin.R;
import com.tormelin.common.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.device.ActivityRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class ReadSettingsTest {

    @Test
    public void settingsSurviveAReloadAndTheTurnModeCopiesFollow() {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        ReadSettings s = ReadSettings.getInstance();
        s.setTurnPageMode(0);
        s.setNightMode(true);
        s.setTextColor(0xFF112233, 4);
        s.setFontSizeIndex(9, true);
        s.setFontBold("bold");
        s.setPlainStyle(true);

        ReadSettings.reload();
        ReadSettings r = ReadSettings.getInstance();
        assertEquals(0, r.pageTurnMode);
        assertEquals(0, r.readMode);
        assertEquals(0, r.getReadMode());
        assertFalse(r.isDayMode());
        assertEquals(0xFF112233, r.getTextColor());
        assertEquals(0xFF112233, r.nightTextColor);
        assertEquals(9, r.getTextSize());
        assertNull(r.getFontBold());
    }

    @Test
    public void theColourPickerOfBothPointsTakesATouchBetweenThem() {
        assertEquals(List.of(0), touchTheDiscCentre(ColorPickerView.MODE_BOTH, true));
    }

    @Test
    public void theColourPickerShowingNoPointTakesATouchOnItsDiscQuietly() {
        assertEquals(List.of(), touchTheDiscCentre(ColorPickerView.MODE_NONE, true));
    }

    @Test
    public void theColourPickerWithoutItsBitmapsTakesATouchOnItsDisc() {
        assertEquals(List.of(0), touchTheDiscCentre(ColorPickerView.MODE_FIRST, false));
    }

    /** Touches the disc's centre, away from both points, and returns the indexes the picker reported. */
    private static List<Integer> touchTheDiscCentre(int mode, boolean withBitmaps) {
        ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication());
        picker.setMode(mode);
        if (withBitmaps) {
            picker.setColorPickerBitmapResource(R.drawable.text_color_picker, R.drawable.text_color_selected, R.drawable.text_color_rector);
            picker.setSecendColorPickerBitmapResource(R.drawable.ground_color_picker, R.drawable.ground_color_selected, R.drawable.ground_color_rector);
        }
        List<Integer> changed = new ArrayList<>();
        picker.setOnColorChangedListener((index, color, position, point) -> changed.add(index));
        picker.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        float x = picker.getMeasuredWidth() / 2f, y = picker.getMeasuredHeight() / 2f;
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return changed;
    }
}
