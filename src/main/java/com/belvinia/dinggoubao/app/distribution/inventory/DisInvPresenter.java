/*
 * Drives the inventory-count screen: it holds one Inventory header and the goods list, calls the
 * API, and reports each result to the bound view. Picking a warehouse or date updates the header
 * and re-queries goods for that pair. The reply either shows the goods or, when a count was
 * already saved, passes its id to the view, which may call setInventoryId to keep editing it.
 * Saving sends the header and goods and keeps the returned id, which later decides which branch
 * refreshInventory takes. Every request shows loading on subscribe, hides it in doFinally, and
 * passes failures to showError, so a view must be bound first.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.app.distribution.inventory.DisInvContract.IDisInventoryPresenter;
import com.belvinia.dinggoubao.app.distribution.inventory.DisInvContract.IDisInventoryView;
import com.belvinia.dinggoubao.bean.Inventory;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.bean.ShopOrg;
import com.belvinia.dinggoubao.bean.ShopOrgDetail;
import com.belvinia.dinggoubao.bean.dispurboard.InventoryResp;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class DisInvPresenter implements IDisInventoryPresenter {
  private IDisInventoryView view;
  /**
   * Null until the first goods query succeeds; each query replaces it wholesale and addGoods
   * appends to it, so addGoods and saveInventory need a query to have filled it.
   */
  private List<InventoryGoods> goods;
  /**
   * Created by the first getInventory call; saveInventory, setInventoryId and refreshInventory
   * read this field directly, so start or another getInventory caller must run before them.
   */
  private Inventory inventory;
  private boolean isFirstStart = true;

  public static DisInvPresenter create4(IDisInventoryView view) {
    DisInvPresenter presenter = new DisInvPresenter();
    presenter.bindView(view);
    return presenter;
  }

  /**
   * 获取盘点入口信息
   **/
  @Override public Inventory getInventory() {
    // The header starts with the current shop as the demand side, today's date, and no warehouse
    // until selectHouse sets one.
    if (null == inventory) {
      inventory = new Inventory();
      inventory.setDemandID(UserConfig.INSTANCE.getShop().getOrgID());
      inventory.setDemandName(UserConfig.INSTANCE.getShop().getOrgName());
      inventory.setDemandType("1");
      inventory.setInventoryDate(CalendarUtils.formatDate(new Date()));
    }
    return inventory;
  }

  /**
   * 保存盘点数据
   **/
  @Override public void saveInventory(int saveType) {
    // The status is set on the header before sending, so the same saveType goes in the request and
    // comes back to the view in showSaveResult.
    inventory.setInventoryStatus(saveType);
    //请求保存数据
    BaseReq req = BaseReq.newBuilder()
        .put("invetory", inventory)
        .put("invetoryDetails", goods)
        .create();
    // Loading shows when subscribed, and doFinally hides it after success, error or disposal
    // alike; every request here uses this same chain shape.
    APIService.createService()
        .addInventory(req)
        .compose(ApiScheduler.getObservableScheduler())
        .map(Precondition::checkSuccess)
        .doOnSubscribe(this::showLoadingOnSave)
        .doFinally(this.view::hideLoading)
        .subscribe(new DefaultObserver() {
          @Override protected void onSuccess(Object data) {
            handleSaveResult(((InventoryResp) data));
          }

          //保存数据结果处理
          protected void handleSaveResult(InventoryResp resp) {
            // Keeping the returned id makes a later refreshInventory take the loadInventory branch
            // for this count.
            getInventory().setInventoryID(resp.getInventoryID());
            view.showSaveResult(resp, saveType);
          }

          @Override protected void onFailure(UseCaseException e) {
            view.showError(e);
          }
        });
  }

  /**
   * 提交已保存的盘点单号，成功后清除单号并重新加载商品
   **/
  @Override public void loadInventory(long id) {
    // Sends the id to deleteInventory, which discards the held count. On success the header
    // forgets its id and goods are queried again for the current house and date.
    BaseReq req = BaseReq.newBuilder()
        .put("inventoryID", id)
        .create();
    APIService.createService()
        .deleteInventory(req)
        .compose(ApiScheduler.getObservableScheduler())
        .map(Precondition::checkSuccess)
        .doOnSubscribe(this::showLoadingOnInventoryLoad)
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver<Object>() {
          @Override protected void onSuccess(Object o) {
            // With the id cleared, the next refreshInventory takes the plain reload branch.
            getInventory().setInventoryID(null);
            loadGoods();
          }

          @Override protected void onFailure(UseCaseException e) {
            view.showError(e);
          }
        });
  }

  /** 选择仓库 **/
  @Override public void selectHouse(ShopOrgDetail house) {
    getInventory().setHouseID(house.getDemandID());
    getInventory().setHouseName(house.getDemandName());
    //显示盘点信息
    view.showInventory(getInventory());
    // Picking a warehouse always re-queries, unlike selectDate.
    loadGoods();
  }

  /** 选择盘点日期 **/
  @Override public void selectDate(String date) {
    getInventory().setInventoryDate(date);
    //显示盘点信息
    view.showInventory(getInventory());
    // The house name serves as the marker that selectHouse has run, so a date change before any
    // warehouse pick only updates the header.
    if (getInventory().getHouseName() != null) { //已选择仓库时重新查询
      loadGoods();
    }
  }

  /** 添加商品 **/
  @Override public void addGoods(Collection<InventoryGoods> items) {
    // removeAll edits the caller's collection and matches by InventoryGoods equality: held [A, B]
    // with items {B, C} leaves items {C} and goods [A, B, C]. Duplicates within items are not
    // checked against each other.
    items.removeAll(goods);
    //将没有的添加进去
    for (InventoryGoods item : items) {
      goods.add(item);
    }
    //显示到列表
    view.showGoods(goods);
  }

  /**
   * 加载仓库
   **/
  @Override public void loadHouses() {
    // The filter values are fixed strings; only distributionID depends on the current shop.
    BaseReq req = BaseReq.newBuilder()
        .put("demandType", "0,1,2,3,7,8,9,10,11,12,13")
        .put("distributionID", UserConfig.INSTANCE.getShop().getOrgID())
        .put("houseAuthority", "1")
        .put("isActive", "1")
        .put("orgDuty", "store")
        .put("useShop", "1")
        .create();
    APIService.createService()
        .queryOrgAndDelShopOrShopOrg(req)
        .compose(ApiScheduler.getObservableScheduler())
        .map(Precondition::checkSuccess)
        .map(Precondition::getData)
        .doOnSubscribe(this::showLoadingOnHouseQuery)
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver() {
          @Override protected void onSuccess(Object data) {
            handleHouses(((BaseData) data));
          }

          //处理仓库数据
          @SuppressWarnings("unchecked")
          protected void handleHouses(BaseData stBaseData) {
            // Only the first record's list is used, so the reply must hold at least one record.
            List<ShopOrgDetail> shopOrgs = ((ShopOrg) stBaseData.getRecords().get(0)).getList();
            view.showHouses(shopOrgs);
          }

          @Override protected void onFailure(UseCaseException e) {
            view.showError(e);
          }
        });
  }

  /**
   * 根据仓库和时间加载商品
   **/
  public void loadGoods() {
    // The query uses the header's current warehouse and date, so callers set those first.
    BaseReq req = BaseReq.newBuilder()
        .put("houseID", getInventory().getHouseID())
        .put("inventoryDate", getInventory().getInventoryDate())
        .put("inventoryStatus", "0")
        .create();
    APIService.createService()
        .queryInventoryGoods(req)
        .compose(ApiScheduler.getObservableScheduler())
        .map(Precondition::checkSuccess)
        .doOnSubscribe(this::showLoadingOnGoodsQuery)
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver() {
          @Override protected void onSuccess(Object data) {
            handleGoods(((InventoryResp<BaseData<InventoryGoods>>) data));
          }

          //处理盘点商品列表
          @SuppressWarnings("unchecked")
          protected void handleGoods(InventoryResp<BaseData<InventoryGoods>> stResp) {
            // Replaces the list, which drops goods added earlier. It is kept even when not shown,
            // for setInventoryId. A held count of another house or day is no longer the one saved.
            goods = stResp.getData().getRecords();
            getInventory().setInventoryID(null);
            // The count is treated as saved only when the list is non-empty and the id is neither
            // null nor 0. For example, records [g] with id 57 calls showInventoryId(57) and leaves
            // the list unshown, while id 0 or an empty list shows the goods.
            if (!CommonUitls.isEmpty(stResp.getData().getRecords())
                && null != stResp.getInventoryID()
                && 0 != stResp.getInventoryID()) {//盘点已经保存过
              view.showInventoryId(stResp.getInventoryID());
            } else {//盘点没有保存过
              view.showGoods(goods);
            }
          }

          @Override protected void onFailure(UseCaseException e) {
            view.showError(e);
          }
        });
  }

  /**
   * 修改盘点记录
   **/
  @Override public void setInventoryId(long id) {
    // Takes the saved id chosen by the view and shows the goods kept from the last query; the
    // header now carries that id into the next save.
    inventory.setInventoryID(id);
    view.showGoods(goods);
  }

  @Override public void register(IView view) {
    // The cast throws ClassCastException for a view of any other type.
    bindView((IDisInventoryView) view);
  }

  public void bindView(IDisInventoryView view) {
    this.view = view;
  }

  /**
   * 刷新盘点信息
   **/
  @Override public void refreshInventory() {
    //当前已经保存的盘点商品
    if (null != inventory.getInventoryID()) {
      //重新加载已经保存的盘点商品
      loadInventory(inventory.getInventoryID());
    } else {
      // The list is emptied at once so stale rows disappear while the new query runs.
      view.showGoods(new ArrayList<InventoryGoods>());
      loadGoods();
    }
  }

  @Override public void start() {
    if (isFirstStart) {
      isFirstStart = false;
    }
    // Showing the header here also creates it on the first start, which the direct field reads
    // elsewhere depend on.
    view.showInventory(getInventory());
  }

  /**
   * The four loading helpers match the Consumer that doOnSubscribe expects; the Disposable they
   * receive is not used.
   */
  private void showLoadingOnSave(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showLoadingOnInventoryLoad(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showLoadingOnHouseQuery(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showLoadingOnGoodsQuery(Disposable disposable) throws Exception {
    view.showLoading();
  }
}
