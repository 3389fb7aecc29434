/*
 * Holds the goods picker's state and drives its view. It requests the full category tree on each
 * start call, keeps the breadcrumb as a stack of opened categories, and keeps the list of checked
 * goods that both adapters query. enterCategory pushes onto the stack, navigateTo truncates it and
 * showRootCategories clears it, and each of them redraws the breadcrumb. On confirm, the checked
 * goods are converted to InventoryGoods and posted as a sticky event, and then the view is closed.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListPresenter;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListView;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.event.AddGoodsEvent;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisInvGoodsListPresenter implements IDisInvGoodsListPresenter {

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    private IDisInvGoodsListView view;
    /**
     * Breadcrumb of opened categories, root side first. navigateTo swaps in a new list rather than
     * editing this one in place.
     */
    private List<GoodsCategory> categoryStack=new ArrayList<>();
    private boolean firstLoad=true;
    /**
     * Selected goods in the order they were ticked. contains and remove rely on Goods.equals, and
     * checkGoods skips items already present, so the list holds no duplicates.
     */
    private List<Goods> checkedGoods = new ArrayList<>();
    /**
     * Flattened goods of every level-3 category, rebuilt on each successful load.
     */
    private List<Goods> allGoods;
    private List<GoodsCategory> rootCategories;

    private DisInvGoodsListPresenter() {
        // Injects mGoodsService before create attaches the view, so the service is in place by the
        // time start runs.
        ARouter.getInstance().inject(this);
    }

    public static DisInvGoodsListPresenter create(IDisInvGoodsListView view) {
        DisInvGoodsListPresenter disInvGoodsListPresenter = new DisInvGoodsListPresenter();
        disInvGoodsListPresenter.setView(view);
        return disInvGoodsListPresenter;
    }

    @Override
    public void checkGoods(Goods goods) {
        if (!isGoodsChecked(goods)) {
            checkedGoods.add(goods);
        }
    }

    @Override
    public void confirmSelection() {
        AddGoodsEvent addGoodsEvent = new AddGoodsEvent();
        // The goods keep the order in which they were checked. An empty selection still posts an
        // event, carrying an empty list.
        addGoodsEvent.setInvGoodsList(toInventoryGoods(getCheckedGoods()));
        // A sticky post stays available to a subscriber that registers after this screen has
        // closed.
        EventBus.getDefault().postSticky(addGoodsEvent);
        view.close();
    }

    @Override
    public void enterCategory(GoodsCategory category) {
        categoryStack.add(category);
        view.showParentCategories(categoryStack);
    }

    @Override
    public boolean isGoodsChecked(Goods goods) {
        return checkedGoods.contains(goods);
    }

    @Override
    public void navigateTo(GoodsCategory category) {
        // Keep the breadcrumb up to and including the selected category
        int index = categoryStack.indexOf(category);
        List<GoodsCategory> oldStack = categoryStack;
        categoryStack = new ArrayList<>();
        // Copies entries 0 through index. For example, with the stack [A, B, C] and category B,
        // index is 1, so A and B are copied and the stack becomes [A, B].
        for (int i = 0; i < index + 1; i++) {
            categoryStack.add(oldStack.get(i));
        }
        // The old list is emptied only after the loop, because the loop reads from it.
        oldStack.clear();
        view.showParentCategories(categoryStack);
        openCategory(category);
    }

    @Override
    public void openCategory(GoodsCategory category) {
        // Level 3 holds goods directly; other levels hold child categories. An empty goods list or
        // a null child list shows a toast and leaves the current list on screen.
        if (category.getCategoryLevel()==3){
            if (!CommonUitls.isEmpty(category.getGoodsList())){
                view.showGoods(category.getGoodsList());
            }else {
                view.showToast("此分类下没有品项");
            }
        }else {
            if (category.getChilds()!=null){
                view.showCategories(category.getChilds());
            }else {
                view.showToast("此分类下没有子分类");
            }
        }
    }

    @Override
    public void register(IView view) {
        setView((IDisInvGoodsListView) view);
    }

    public void setView(IDisInvGoodsListView view) {
        this.view = view;
    }

    @Override
    public void showRootCategories() {
        categoryStack.clear();
        view.showParentCategories(categoryStack);
        // rootCategories is set only by a successful load, so before the first response it is
        // still null.
        view.showCategories(rootCategories);
    }

    @Override
    public void start() {
        if (firstLoad){
        firstLoad=false;}
        // Requests the tree on each start and redraws the breadcrumb from the existing stack while
        // the request runs.
        loadCategories();
        view.showParentCategories(categoryStack);
    }

    @Override
    public void updateGoodsCount() {
        view.showGoodsCount(getCheckedGoods().size());
    }

    @Override
    public void uncheckGoods(Goods goods) {
        checkedGoods.remove(goods);
    }

    private void onRequestStart(Disposable d) throws Exception {
        view.showLoading();
    }

    /**
     * Depth-first walk that adds each level-3 category's goods to allGoods. A level-3 category
     * with a null goods list falls to the else branch, and its children are walked instead.
     */
    private void collectGoods(List<GoodsCategory> categories) {
        if (categories==null) {
            return;
        }
        for (GoodsCategory category:categories) {
            if (category.getCategoryLevel()==3&&category.getGoodsList()!=null){
                for (Goods goods : category.getGoodsList()) {
                    allGoods.add(goods);
                }
            } else {
                collectGoods(category.getChilds());
            }
        }
    }


    public void loadCategories() {
            // Queries the service with two fixed arguments. Loading is shown on subscribe and
            // hidden in doFinally, which runs on success, on failure and on disposal.
            mGoodsService.queryAll("1", "1")
                    .compose(ApiScheduler.getObservableScheduler())
                    .doOnSubscribe(this::onRequestStart)
                    .doFinally(view::hideLoading)
                    .subscribe(new DefaultObserver() {
                        protected void handleCategories(BaseData<GoodsCategory> response) {
                            // Drops the response when the view is no longer active, so a late
                            // reply does not touch a finished screen.
                            if (view.isActive()) {
                                // allGoods is recreated before collectGoods fills it, so a reload
                                // starts from an empty list.
                                allGoods = new ArrayList<>();
                                rootCategories = response.getRecords();
                                collectGoods(rootCategories);
                                view.showCategories(response.getRecords());
                                // Only the label is reset to zero here; checkedGoods itself is
                                // left as it was.
                                view.showGoodsCount(0);
                            }
                        }

                        @Override
                        protected void onSuccess(Object response) {
                            handleCategories((BaseData<GoodsCategory>) response);
                        }

                        @Override
                        protected void onFailure(UseCaseException e) {
                            if (view.isActive())
                                view.showError(e);
                        }
                    });
    }

    /**
     * Produces one InventoryGoods per Goods, in the same order. An empty input gives an empty
     * result.
     */
    public List<InventoryGoods> toInventoryGoods(List<Goods> goods){
        List<InventoryGoods> inventoryGoods=new ArrayList<>();
        for (Goods g:goods){
            inventoryGoods.add(InventoryGoods.createByGoods(g));
        }
        return inventoryGoods;
    }

    /**
     * Returns the presenter's own list, so a caller sees later checks and unchecks.
     */
    public List<Goods> getCheckedGoods(){
        return checkedGoods;
    }
}
