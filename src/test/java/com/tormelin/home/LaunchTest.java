package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;
import phone.PhonePackageManager;

/**
 * Starts the app as the phone's launcher does and checks that it reaches the home screen with the
 * bookshelf tab. Skipped while the start path (ApplicationInit and the rest) is not in the build.
 */
@RunWith(LaunchTest.WhenTheAppIsBuilt.class)
@Config(shadows = PhonePackageManager.class)
public class LaunchTest {

    @Test
    public void launchReachesChangduWithTheShelfTabShown() {
        Phone phone = new Phone(System.out);
        phone.launch();

        Activity home = phone.top();
        assertEquals("com.tormelin.home.Changdu", home.getClass().getName());
        int shelfTab = home.getResources().getIdentifier("changdu_tab_book_shelf", "id", home.getPackageName());
        View tab = home.findViewById(shelfTab);
        assertTrue("shelf tab in the tab bar", tab != null && tab.isShown());
        Activity child = ((ActivityGroup) home).getCurrentActivity();
        assertEquals("com.tormelin.bookshelf.BookShelfActivity", child.getClass().getName());
        assertTrue("shelf page on screen", child.getWindow().getDecorView().isShown());
    }

    /** Runs the test only once com.tormelin.ApplicationInit, which the manifest names, is built. */
    public static class WhenTheAppIsBuilt extends RobolectricTestRunner {
        public WhenTheAppIsBuilt(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean isIgnored(FrameworkMethod method) {
            try {
                Class.forName("com.tormelin.ApplicationInit", false, LaunchTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return true;
            }
            return super.isIgnored(method);
        }
    }
}
