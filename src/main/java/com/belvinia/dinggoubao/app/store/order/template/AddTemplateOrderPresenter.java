/*
 * Fetches the shop's purchase templates, checks the first one and loads each template's goods on
 * demand, then hands the whole template list to the view. The view must be attached through
 * register or setTemplateView before start, since every step calls it. addTemplate caches goods on
 * the template itself, so a second call for a loaded template skips the network.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddTemplateOrderPresenter implements AddTemplateOrderContract.ITemplatePresenter {

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    @Autowired(name = "/app/order")
    IOrderService mOrderService;

    /**
     * Cleared by the first start call, so later start calls never query templates again.
     */
    private boolean needsLoad = true;
    private AddTemplateOrderContract.ITemplateView templateView;
    /**
     * showTemplates always receives this whole list, not just the template that was added.
     */
    private List<PurchaseTemplate> templates;

    @SuppressLint("UseSparseArrays")
    private AddTemplateOrderPresenter() {
        // Fills mGoodsService and mOrderService by their @Autowired paths; every request below
        // relies on mGoodsService being set here.
        ARouter.getInstance().inject(this);
    }

    public static AddTemplateOrderPresenter create() {
        return new AddTemplateOrderPresenter();
    }

    @Override
    public void loadTemplates() {
        final ShopBean shop = UserConfig.INSTANCE.getShop();
        mGoodsService.queryTemplateList(shop.getOrgID(), shop.getGroupID(), 0, 0, "1")
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doFinally(templateView::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleTemplates((BaseResp<BaseData<PurchaseTemplate>>) o);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Errors are shown only while the view is still active, so a closed screen
                        // is not updated.
                        if (templateView.isActive()) {
                            templateView.showError(e);
                        }
                    }

                    protected void handleTemplates(BaseResp<BaseData<PurchaseTemplate>> pResponse) {
                        if (templateView.isActive()) {
                            // Replaces any earlier list, dropping goods cached on the previous
                            // template objects.
                            templates = pResponse.getData().getRecords();
                            if (CommonUitls.isEmpty(templates)) {
                                ToastUtils.show(Utils.getContext(), "没有订货模版");
                            } else {
                                //初始展示第一个模版的商品
                                PurchaseTemplate template = templates.get(0);
                                // Only the first template is checked and loaded; the others keep
                                // empty goods lists until addTemplate is called for them.
                                template.setChecked(true);
                                addTemplate(template);
                            }
                        }
                    }
                });
    }

    @Override
    public void addTemplate(final PurchaseTemplate template) {
        // An empty goods list means the template is not loaded yet; a filled list skips both
        // requests and just redraws.
        if (CommonUitls.isEmpty(template.getListPurchase())) {
            // The template detail yields goods records, and flatMap turns them into a shop goods
            // query, so the observer sees only the second response.
            mGoodsService.templateDetail(UserConfig.INSTANCE.getUser().getGroupId(), template.getTemplateID())
                    .flatMap(this::queryGoodsByRecords)
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(this::showLoadingOnSubscribe)
                    .doFinally(templateView::hideLoading)
                    .subscribe(new DefaultObserver() {
                        @Override
                        protected void onSuccess(Object o) {
                            handleGoodsRecords((BaseData<Goods>) o);
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            if (templateView.isActive()) {
                                templateView.showError(e);
                            }
                        }

                        protected void handleGoodsRecords(BaseData<Goods> records) {
                            if (templateView.isActive()) {
                                List<Goods> goods = records.getRecords();
                                if (CommonUitls.isEmpty(goods)) {
                                    // Nothing is cached when the shop has none of these goods, so
                                    // the next addTemplate for this template requests again.
                                    return;
                                }
                                //给商品添加当前模版名称属性
                                for (Goods good : goods) {
                                    // Tags each item with its template's name, e.g. every item
                                    // loaded for a template named A gets source template A.
                                    good.setSourceTemplate(template.getTemplateName());
                                }
                                template.setListPurchase(goods);
                                templateView.showTemplates(templates);
                            }
                        }
                    });
        } else {
            templateView.showTemplates(templates);
        }
    }

    private ObservableSource<BaseData<Goods>> queryGoodsByRecords(BaseData records) throws Exception {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Joins each record's goods ID with commas, e.g. IDs 11 and 12 give "11,12", passed as the
        // ID filter alongside an empty search key.
        String goodsIds = CommonUitls.join(records.getRecords(), ",", Goods::getGoodsID);
        return mGoodsService.queryShopGoodsBySearchKey(shop.getOrgID(), shop.getDemandOrgID(), "", goodsIds);
    }

    public void setTemplateView(AddTemplateOrderContract.ITemplateView contractView) {
        templateView = contractView;
    }

    @Override
    public void register(IView contractView) {
        setTemplateView((AddTemplateOrderContract.ITemplateView) contractView);
    }

    @Override
    public void start() {
        if (needsLoad) {
            needsLoad = false;
            // Loading is shown here rather than in loadTemplates, whose doFinally hides it when
            // the query ends either way.
            templateView.showLoading();
            loadTemplates();
        }
    }

    /**
     * Runs at subscription, before the detail request is sent, so the indicator covers both
     * chained requests until doFinally hides it.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        templateView.showLoading();
    }
}
