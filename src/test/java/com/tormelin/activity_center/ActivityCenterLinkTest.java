package com.tormelin.activity_center;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The activity center: the server's start action runs ndaction:toactivitycenter, and the center lists the server's
 * two cards (5701), the countdown shown only on the one that ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ActivityCenterLinkTest extends PhoneTestBase {

    @Test
    public void theActivityCenterListsTheServersCards() {
        launchOn("stubs/phone/scripts/input/start-activitycenter");
        assertNotNull("the activity center does not list the server's two cards", poll(() -> {
            if (!(phone.top() instanceof ActivityCenterAct)) return false;
            RecyclerView list = phone.top().findViewById(R.id.activity_list);
            if (list.getChildCount() != 2) return false;
            return list.getChildAt(0).findViewById(R.id.cdv_group).getVisibility() == View.GONE
                    && list.getChildAt(1).findViewById(R.id.cdv_group).getVisibility() == View.VISIBLE;
        }));
    }
}
