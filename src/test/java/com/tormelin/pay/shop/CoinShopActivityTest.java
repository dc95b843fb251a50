package com.tormelin.pay.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** Recharge (job 24): the coin shop asks the server for its offers (3707) and lists the coin packs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CoinShopActivityTest extends PhoneTestBase {

    @Test
    public void theShopListsTheServersCoinPacks() throws Exception {
        launchOn("stubs/server/data");
        Activity home = phone.top();
        Phone.fromMain(() -> {
            home.startActivity(new Intent(home, CoinShopActivity.class));
            return null;
        });
        // the panel is inflated once the server's packs come back, which takes a while on a busy machine
        for (int i = 0; i < 40 && Phone.fromMain(() -> phone.top().findViewById(R.id.coin_items)) == null; i++) {
            phone.waitMs(500);
        }

        Activity shop = phone.top();
        assertEquals(CoinShopActivity.class, shop.getClass());
        RecyclerView items = Phone.fromMain(() -> shop.findViewById(R.id.coin_items));
        assertNotNull("the shop panel was not inflated", items);
        // the group's title, then the three packs of stubs/server/data/recharge.txt
        assertEquals(4, (int) Phone.fromMain(() -> items.getAdapter().getItemCount()));
    }
}
