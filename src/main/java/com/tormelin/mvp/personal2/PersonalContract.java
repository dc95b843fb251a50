/*
 * Declares the personal screen's model, view and presenter: the presenter loads response 1204,
 * hands its banners to the BannerModel and the body to the view, and showNextBanner moves the view
 * on to the model's next banner.
 */
package com.tormelin.mvp.personal2;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public class PersonalContract {

    public interface BannerModel extends BaseModel {
        ProtocolData.Response_1204_Banners getNextBanner();
        void setBanners(List<ProtocolData.Response_1204_Banners> banners);
    }

    public interface PersonalView extends PresenterView {
        void showBanner(ProtocolData.Response_1204_Banners banner);
        void onPersonalDataLoaded(ProtocolData.Response_1204 body);
    }

    public interface PersonalPresenter extends PresenterLifecycle {
        void loadPersonalData();
        void showNextBanner();
    }

}
