package com.tormelin.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import com.tormelin.databinding.CouponLvItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class LeanTextViewTest {

    @Test
    public void readsItsAttributesByIndexFromTheLayout() {
        LeanTextView view = CouponLvItemBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication())).couponItemType;

        assertEquals(-45, view.angle);            // index 0, set in coupon_lv_item
        assertEquals(0.5f, view.factorWidth, 0f); // index 1, not set: the default stays
    }
}
