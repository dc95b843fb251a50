/*
 * Receives the Response_8001 of a readajax pull and applies its first form to a tab's FormView
 * inside the listener's StyleView. The tab, the kind of update and a one-shot layout flag come
 * from the listener's args Bundle, and this callback also resets entries in that Bundle. Errors
 * are ignored.
 */
package com.tormelin.zone.style;

import androidx.annotation.Nullable;

import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleView;

public class StyleHelper$ReadAjaxListener$FormLoadCallback extends HttpCallback<Response_8001> {
    public final StyleHelper$ReadAjaxListener outer;

    public StyleHelper$ReadAjaxListener$FormLoadCallback(StyleHelper$ReadAjaxListener outer) {
        super(0);
        this.outer = outer;
    }

    @Override
    public void onPulled(@Nullable Response_8001 data) {
        // With null data or no target view, the callback does nothing and args stay untouched.
        if (data == null) return;
        if (outer.view == null) return;
        //暂时没有清楚明白data.formList是干什么的
        PortalForm form = null;
        // With an empty or null list, form stays null and null is what the FormView calls below
        // receive.
        if (data.formList != null && !data.formList.isEmpty()) {
            form = data.formList.get(0);
        }
        if (outer.view instanceof StyleView) {
            StyleView v = (StyleView) outer.view;
            // Defaults used when args is null: tab 0 and option 1, which appends at the end.
            int tabIndex = 0, dataOpt = 1;
            boolean requestLayOut = false;
            if (outer.args != null) {
                outer.args.getInt("item_position", -1);
                tabIndex = outer.args.getInt("item_tabindex", 0);
                dataOpt = outer.args.getInt("data_opt", 1);
                requestLayOut = outer.args.getBoolean("is_request_layout", false);
                // The layout request is consumed, so later pulls with the same args do not lay the
                // form out again unless the flag is set again.
                if (requestLayOut) {
                    outer.args.putBoolean("is_request_layout", false);
                }
                // These resets happen before the tab lookup, so they also apply when the tab has
                // no FormView.
                outer.args.putInt("data_chang",0);
                outer.args.putString("url_data_chang","");
            }
            FormView formView = v.getForm(tabIndex);
            if (formView != null) {
                // 1: append at end, 2: replace, 3: add at top, 4: refresh list
                if (dataOpt == 1) {
                    formView.appendForm(form, FormView.AppendTo.END);
                } else if (dataOpt == 2) {
                    formView.set(form);
                } else if (dataOpt == 3) {
                    formView.addFormToTop(form);
                } else if (dataOpt == 4) {
                    // Option 4 ignores the received form, and any option other than 1 to 4 changes
                    // nothing.
                    formView.refresh(4);
                }

                if (requestLayOut) {
                    formView.requestFormLayout(true);
                }
            }
        }
    }

    @Override
    public void onError(int p1, @Nullable Throwable e) {
    }
}
