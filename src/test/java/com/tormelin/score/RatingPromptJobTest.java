package com.tormelin.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.evaluate.AppEvaluateHelper;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The rating prompt after the code's conditions: the server's start action opens a book online, the reader's
 * chapter answer (3907) says the account has read enough, the prompt shows over the reader, and five stars send the
 * user to the app's store page (a market:// intent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RatingPromptJobTest extends PhoneTestBase {

    static Fragment prompt(FragmentActivity reader) throws Exception {
        return Phone.fromMain(() -> reader.getSupportFragmentManager().findFragmentByTag(AppEvaluateHelper.TAG));
    }

    @Test
    public void theReadersChapterAnswerShowsThePromptAndFiveStarsOpenTheStorePage() throws Exception {
        launchOn("stubs/phone/scripts/input/welfare-rating");
        for (int i = 0; i < 20 && !(phone.top() instanceof TextViewerActivity && prompt((FragmentActivity) phone.top()) != null); i++) {
            phone.waitMs(500);
        }
        TextViewerActivity reader = (TextViewerActivity) phone.top();
        Fragment prompt = prompt(reader);
        assertNotNull(prompt);
        View root = prompt.getView();

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        Phone.fromMain(() -> {
            ViewGroup stars = root.findViewById(R.id.stars);
            stars.getChildAt(4).performClick();
            return root.findViewById(R.id.send).performClick();
        });
        Intent market = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("market".equals(started.getScheme())) market = started;
        }
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tormelin", market.getDataString());
    }
}
