package phone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.ApplicationInit;
import com.tormelin.interesttag.InterestTagActivity;
import com.tormelin.setting.qaconfig.QAConfigHelper;
import com.tormelin.setting.qaconfig.data.QASelConfigBean;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import app.promo.PrivacyDialog;
import prefs.PreferenceHelper;
import server.AppServer;

/**
 * What the phone-driven job tests share: the backend stand-in's data, the app's start on it (from the launcher
 * past the first start's interest tags, or by its init for a test that opens screens itself), the server's stop,
 * and polling the main thread for the app's background work (the suite runs four test JVMs at once). Its tests
 * keep their own runner, shadows and looper mode.
 */
public abstract class PhoneTestBase {

    /** The phone the test drives; a test that reads the phone's output sets one of its own before it starts. */
    public Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stopServer() {
        AppServer.stop();
    }

    /** The server on its data and the app's init, as its start runs them, for screens a test opens itself. */
    protected void startOnServer() {
        phone.server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
    }

    /** The server on the data in dir, then the launcher's start. */
    protected void launchOn(String dir) {
        startOn(dir);
        agreePrivacy(phone);
    }

    /** The server on the data in dir, then the launcher's start, up to the privacy dialog it shows. */
    protected void startOn(String dir) {
        phone.server(dir);
        // the QA setting is read once a process: a server started by an earlier test is replaced by this one
        QASelConfigBean saved = QAConfigHelper.INSTANCE.loadConfig();
        QAConfigHelper.INSTANCE.getBean().setEnable(saved.getEnable());
        QAConfigHelper.INSTANCE.getBean().setQaLocalConfigBean(saved.getQaLocalConfigBean());
        phone.launch();
    }

    /**
     * After a launch: the start shows the privacy dialog until it is agreed; the user taps its agree, and the start
     * goes on for as long as a launch settles.
     */
    public static void agreePrivacy(Phone phone) {
        if (!PreferenceHelper.getDefault().getBoolean(PrivacyDialog.KEY_HAS_AGREE_PRIVACY, false)) {
            phone.tap("button2", false);
            phone.waitMs(Phone.LAUNCH_SETTLE_MS);
        }
    }

    /** The server on its data, then the launcher's start, past the interest tags the first start shows. */
    protected void launchPastTags() {
        launchPastTags("stubs/server/data");
    }

    /** The server on the data in dir, then the launcher's start, past the interest tags the first start shows. */
    protected void launchPastTags(String dir) {
        launchOn(dir);
        for (int i = 0; i < 6 && !(phone.top() instanceof InterestTagActivity); i++) {
            phone.waitMs(500);
        }
        if (phone.top() instanceof InterestTagActivity) {
            phone.back();
        }
    }

    protected static <T extends Activity> T open(Class<T> type) {
        Object[] made = new Object[1];
        onMain(() -> made[0] = Robolectric.buildActivity(type).setup().get());
        return type.cast(made[0]);
    }

    protected static void onMain(Runnable r) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(r);
    }

    /** Fails unless the condition holds within a minute, the main thread running its queue meanwhile. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            onMain(() -> { });
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The value once the work gives one (not null, not false) on the main thread; a slow machine gets 20 s of phone
     * time and 10 s of real time for the app's worker threads, which phone time does not drive.
     */
    protected <T> T poll(Callable<T> work) {
        for (int i = 0; i < 40; i++) {
            T value = Phone.fromMain(work);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            java.util.concurrent.locks.LockSupport.parkNanos(250_000_000L);
            phone.waitMs(500);
        }
        return null;
    }

    /** The texts (not empty) of the shown text views with that id in view's tree. */
    protected static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()
                && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
