package com.tormelin.pay;

import android.app.Activity;

import com.tormelin.R;
import com.tormelin.home.Changdu;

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

/** The renewal offer link: a welfare task's ndaction:priberel (type 6) opens the renewal card dialog on its offer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RenewalCardLinkTest extends PhoneTestBase {

    @Test
    public void theRenewalLinkOpensTheRenewalCardDialog() {
        launchOn("stubs/phone/scripts/input/money-priberel");
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        Activity welfare = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        poll(() -> welfare.findViewById(R.id.action_text));
        // the sign-in popup the tab opens with
        phone.waitMs(500);
        phone.back();
        phone.waitMs(500);

        phone.tap("Renew", false);
        // fails with "nothing shown matches Your reading card ends soon" when the dialog does not show the offer's title
        phone.waitFor("Your reading card ends soon");
    }
}
