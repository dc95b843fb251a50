package com.tormelin.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class VoicebuyLayoutBindingTest {

    @Test
    public void inflateBindsTheLayoutAndEachIncludedItemToItsOwnViews() {
        VoicebuyLayoutBinding binding = VoicebuyLayoutBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));

        assertEquals(R.id.comfirm, binding.confirm.getId());
        assertSame(binding.getRoot(), binding.mainLayout.getParent());
        // each <include> keeps its own id, and its nested binding finds the views inside that include
        assertEquals(R.id.five, binding.five.getRoot().getId());
        assertSame(binding.five.getRoot(), binding.five.discount.getParent());
        assertSame(binding.two.getRoot(), binding.two.content.getParent());
    }
}
