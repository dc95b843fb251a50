package com.tormelin.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tormelin.R;
import com.tormelin.slide.GiftMoneyListActivity;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The side drawer's gift-money and messages entries start their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DrawerEntriesTest extends PhoneTestBase {

    @Test
    public void theDrawersGiftMoneyAndMessagesEntriesOpenTheirScreens() throws Exception {
        launchPastTags();
        phone.swipe("fromleft");
        Activity home = phone.top();
        // the menu is inflated off the main thread the first time the drawer moves
        poll(() -> home.findViewById(R.id.gv_menu_item));
        phone.waitMs(1000);

        phone.tap(text(R.string.free_coins), false);
        assertEquals("the free-coins count opens the gift money", GiftMoneyListActivity.class, topAfterWait(GiftMoneyListActivity.class));
        phone.back();
        for (int i = 0; i < 20 && !(phone.top() == home && Phone.fromMain(() -> home.findViewById(R.id.gv_menu_item).isShown())); i++) {
            phone.waitMs(500);
        }
        phone.waitMs(500);

        phone.tap(text(R.string.menu_label_msg), false);
        assertEquals("the messages item opens the messages", MetaDetailActivity.class, topAfterWait(MetaDetailActivity.class));
        assertEquals("Message", ((MetaDetailHelper.Entry) phone.top().getIntent().getSerializableExtra("meta_data")).code);
    }

    private Class<?> topAfterWait(Class<?> screen) throws Exception {
        for (int i = 0; i < 20 && !screen.isInstance(phone.top()); i++) {
            phone.waitMs(300);
        }
        return phone.top().getClass();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
