package com.tormelin.welfare;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * Contract between the newcomer welfare page and its presenter.
 */
public class NewerWelfareContract {

    public interface View extends PresenterView {

        void showWelfare(ProtocolData.Response_3901 response);

        void showNoviceFirst(ProtocolData.NoviceWelfareFirst response);

        void setDailyNotifySelected(boolean isOpen);
    }

    public interface Presenter extends PresenterLifecycle {

        /** Asks the server for the page (3901). */
        void loadData();

        /** Claims the step-one gift (3902), then loads the page again. */
        void pickGift();

        void showExplain();

        void openMoreCategories();

        void toggleDailyNotify();

        void onDayTaskAction(ProtocolData.DayTaskContent dayTaskContent);

        void onDayTaskStateClick(ProtocolData.DayTaskContent dayTaskContent);
    }
}
