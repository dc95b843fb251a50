package com.tormelin.welfare;

import static org.junit.Assert.assertNotNull;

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
 * The newcomer welfare link: the server's start action runs ndaction:tonewerwelfare, which opens the page on the
 * server's gift; Claim takes it (3902) and the page, loaded again, shows the gift taken.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NewerWelfareLinkTest extends PhoneTestBase {

    @Test
    public void theNewerWelfareLinkOpensThePageAndTheGiftIsClaimed() {
        launchOn("stubs/phone/scripts/input/welfare-newer");
        assertNotNull("the newcomer welfare link did not open the page on the server's gift", poll(() ->
                phone.top() instanceof NewerWelfareActivity
                        && texts(phone.top().getWindow().getDecorView(), R.id.gift_title).contains("Newcomer pack: 100 gift coins")));
        phone.tap("Claim", false);
        assertNotNull("the claimed gift is not shown as taken", poll(() ->
                texts(phone.top().getWindow().getDecorView(), R.id.remain_time).contains("7 days")
                        && texts(phone.top().getWindow().getDecorView(), R.id.pick_gift).isEmpty()));
    }
}
