package com.tormelin.bookshelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The shelf page's layout is set up on the inflater's worker thread; when that fails (it touches the home shell's
 * menu stub, which a worker may not), the page sets it up again on the main thread. That path must leave the shelf
 * open: its top bar has to be there for the padding that follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ShelfLayoutOnMainThreadTest {

    @Test
    public void theShelfLayoutMadeOnTheMainThreadKeepsTheShelfOpen() {
        Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        BookShelfActivity shelf = (BookShelfActivity) Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        Phone.fromMain(() -> {
            View content = LayoutInflater.from(shelf).inflate(R.layout.shelf_layout, null);
            shelf.setContentView(content); // as the inflater delivers it when the worker's preInitContent failed
            return null;
        });
        assertFalse("the shelf page stays open", shelf.isFinishing());
        assertNotNull(shelf.shelfNavigationBar.getView2());
    }
}
