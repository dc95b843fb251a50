/*
 * Wraps a ViewStub-backed dropdown menu. The view is inflated lazily, on the first inflateMenu or
 * showMenu call, and its status bar spacer is sized to the navigation bar padding. A TopMenuPopup
 * is built once both the inflated root and the item list exist, whichever arrives last. Clicks
 * reach the current listener field through a fixed wrapper, so setListener can swap it at any
 * time.
 */
package app.progress2;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.TopMenuPopup;

import java.util.List;

public class ReadMenuBar {

    public final ViewStub stub;
    public View rootView;
    public List<TopMenuPopup.MenuItem2> items;

    public TopMenuPopup adapter;
    public TopMenuPopup.MenuItemClickListener listener;

    public ReadMenuBar(ViewStub stub) {
        this.stub = stub;
    }

    /**
     * Returns early once inflated, because a ViewStub can be inflated only once and a second
     * inflate would fail.
     */
    public void inflateMenu() {
        if (rootView != null) {
            return;
        }

        rootView = stub.inflate();
        rootView.findViewById(R.id.status_bar).getLayoutParams().height = SmartBarUtils.getNavigationBarPaddingTop(rootView.getContext());

        // The adapter is created only if items were already given. Otherwise it stays null until
        // setItems creates it.
        createAdapter();
        if (adapter != null) {
            adapter.clearData();
        }
    }

    private void createAdapter() {
        // All three conditions are needed: the popup needs the items and the inflated root. The
        // null check on adapter keeps a single popup even when both setItems and inflateMenu reach
        // here.
        if (items != null && adapter == null && rootView != null) {
            adapter = new TopMenuPopup(rootView, items, new TopMenuPopup.MenuItemClickListener() {
                @Override
                public void onMenuItemClick(TopMenuPopup.MenuItem2 item) {
                    // Reads the field at click time, so a listener set after the popup exists
                    // still receives clicks.
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
        }
    }

    public boolean isMenuShowing() {
        return adapter != null && adapter.isShowing();
    }

    public void setListener(TopMenuPopup.MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (adapter != null && adapter.isShowing()) {
            adapter.hide();
        }
    }

    public void refreshMenu() {
        if (adapter != null) {
            adapter.clearData();
        }
    }

    public void show() {
        showMenu(true);
    }

    /**
     * The flag goes to showAnimated; show() always passes true. Nothing is shown if the stub is
     * null and nothing was inflated, or if no items were ever set, since the adapter is then still
     * null.
     */
    public void showMenu(boolean isNight) {
        if (rootView == null) {
            if (stub == null) {
                return;
            }
            inflateMenu();
        }
        if (adapter != null) {
            if (!adapter.isShowing()) {
                adapter.showAnimated(isNight);
            }
        }
    }

    /**
     * An existing popup just takes the new list. Otherwise creation is attempted, and it only
     * succeeds once the view has been inflated.
     */
    public void setItems(List<TopMenuPopup.MenuItem2> list) {
        this.items = list;
        if (adapter != null) {
            adapter.setData(list);
        } else {
            createAdapter();
        }
    }

    public void refreshSelection(boolean isNight) {
        // Redraws the existing rows in place; the flag does not change what happens here.
        if (adapter != null) {
            adapter.refresh();
        }
    }

}
