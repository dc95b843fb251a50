package com.tormelin.favorite;

import static org.junit.Assert.assertEquals;

import com.tormelin.R;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import phone.PhonePackageManager;
import phone.PhoneTestBase;
import server.AppServer;

/**
 * A book read online is listed on the history page that the shelf menu's "Book list" opens; a pull to refresh there
 * that fails on the network, or that the server refuses, ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadingHistoryTest extends PhoneTestBase {

    @Test
    public void aBookReadIsListedInTheHistory() throws Exception {
        List<String> script = Files.readAllLines(Paths.get("stubs/phone/scripts/reader-history.txt"), StandardCharsets.UTF_8);
        launchOn("stubs/phone/scripts/input/shelf-widget");
        // launchOn agrees to the privacy dialog, as the script's two steps after its launch do
        phone.run(script.subList(script.indexOf("launch") + 3, script.size()));

        List<String> names = poll(() -> phone.top() instanceof FavoritesActivity
                ? texts(phone.top().getWindow().getDecorView(), R.id.name_text) : null);
        assertEquals(Collections.singletonList("The Clockmaker's Apprentice"), names);
    }

    @Test
    public void aRefreshThatFailsOnTheNetworkEnds() throws Exception {
        startOnServer();
        FavoritesActivity screen = open(FavoritesActivity.class);
        HistoryFragment2 page = poll(() -> (HistoryFragment2) screen.pageInstances.get(HistoryFragment2.class));

        // the server is gone, so the pull's request fails on the network
        AppServer.stop();
        onMain(() -> page.refreshLayout.autoRefresh());
        poll(() -> page.refreshLayout.getState() == RefreshState.Refreshing);
        assertEquals(Boolean.TRUE, poll(() -> page.refreshLayout.getState() == RefreshState.None));
    }

    @Test
    public void aRefreshThatTheServerRefusesEnds() throws Exception {
        startOnServer();
        FavoritesActivity screen = open(FavoritesActivity.class);
        HistoryFragment2 page = poll(() -> (HistoryFragment2) screen.pageInstances.get(HistoryFragment2.class));

        // the pull's page comes back refused (a result state other than success), as the server answers an error
        ProtocolData.Response_8102 refused = ProtocolData.getInstance().new Response_8102();
        refused.resultState = BaseNdData.RESULT_COMMONERROR;
        refused.errMsg = "Busy";
        onMain(() -> page.refreshLayout.setOnRefreshListener(layout -> page.onHistoryPageLoaded(1, true, refused)));
        onMain(() -> page.refreshLayout.autoRefresh());
        poll(() -> page.refreshLayout.getState() == RefreshState.Refreshing);
        assertEquals(Boolean.TRUE, poll(() -> page.refreshLayout.getState() == RefreshState.None));
    }
}
