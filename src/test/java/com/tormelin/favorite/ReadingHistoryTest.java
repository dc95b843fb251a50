package com.tormelin.favorite;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tormelin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import phone.Phone;
import phone.PhonePackageManager;

/** A book read online is listed on the history page that the shelf menu's "Book list" opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadingHistoryTest {

    @After
    public void stopServer() {
        server.AppServer.stop();
    }

    @Test
    public void aBookReadIsListedInTheHistory() throws Exception {
        Phone phone = new Phone(System.out);
        phone.run(Files.readAllLines(Paths.get("stubs/phone/scripts/reader-history.txt"), StandardCharsets.UTF_8));

        String name = null;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            name = Phone.fromMain(() -> {
                TextView text = phone.top() instanceof FavoritesActivity ? phone.top().findViewById(R.id.name_text) : null;
                return text == null ? null : text.getText().toString();
            });
            if (name != null) {
                break;
            }
        }
        assertEquals("The Clockmaker's Apprentice", name);
    }
}
