package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.share.ShareUiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import app.util.core.ConfigManager;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;
import server.AppServer;

/** ndaction names reach their handlers through the app's table (raw/nd_action), and server-page links run them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NdActionDispatchTest {

    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private final Phone phone = new Phone(new PrintStream(screen, true));

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void eachNameReachesItsHandlerUnlessTheHandlerWaitsInPending() throws Exception {
        // handlers take the activity that runs them as they are made
        Activity activity = Phone.fromMain(() -> Robolectric.buildActivity(Activity.class).create().get());
        int reached = 0;
        for (String name : ActionHandler.ActionProperties.properties.stringPropertyNames()) {
            String className = ActionHandler.getActionClassName(name);
            if (new File("pending/" + className.replace('.', '/') + ".java").exists()) {
                continue;
            }
            ActionHandler handler = Phone.fromMain(() -> {
                try {
                    return ActionHandler.createHandler(activity, name);
                } catch (Throwable e) {
                    throw new AssertionError(name, e);
                }
            });
            assertEquals(name, className, handler.getClass().getName());
            assertEquals(className, name, handler.getActionName());
            reached++;
        }
        assertTrue("handlers in the build: " + reached, reached >= 76);
    }

    @Test
    public void theWelfarePagesLinksRunTheirActions() throws Exception {
        phone.server("stubs/phone/scripts/input/start-links");
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        Activity home = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        for (int i = 0; i < 30 && Phone.fromMain(() -> home.findViewById(R.id.action_text)) == null; i++) {
            phone.waitMs(500);
        }
        // the sign-in popup the tab opens with
        phone.waitMs(500);
        phone.back();
        phone.waitMs(500);

        phone.tap("Share", false);
        for (int i = 0; i < 10 && !(phone.top() instanceof ShareUiActivity); i++) {
            phone.waitMs(300);
        }
        assertTrue("webshare opens the share panel", phone.top() instanceof ShareUiActivity);
        phone.back();
        for (int i = 0; i < 10 && !(phone.top() instanceof Changdu); i++) {
            phone.waitMs(300);
        }
        // the list binds its second row once the screen is back
        for (int i = 0; i < 20 && !shows("\"Settings\" shown"); i++) {
            phone.waitMs(500);
        }
        phone.tap("Settings", false);
        for (int i = 0; i < 10 && !shows("writelog=true"); i++) {
            phone.waitMs(300);
        }
        assertTrue("configdebug sets the test setting", ConfigManager.getInstance().isLogEnabled());
        assertTrue("and shows the test settings", shows("writelog=true"));
    }

    private boolean shows(String text) {
        screen.reset();
        phone.dump();
        return screen.toString().contains(text);
    }
}
