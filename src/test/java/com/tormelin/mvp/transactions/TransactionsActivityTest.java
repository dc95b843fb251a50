package com.tormelin.mvp.transactions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ResultMessage;
import com.tormelin.netprotocol.netreader.NetWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.payment.ChapterPurchase;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

import java.util.Calendar;

/** Purchase history (job 26): a chapter bought with coins is listed on the transactions screen (1028). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TransactionsActivityTest extends PhoneTestBase {

    @Test
    public void theHistoryListsTheChapterBought() throws Exception {
        launchOn("stubs/phone/scripts/input/money-read");
        // the single-chapter purchase the reader's pay panel makes (20002)
        NetWriter buy = new NetWriter();
        buy.append("BookId", "1001");
        buy.append("ChapterId", "1001001");
        ResultMessage bought = ChapterPurchase.requestBuy(buy.url(20002), true, "1001", "1001001");
        assertEquals(10000, bought.getCode());

        Activity top = phone.top();
        Phone.fromMain(() -> {
            TransactionsActivity.start(top);   // as the meta detail screen's Transactions button does
            return null;
        });
        phone.waitMs(3000);
        TransactionsActivity history = (TransactionsActivity) phone.top();
        assertEquals(1, (int) Phone.fromMain(() -> history.adapter.getCount()));
        View row = Phone.fromMain(() -> history.paymentList.getChildCount() > 0 ? history.paymentList.getChildAt(0)
                : history.adapter.getView(0, null, history.paymentList));
        assertEquals("The Lighthouse Keeper", Phone.fromMain(() -> ((TextView) row.findViewById(R.id.bookName)).getText().toString()));
        assertEquals("-15 coins", Phone.fromMain(() -> ((TextView) row.findViewById(R.id.cost)).getText().toString()));
        assertEquals("Chapter 1 The Island", Phone.fromMain(() -> ((TextView) row.findViewById(R.id.subName)).getText().toString()));

        // the list is pulled to reload and, before it answers, a month without purchases is picked
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        Phone.fromMain(() -> {
            history.footerRefreshListener.onRefresh();
            history.getPresenter().onDatePicked(lastYear, 1);
            return null;
        });
        phone.waitMs(3000);
        assertEquals(0, (int) Phone.fromMain(() -> history.adapter.getCount()));
    }
}
