package com.tormelin.beltavo;

import app.mvp.BasePresenter;
import app.mvp.PresenterView;

/**
 * Builds a BeltaVoModel for the activity; the two constructors pass the view to the same
 * base constructor.
 */
public class BeltaVoPresenter extends
        BasePresenter<BeltaVoContract.BeltaVoView, BeltaVoContract.BeltaVoModelApi> implements
        BeltaVoContract.BeltaVoPresenterApi {

    public BeltaVoPresenter(BeltaVoContract.BeltaVoView beltaVoView) {
        super(beltaVoView);
    }

    @Override
    public BeltaVoContract.BeltaVoModelApi createModel() {
        return new BeltaVoModel();
    }

    /**
     * Used by the activity, which casts itself to PresenterView.
     */
    public BeltaVoPresenter(PresenterView view) {
        super((BeltaVoContract.BeltaVoView) view);
    }
}
