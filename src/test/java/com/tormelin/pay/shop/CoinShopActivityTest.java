package com.tormelin.pay.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.setting.qaconfig.QAConfigHelper;
import com.tormelin.setting.qaconfig.data.QASelConfigBean;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** Recharge (job 24): the coin shop asks the server for its offers (3707) and lists the coin packs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CoinShopActivityTest {

    @After
    public void stop() {
        AppServer.stop();
    }


    @Test
    public void theShopListsTheServersCoinPacks() throws Exception {
        Phone phone = new Phone(System.out);
        phone.server("stubs/server/data");
        // the QA setting is read once a process: a server started by an earlier test is replaced by this one
        QASelConfigBean saved = QAConfigHelper.INSTANCE.loadConfig();
        QAConfigHelper.INSTANCE.getBean().setEnable(saved.getEnable());
        QAConfigHelper.INSTANCE.getBean().setQaLocalConfigBean(saved.getQaLocalConfigBean());
        phone.launch();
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
