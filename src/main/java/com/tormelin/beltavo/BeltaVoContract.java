/*
 * Empty marker interfaces tying the paragraph comment screen's view, presenter and model to the
 * base MVP types.
 */
package com.tormelin.beltavo;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public class BeltaVoContract {
    public interface BeltaVoView extends PresenterView {

    }

    public interface BeltaVoPresenterApi extends PresenterLifecycle {

    }

    public interface BeltaVoModelApi extends BaseModel {

    }
}
