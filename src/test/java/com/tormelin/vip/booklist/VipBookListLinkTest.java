package com.tormelin.vip.booklist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.tormelin.R;
import com.tormelin.frame.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;
import server.AppServer;

/**
 * The VIP book list: the server's start action runs ndaction:tovipbooklist, the list shows the server's tabs (154)
 * with the first tab's books (155), and a tap on another tab lists that tab's books; a tab whose books fail to load
 * hides the waiting dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VipBookListLinkTest extends PhoneTestBase {

    @Test
    public void theVipBookListShowsEachTabsBooks() {
        launchOn("stubs/phone/scripts/input/money-viplist");
        assertNotNull("the VIP book list does not show the first tab's book", poll(() ->
                phone.top() instanceof VipBoolListActivity
                        && texts(phone.top().getWindow().getDecorView(), R.id.title_tv).contains("Romance")
                        && texts(phone.top().getWindow().getDecorView(), R.id.book_name).contains("The Lighthouse Keeper")));

        phone.tap("Romance", false);
        assertNotNull("the Romance tab does not list its book", poll(() ->
                texts(phone.top().getWindow().getDecorView(), R.id.book_name).contains("A Garden in Winter")));

        // a tab whose books fail to load (the server gone) hides the waiting dialog the switch showed
        AppServer.stop();
        phone.tap("Fantasy", false);
        phone.waitMs(3000);
        assertFalse("the waiting dialog stays", Phone.fromMain(() -> ((BaseActivity) phone.top()).isWaiting()));
    }
}
