package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.device.ActivityRunner;
import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class ChangduAppWidgetProviderTest {

    @Test
    public void aPlacedWidgetIsAddedOnceKeptAcrossInstancesAndDroppedOnDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        RecordingProvider provider = new RecordingProvider();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);

        provider.onUpdate(app, manager, new int[]{7});
        provider.onUpdate(app, manager, new int[]{7});
        assertEquals(List.of(7), provider.added);
        awaitStored(provider, "7");
        // A new provider instance (the launcher makes one per broadcast) reads the stored ids.
        assertTrue(new RecordingProvider().addWidgetId(app, 7));

        provider.onDeleted(app, new int[]{7});
        awaitStored(provider, "");
        assertFalse(new RecordingProvider().addWidgetId(app, 7));
    }

    @Test
    public void theNextBroadcastRightAfterAPlacementFindsItsIds() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);

        new RecordingProvider().onUpdate(app, manager, new int[]{3, 4});
        RecordingProvider next = new RecordingProvider();
        next.onUpdate(app, manager, new int[]{3, 4});
        assertEquals(List.of(), next.added);
        next.onDeleted(app, new int[]{3, 4}); // the store outlives the test
    }

    /** Each provider class keeps its ids in a file named after the class. */
    public static class RecordingProvider extends ChangduAppWidgetProvider {
        final List<Integer> added = new ArrayList<>();

        @Override
        public void onWidgetAdded(Context context, AppWidgetManager manager, int id) {
            added.add(id);
        }
    }

    private static void awaitStored(ChangduAppWidgetProvider provider, String ids) throws InterruptedException {
        String key = provider.getCacheKey();
        for (int i = 0; i < 100 && !ids.equals(PreferenceHelper.getStore(provider.getCacheFileName()).getString(key, "")); i++) {
            Thread.sleep(20);
        }
        assertEquals(ids, PreferenceHelper.getStore(provider.getCacheFileName()).getString(key, ""));
    }
}
