/*
 * Loads the frozen-amount records of the current shop and reports them to one attached view.
 * create or register stores the view. loadFrozenInfo then sends one request, passes the reply
 * through Precondition's success check and record extraction, and calls showFrozenInfo or
 * showError. In both cases hideLoading follows.
 */
package com.belvinia.dinggoubao.app.store.pay.frozen;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.bean.payment.FrozenInfo;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.dao.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class FrozenInfoPresenter implements FrozenInfoContract.IFrozenInfoPresenter {

    private boolean firstStart = true;
    private FrozenInfoContract.IFrozenInfoView view;

    public static FrozenInfoPresenter create(FrozenInfoContract.IFrozenInfoView view) {
        FrozenInfoPresenter presenter = new FrozenInfoPresenter();
        presenter.attachView(view);
        return presenter;
    }

    @Override
    public void loadFrozenInfo() {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Without a shop the request still goes out, with allotID 0 instead of failing here.
        long allotID = shop == null ? 0 : shop.getOrgID();
        // view::hideLoading is bound while the chain is built, so a view must already be attached
        // when this runs. doFinally then calls it after either success or error.
        APIService.createService()
                .queryFrozenAmountList(BaseReq.newBuilder()
                        .put("allotID", allotID)
                        .put("billType", "2")
                        .create())
                .map(Precondition::checkSuccess)
                .map(Precondition::getRecords)
                .compose(ApiScheduler.getObservableScheduler())
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<FrozenInfo>>() {

                    @Override
                    protected void onSuccess(BaseData<FrozenInfo> data) {
                        // A reply without records becomes an empty list, so the view always gets a
                        // non-null list.
                        List<FrozenInfo> frozenInfos = data.getRecords() == null ?
                                new ArrayList<FrozenInfo>() : data.getRecords();
                        view.showFrozenInfo(frozenInfos);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                    }

                });
    }

    public void attachView(FrozenInfoContract.IFrozenInfoView view) {
        // Replaces any earlier view; the presenter keeps just one.
        this.view = view;
    }

    @Override
    public void register(FrozenInfoContract.IFrozenInfoView view) {
        attachView(view);
    }

    @Override
    public void start() {
        if (firstStart) {
            firstStart = false;
        }
    }

}
