package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertTrue;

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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** A welfare task's link runs ndaction:showactivityalert: the read task's dialog shows the server's task (5210). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadTaskAlertTest extends PhoneTestBase {

    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();

    @Test
    public void theReadTaskActionShowsTheServersTaskInItsDialog() throws Exception {
        phone = new Phone(new PrintStream(screen, true));
        launchOn("stubs/phone/scripts/input/start-readtask");
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        Activity welfare = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        poll(() -> welfare.findViewById(R.id.action_text));
        // the sign-in popup the tab opens with
        phone.waitMs(500);
        phone.back();
        phone.waitMs(500);

        phone.tap("Watch", false);
        String title = "id/title \"Watch videos for coins\" shown";
        for (int i = 0; i < 20 && !shows(title); i++) {
            phone.waitMs(500);
        }
        assertTrue("the dialog shows the read task", shows(title));
    }

    private boolean shows(String text) {
        screen.reset();
        phone.dump();
        return screen.toString().contains(text);
    }
}
