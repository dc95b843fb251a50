package com.tormelin.zone.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** Search from the store's bar: an empty box is refused; a keyword brings the server's matching books onto the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchJobTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void aKeywordListsTheMatchingBooks() throws Exception {
        phone.server("stubs/server/data");
        phone.launch();
        phone.waitMs(3000);
        phone.back(); // the interest tags the server offers at the first start
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.pad_text_shop), false);
        phone.waitMs(3000);
        phone.tap("input", false);
        phone.waitMs(2000);
        assertTrue(Phone.fromMain(phone::top) instanceof SearchActivity);

        // an empty box is not searched: nothing is listed
        phone.enter("input");
        phone.waitMs(1500);
        assertEquals(List.of(), Phone.fromMain(() -> texts(phone.top().findViewById(R.id.style_content), R.id.name)));

        phone.type("input", "Garden");
        phone.enter("input");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 40 && names.isEmpty(); i++) {
            phone.waitMs(250);
            names = Phone.fromMain(() -> texts(phone.top().findViewById(R.id.style_content), R.id.name));
        }
        assertEquals(List.of("A Garden in Winter"), names);
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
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
