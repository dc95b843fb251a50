package com.tormelin.integral.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ActionDispatcher;

import com.tormelin.R;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.integral.order.ExchangeOrderActivity;
import com.tormelin.sign.NewSignActivity;
import com.tormelin.sign.SignWeekAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The points mall on its server (the backend stand-in, 100 points to start): the items are listed, a voucher (50)
 * is exchanged while the points last and refused with the "not enough points" dialog after; the address screen
 * saves a filled form and hands it back. The sign-in page (the mall's entry) shows the points, the week and the tasks
 * and opens the mall; an item's detail (3523) tells whether the points cover it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ExchangeJobTest extends PhoneTestBase {

    @Before
    public void start() {
        startOnServer();
    }

    /** Picks the list's voucher and confirms the exchange dialog, as a tap on its row and its right button do. */
    private static void exchangeVoucher(ExchangeActivity screen) {
        onMain(() -> {
            ExchangeAdapter.getListener(screen.adapter).onItemSelected(0, screen.adapter.items.get(0));
            screen.actionHandler.exchangeDialog.rightButton.performClick();
        });
    }

    @Test
    public void itemsAreListedAndAnExchangeSpendsPointsUntilTheyAreShort() throws Exception {
        ExchangeActivity screen = open(ExchangeActivity.class);
        await(() -> screen.adapter.items.size() == 2);
        assertEquals("Reading voucher", screen.adapter.items.get(0).name);
        assertTrue(screen.adapter.items.get(0).isVirtual());
        assertFalse(screen.adapter.items.get(1).isVirtual());

        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            exchangeVoucher(screen);
            await(() -> "Exchanged Reading voucher".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        assertNull(screen.actionHandler.noEnoughDialog);

        // 100 - 2 x 50 leaves nothing: the server refuses (10014) and the app shows its "not enough points" dialog
        exchangeVoucher(screen);
        await(() -> screen.actionHandler.noEnoughDialog != null && screen.actionHandler.noEnoughDialog.isShowing());
        assertFalse(screen.actionHandler.exchangeDialog.isShowing());
    }

    @Test
    public void theAddressIsSavedOnTheServerAndHandedBack() throws Exception {
        ExchangeAddressActivity screen = open(ExchangeAddressActivity.class);
        onMain(() -> {
            ((TextView) screen.findViewById(R.id.addr_name)).setText("Ann Lee");
            ((TextView) screen.findViewById(R.id.addr_phone)).setText("555 0100");
        });
        assertFalse(screen.saveView.isEnabled());
        onMain(() -> ((TextView) screen.findViewById(R.id.address)).setText("1 Main Street"));
        assertTrue(screen.saveView.isEnabled());
        onMain(() -> screen.saveView.performClick());
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressInfo sent = (AddressInfo) shadowOf(screen).getResultIntent().getSerializableExtra(ExchangeAddressActivity.EXTRA_ADDRESS);
        assertEquals("1 Main Street", sent.address);

        // the next address screen is filled from the server's copy
        ExchangeAddressActivity again = open(ExchangeAddressActivity.class);
        await(() -> "Ann Lee".contentEquals(again.nameEdit.getText()) && again.phoneEdit.length() > 0);
        assertEquals("555 0100", again.phoneEdit.getText().toString());
    }

    @Test
    public void theSignInPageShowsThePointsAndOpensTheMall() throws Exception {
        NewSignActivity page = open(NewSignActivity.class);
        TextView credit = page.findViewById(R.id.txt_credit);
        await(() -> "100".contentEquals(credit.getText()));
        ListView tasks = page.findViewById(R.id.list);
        assertEquals(3, tasks.getAdapter().getCount());
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.sign_week)).getAdapter().getItemCount());

        onMain(() -> page.findViewById(R.id.more_exchanges).performClick());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWeekWithNoDaysYetHasNoLastDay() throws Exception {
        NewSignActivity page = open(NewSignActivity.class);
        assertFalse(new SignWeekAdapter(page).isLast(null));
    }

    @Test
    public void aWeekAdapterAddsInUnlimitedModeAndKeepsItsDaysWhenHandedThem() throws Exception {
        NewSignActivity page = open(NewSignActivity.class);
        RecyclerView week = page.findViewById(R.id.sign_week);
        await(() -> week.getAdapter().getItemCount() == 7);
        SignWeekAdapter days = new SignWeekAdapter(page);
        days.setDataArray(((SignWeekAdapter) week.getAdapter()).getItems());
        days.setUnlimited(true);
        days.addItem(days.getItem(0));
        assertEquals(8, days.getRealCount());
        days.setDataArray(days.getItems());
        assertEquals(8, days.getRealCount());
    }

    @Test
    public void theStartActivityLinkOpensOnlyAScreenTheAppDeclares() throws Exception {
        ExchangeActivity screen = open(ExchangeActivity.class);
        onMain(() -> ActionDispatcher.execute(screen, "ndaction:startactivity(class=" + ExchangeAdapter.class.getName() + ")"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        onMain(() -> ActionDispatcher.execute(screen, "ndaction:startactivity(class=" + NewSignActivity.class.getName() + ")"));
        assertEquals(NewSignActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anItemsDetailSaysWhetherThePointsCoverIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class)
                .putExtra(ExchangeDetailActivity.EXTRA_PARAM_ID, 2);
        Object[] made = new Object[1];
        onMain(() -> made[0] = Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get());
        ExchangeDetailActivity detail = (ExchangeDetailActivity) made[0];
        await(() -> detail.detail != null);
        assertEquals("Bookmark set", detail.detail.name);
        assertEquals(300, detail.detail.needJiFen);
        // 100 points do not cover 300: the exchange button leads to the "not enough points" dialog, not the order
        assertFalse(detail.detail.canExchange);
    }

    @Test
    public void theOrderScreenTakesInputOnceTheItemIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeOrderActivity.class)
                .putExtra(ExchangeOrderActivity.EXTRA_PARA_ID, 2);
        Object[] made = new Object[1];
        onMain(() -> made[0] = Robolectric.buildActivity(ExchangeOrderActivity.class, intent).setup().get());
        ExchangeOrderActivity order = (ExchangeOrderActivity) made[0];
        await(() -> "Bookmark set".contentEquals(order.nameText.getText()));
        // the answer ends the waiting, so the back key reaches the screen and closes it
        onMain(() -> {
            order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        assertTrue(order.isFinishing());
    }
}
