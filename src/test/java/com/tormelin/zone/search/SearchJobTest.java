package com.tormelin.zone.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tormelin.R;
import com.tormelin.common.view.RefreshListLayout;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Search from the store's bar: an empty box is refused; a keyword brings the server's matching books onto the search screen.
 * The filter screen that a search's filter link opens ends its list's loading once its filters show.
 */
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

    @Test
    public void theFilterScreenEndsItsListsLoadingOnceTheFiltersShow() {
        NdSearchFilterData.SearchFilterInfo finished = new NdSearchFilterData.SearchFilterInfo();
        finished.name = "Finished";
        NdSearchFilterData.SearchFilter status = new NdSearchFilterData.SearchFilter();
        status.title = "Status";
        status.displayModel = NdDataConst.DisplayModel.INLINE;
        status.selectModel = NdDataConst.SelectModel.RADIO;
        status.searchFilterInfos = new ArrayList<>(List.of(finished));
        NdSearchFilterData filters = new NdSearchFilterData(new byte[0]);
        filters.resultState = 10000;
        filters.searchFilters = new ArrayList<>(List.of(status));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class).putExtra("args_filter", filters);
        RefreshListLayout[] list = new RefreshListLayout[1];
        onMain(() -> list[0] = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get().findViewById(R.id.refreshListLayout));
        assertFalse(list[0].isFooterRefreshing());
    }
}
