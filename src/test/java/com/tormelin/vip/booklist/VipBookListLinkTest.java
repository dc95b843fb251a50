package com.tormelin.vip.booklist;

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
 * The VIP book list: the server's start action runs ndaction:tovipbooklist, the list shows the server's tabs (154)
 * with the first tab's books (155), and a tap on another tab lists that tab's books.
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
    }
}
