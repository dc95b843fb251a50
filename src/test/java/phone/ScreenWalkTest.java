package phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;
import com.tormelin.interesttag.InterestTagActivity;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.BookStoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import java.util.List;

/**
 * The way in by touch on a phone of 360 by 740 dp: from the launcher on the server's data, the privacy dialog's
 * agree, the interest tags' skip, the store, welfare and shelf tabs, then the side drawer. Each control touched is
 * larger than 0 px, wholly on the screen and not covered at its centre, and its touch opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class, qualifiers = "w360dp-h740dp-xhdpi")
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ScreenWalkTest extends PhoneTestBase {

    @Test
    public void eachControlOnTheWayInIsOnTheScreenAndItsTouchOpensItsScreen() throws Exception {
        startOn("stubs/server/data");

        touch("button2");
        phone.waitMs(Phone.LAUNCH_SETTLE_MS); // the start goes on, as after a launch
        assertNotNull("agree opens the interest tags", poll(() -> phone.top() instanceof InterestTagActivity
                && ((RecyclerView) phone.top().findViewById(R.id.recycler_view)).getChildCount() > 0));
        touch("tv_cancel");
        assertNotNull("skip opens the home screen", poll(() -> phone.top() instanceof Changdu));
        tab(R.string.pad_text_shop, BookStoreActivity.class);
        tab(R.string.welfare_center, WelfareActivity.class);
        for (int i = 0; i < 10 && windows().size() < 2; i++) phone.waitMs(500);
        if (windows().size() > 1) phone.back(); // closes the welfare tab's check-in dialog
        tab(R.string.label_bookcase, BookShelfActivity.class);

        View menu = Phone.fromMain(() -> phone.top().findViewById(R.id.menu));
        DrawerLayout drawer = (DrawerLayout) menu.getParent();
        Phone.fromMain(() -> check(windows().get(0), drawer, "the drawer's edge"));
        phone.swipe("fromleft");
        assertNotNull("the swipe opens the drawer", poll(() -> drawer.isDrawerOpen(menu)));
        Phone.fromMain(() -> check(null, menu, "the drawer")); // the menu wizard it opens lies over it
    }

    private void tab(int title, Class<?> screen) throws Exception {
        phone.waitMs(1000); // the bar drops a tab's touch within 500 ms of the last one
        touch(RuntimeEnvironment.getApplication().getString(title));
        assertNotNull(screen.getSimpleName() + " is shown", poll(() -> screen.isInstance(((Changdu) phone.top()).getCurrentActivity())));
    }

    /** Checks the control (by id name or text, the view the phone's tap finds), then touches it. */
    private void touch(String target) throws Exception {
        Phone.fromMain(() -> {
            View[] found = phone.find(target);
            return check(found[0], found[1], target);
        });
        phone.tap(target, false);
    }

    /** The view is larger than 0 px and wholly on the screen; with its window root: no window or view lies over its centre. */
    private boolean check(View root, View view, String name) throws Exception {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        assertTrue(name + " is 0 px", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if (root == null) return true;
        List<View> windows = windows();
        for (View above : windows.subList(windows.indexOf(root) + 1, windows.size())) {
            assertFalse(name + " lies under another window", holds(above, x, y));
        }
        View top = topmost(root, x, y);
        assertTrue(name + " is covered by " + top, top == view || inside(top, view) || inside(view, top));
        return true;
    }

    /** The last drawn shown view at (x, y) that draws or takes a touch: a leaf, or a group with a background or a click. */
    private static View topmost(View view, int x, int y) {
        if (!view.isShown() || !holds(view, x, y)) return null;
        if (!(view instanceof ViewGroup)) return view;
        for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
            View hit = topmost(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        return view.getBackground() != null || view.isClickable() ? view : null;
    }

    private static boolean holds(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return x >= at[0] && x < at[0] + view.getWidth() && y >= at[1] && y < at[1] + view.getHeight();
    }

    private static boolean inside(View view, View group) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) return true;
        }
        return false;
    }

    private List<View> windows() {
        return Phone.fromMain(phone::windows);
    }
}
