/*
 * Keeps the search history in memory and in a preference entry as a JSON list of at most 20
 * keywords, and queries goods for the current shop through the routed goods service. The view is
 * attached by create, and history is loaded on the first start. clearHistory and saveHistory use
 * the list filled by that load, so start must run before either of them. Query results and errors
 * reach the view only while it reports itself active.
 */
package com.belvinia.dinggoubao.app.store.search;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_java.JsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsPresenter implements SearchGoodsContract.ISearchGoodsPresenter {
    private SearchGoodsContract.ISearchGoodsView mView;

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    /**
     * Makes start load history only once per presenter, even though the activity calls start on
     * every resume.
     */
    private boolean mHistoryPending = true;
    private List<String> mHistory;

    public SearchGoodsPresenter() {
        ARouter.getInstance().inject(this);
    }

    public static SearchGoodsPresenter create(SearchGoodsContract.ISearchGoodsView view) {
        SearchGoodsPresenter presenter = new SearchGoodsPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /**
     * Declared with throws Exception to fit RxJava's Consumer signature used by doOnSubscribe. The
     * disposable is not used.
     */
    private void onSubscribeLoading(boolean withLoading, Disposable d) throws Exception {
        if (withLoading) {
            mView.showLoading();
        }
    }

    private void loadHistory() {
        String json = GlobalPreference.getString("search_history", "");
        // A missing or empty entry starts a new list with room for 20 keywords; otherwise the
        // stored JSON is parsed.
        mHistory = TextUtils.isEmpty(json) ? new ArrayList<>(20) : JsonUtils.parseList(json, String.class);
        mView.showHistory(mHistory);
    }

    @Override
    public void clearHistory() {
        // Clears both the in-memory list and the stored entry, then sends the view the same list
        // object, now empty.
        mHistory.clear();
        GlobalPreference.putString("search_history", "");
        mView.showHistory(mHistory);
    }

    @Override
    public void saveHistory(String keyword) {
        // Null or empty keywords are never stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // move the keyword to the end, keeping at most 20 entries
        mHistory.remove(keyword);
        if (mHistory.size() == 20) {
            mHistory.remove(0);
        }
        mHistory.add(keyword);
        GlobalPreference.putString("search_history", JsonUtils.toJson(mHistory));
    }

    @Override
    public void queryGoods(String keyword, boolean withLoading) {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Without a shop, no request is made; the view receives an error whose action logs the
        // user off.
        if (shop == null) {
            mView.showError(UseCaseException.newBuilder().setMsg("当前用户或门店为空，请重新登录").setAction(UserConfig.INSTANCE::logoff).create());
            return;
        }
        mGoodsService.queryGoodsByKey(
                shop.getGroupID(),
                shop.getDemandOrgID(),
                shop.getOrgID(),
                keyword)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(d -> onSubscribeLoading(withLoading, d))
                .doFinally(mView::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> result) {
                        if (mView.isActive()) {
                            // Shows the records of the response page, replacing the adapter's
                            // current data.
                            mView.showGoods(result.getRecords());
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (mView.isActive()) {
                            mView.showError(e);
                        }
                    }
                });
    }

    public void attachView(SearchGoodsContract.ISearchGoodsView view) {
        mView = view;
    }

    @Override
    public void register(IView view) {
        // The cast requires the registered view to be a search view.
        this.attachView((SearchGoodsContract.ISearchGoodsView) view);
    }

    @Override
    public void start() {
        if (mHistoryPending) {
            // The flag is cleared before loading, so a later start does not reload and overwrite
            // the list.
            mHistoryPending = false;
            loadHistory();
        }
    }
}
