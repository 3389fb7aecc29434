/*
 * Loads one year's order and refund statistics for the current shop and hands them to the
 * registered view. setView or register must run first, because loadYear reads the view field both
 * while building the request chain and inside every callback. start asks for the device's current
 * calendar year. loadYear calls the report service with the shop's org and group IDs plus this
 * month and last month as yyyyMM strings. It shows loading on subscribe, hides it when the stream
 * ends, and on failure shows the error and then passes a null result.
 */
package com.belvinia.dinggoubao.app.store.report;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.provider.IReportService;
import com.belvinia.dinggoubao.provider.ReportService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;

public class DataAnalysisPresenter implements DataAnalysisContract.IBusinessAnalysisPresenter {

    IReportService reportService = new ReportService();
    private DataAnalysisContract.IBusinessAnalysisView view;
    private int loadCount = 1;

    public static DataAnalysisPresenter newInstance() {
        return new DataAnalysisPresenter();
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    public void setView(DataAnalysisContract.IBusinessAnalysisView view) {
        this.view = view;
    }

    @Override
    public void loadYear(String year) {
        // 当前年的加载
        loadCount += 1;
        // Both month strings come from the device clock. Calendar.add also moves the year back, so
        // in January lastMonth becomes the previous year's December rather than a month zero.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String currentMonth = CalendarUtils.format(calendar.getTime(), "yyyyMM");
        calendar.add(Calendar.MONTH, -1);
        String lastMonth = CalendarUtils.format(calendar.getTime(), "yyyyMM");

        // 加载当前选择年
        ShopBean shop = UserConfig.INSTANCE.getShop();

        reportService.getYearStatistics(shop.getOrgID(), shop.getGroupID(), year, currentMonth, lastMonth)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<YearStatisticsResp>() {

                    protected void handleResult(YearStatisticsResp result) {
                        // Results can arrive after the screen is gone, so each update is skipped
                        // unless the view reports itself active.
                        if (view.isActive()) {
                            view.showYearStatistics(result);
                        }
                    }

                    @Override
                    protected void onSuccess(YearStatisticsResp yearStatisticsResp) {
                        handleResult(yearStatisticsResp);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        LogUtils.error(e);
                        if (view.isActive()) {
                            view.showError(e);
                            // After the error, the view also receives null as the year's
                            // statistics, so it is not left holding the earlier response.
                            view.showYearStatistics(null);
                        }
                    }
                });
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for any IView that is not an IBusinessAnalysisView.
        setView((DataAnalysisContract.IBusinessAnalysisView) view);
    }

    @Override
    public void start() {
        // Startup always loads the device's current year; other years come through direct loadYear
        // calls.
        loadYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }
}
