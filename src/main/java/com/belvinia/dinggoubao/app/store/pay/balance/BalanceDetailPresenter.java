/*
 * Loads balance records for the current shop and a date range, then sends them to the view. Each
 * loadRecords call builds a request from UserConfig's shop ids and the two dates. It queries the
 * API, checks success and unwraps the records. The result goes to the view on the scheduler from
 * ApiScheduler. hideLoading runs after every request. Results and errors reach the view only while
 * it reports itself active.
 */
package com.belvinia.dinggoubao.app.store.pay.balance;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.BalanceRecord;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.Date;

public class BalanceDetailPresenter implements BalanceDetailContract.IBalanceDetailPresenter {

    /**
     * Only start reads or changes this, and it is cleared on the first call.
     */
    private boolean                                isFirstStart = true;
    private BalanceDetailContract.IBalanceDetailView view;

    /**
     * The presenter is usable only after a view is set, because loadRecords dereferences view.
     */
    public static BalanceDetailPresenter newInstance(BalanceDetailContract.IBalanceDetailView headView) {
        BalanceDetailPresenter presenter = new BalanceDetailPresenter();
        presenter.setView(headView);
        return presenter;
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    public void loadRecords(Date startDate, Date endDate, boolean append) {
        // The shop comes from the shared UserConfig singleton at call time, so its three ids
        // follow the shop that is current then.
        ShopBean shop = UserConfig.INSTANCE.getShop();
        BaseReq req = BaseReq.newBuilder()
                .put("groupID", shop.getGroupID())
                .put("paydemandID", shop.getOrgID())
                .put("distributionID", shop.getDemandOrgID())
                .put("startDate", CalendarUtils.format(startDate))
                .put("endDate", CalendarUtils.format(endDate))
                .create();
        // The request is checked for success first, then reduced to its records, then put on the
        // API scheduler.
        APIService.createService()
                .queryTransactionRecord(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .compose(ApiScheduler.getObservableScheduler())
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<BalanceRecord>>() {
                    @Override
                    protected void onSuccess(BaseData<BalanceRecord> data) {
                        onDataLoaded(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Errors are shown only while the view reports itself active.
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    protected void onDataLoaded(BaseData<BalanceRecord> data) {
                        if (view.isActive()) {
                            // Missing page info means no more pages. Page 2 of 3 gives true, and
                            // page 3 of 3 gives false.
                            boolean hasMore = data.getPageInfo() != null && data.getPageInfo()
                                    .getPageNum() < data.getPageInfo().getPages();
                            // append is captured from the loadRecords argument and passed through
                            // unchanged.
                            view.showRecords(data.getRecords(), append, hasMore);
                        }
                    }
                });
    }

    public void setView(BalanceDetailContract.IBalanceDetailView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException if the view does not implement IBalanceDetailView.
        setView((BalanceDetailContract.IBalanceDetailView) view);
    }
}
