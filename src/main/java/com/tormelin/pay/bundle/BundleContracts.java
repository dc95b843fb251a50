/*
 * Pairs a view that displays a Response_3708 bundle with a presenter that requests one by book id
 * and page source.
 */
package com.tormelin.pay.bundle;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public class BundleContracts {

    public interface BundleView extends PresenterView {

        void showBundle(ProtocolData.Response_3708 response);
    }

    public interface BundlePresenter extends PresenterLifecycle {

        void requestBundle(String bookId, String pageSource, boolean showWaiting);
    }
}
