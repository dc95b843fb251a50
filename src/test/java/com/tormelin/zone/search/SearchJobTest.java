package com.tormelin.zone.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** Search from the store's bar: an empty box is refused; a keyword brings the server's matching books onto the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchJobTest extends PhoneTestBase {

    @Test
    public void aKeywordListsTheMatchingBooks() throws Exception {
        launchPastTags();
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
}
