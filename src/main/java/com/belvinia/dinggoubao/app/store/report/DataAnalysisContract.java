/*
 * Pairs the view and presenter of the analysis screens. The presenter's loadYear takes a
 * four-digit year string, and the view receives the result through showYearStatistics; both
 * activities handle a null result by hiding their content.
 */
package com.belvinia.dinggoubao.app.store.report;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;

public interface DataAnalysisContract {
    interface IBusinessAnalysisView extends IView{
        void showYearStatistics(YearStatisticsResp yearStatistics);
    }

    interface IBusinessAnalysisPresenter extends IPresenter<IBusinessAnalysisView>{
        void loadYear(String year);
    }
}
