package com.tormelin.zone.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.view.StyleListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The store's Picks channel (data input/store-styles): its list header's More opens the channel's page, whose
 * forms (styles 1-4, 7, 20, 50, 80, 82, 100-119, 122) are each drawn by their row type's creator (not EmptyCreator3),
 * with the form's books; under the style 50 row shows the sub form of its choice (Adventure: the Adventure books).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StyleRowsJobTest extends PhoneTestBase {

    /**
     * Each form of the page (forms.txt): its style and the subtype of its rows, the creator drawing them and the
     * title of its first book ("-": the row's books show in views it fills later, as styles 2, 20 and 122 do, or only
     * as pictures, or, for style 4, not at all; style 82's titles are a search's, shown once a search key is set).
     */
    private static final String EXPECTED = "100/0 Style100Creator Salt and Stars|101/0 Style101Creator Salt and Stars"
            + "|102/0 Style102Creator The Paper Orchard|103/0 Style103Creator Quiet Engines|104/0 Style104Creator A Winter Choir"
            + "|105/0 Style105Creator Salt and Stars|106/0 Style106Creator The Paper Orchard|109/0 Style109Creator Quiet Engines"
            + "|111/0 Style111Creator A Winter Choir|112/0 Style112Creator Salt and Stars|113/0 Style113Creator The Paper Orchard"
            + "|114/0 Style114Creator Salt and Stars|115/0 Style115Creator Quiet Engines|116/0 Style116Creator A Winter Choir"
            + "|117/0 Style117Creator Salt and Stars|118/0 Style118Creator The Paper Orchard|119/0 Style119Creator A Winter Choir"
            + "|1/0 ThirdAdItemCreator -|2/0 TopImageTypeCreator -|3/4 StyleTopTxtCreator The Paper Orchard|4/0 Style4Creator -"
            + "|7/1 Style7GridCreator Salt and Stars|7/4 MockTabGridCreator The Paper Orchard|7/5 FlowerEggCreator A Winter Choir"
            + "|50/0 FormStyle50Creator Adventure|80/0 Style80ItemCreator -|82/0 SearchStyle82Creator -"
            + "|122/0 VipBookItemCreator -|20/0 GiftScrollItemCreator -";

    @Test
    public void eachFormOfTheChannelPageIsDrawnByItsStylesCreator() {
        launchPastTags("stubs/phone/scripts/input/store-styles");
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.pad_text_shop), false);
        phone.waitFor("More");
        phone.tap("More", false);
        ListView list = poll(() -> phone.top() instanceof StyleActivity ? pageList(phone.top().getWindow().getDecorView()) : null);

        Map<String, String> drawn = new TreeMap<>();
        onMain(() -> {
            CommentStyleHelper rows = (CommentStyleHelper) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (!(rows.getItem(i) instanceof FormChild)) {
                    continue;
                }
                FormChild row = (FormChild) rows.getItem(i);
                String type = row.form.style + "/" + (row.styleType & 0xff);
                if (drawn.containsKey(type)) {
                    continue;
                }
                View view = rows.getView(i, null, list);
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                List<String> texts = new ArrayList<>();
                collect(view, texts);
                String creator = rows.creators.get(row.styleType).getClass().getSimpleName();
                drawn.put(type, creator + " " + texts);
            }
        });

        for (String form : EXPECTED.split("\\|")) {
            String[] f = form.split(" ", 3);
            String row = drawn.get(f[0]);
            assertTrue(form + " drawn as " + row, row != null && row.startsWith(f[1] + " ") && (f[2].equals("-") || row.contains(f[2])));
        }

        // past the choices: the style 50 row's first bind loaded All's sub form; in view (the page's guide overlay left
        // with back), a tap on Adventure shows the channel's Adventure books under the row
        ProtocolData.PortalItem_Style50 choices = Phone.fromMain(() -> (ProtocolData.PortalItem_Style50) formRow(list, 50).children.get(0));
        assertTrue("All's sub form", poll(() -> choices.subForms != null && choices.subForms[0] != null) != null);
        phone.back();
        onMain(() -> list.setSelectionFromTop(list.getHeaderViewsCount() + rows(list).items.indexOf(formRow(list, 50)), list.getHeight() / 3));
        phone.waitMs(1000);
        phone.tap("Adventure", false);
        List<String> books = poll(() -> choices.col1Index == 1 && choices.subForms[1] != null ? subFormTexts(list, choices.subForms[1]) : null);
        assertTrue("Adventure's sub form: " + books, books != null && books.contains("Salt and Stars")
                && !books.contains("The Paper Orchard") && !books.contains("Quiet Engines") && !books.contains("A Winter Choir"));
    }

    @Test
    public void aBookCoverGivenItsReadPercentAgainShowsOneLabel() {
        startOnServer();
        onMain(() -> {
            BookCoverLayout cover = new BookCoverLayout(RuntimeEnvironment.getApplication());
            cover.setBookReadPrecent("10%");
            int children = cover.getChildCount();
            cover.setBookReadPrecent("20%");
            assertEquals(children, cover.getChildCount());
            assertEquals("20%", cover.readPercentView.getText().toString());
        });
    }

    private static CommentStyleHelper rows(ListView list) {
        return (CommentStyleHelper) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static FormChild formRow(ListView list, int style) {
        for (StyleItem item : rows(list).items) {
            if (item instanceof FormChild && ((FormChild) item).form != null && ((FormChild) item).form.style == style) {
                return (FormChild) item;
            }
        }
        return null;
    }

    /** The texts of the rows the page shows for the sub form, each drawn as the list draws it. */
    private static List<String> subFormTexts(ListView list, ProtocolData.PortalForm form) {
        List<String> texts = new ArrayList<>();
        CommentStyleHelper rows = rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FormChild && ((FormChild) rows.getItem(i)).form == form) {
                collect(rows.getView(i, null, list), texts);
            }
        }
        return texts;
    }

    private static ListView pageList(View view) {
        if (view instanceof StyleListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            return adapter instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() > 0
                    ? (ListView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = pageList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
