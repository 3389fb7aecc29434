/*
 * Declares the two sides of the inventory-count screen. The view methods let the presenter show a
 * header, goods, warehouses, a save result, or the id of a count already on record. The presenter
 * methods let the screen pick a warehouse or date, add goods, save, and refresh.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Inventory;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.bean.ShopOrgDetail;

import java.util.Collection;
import java.util.List;

public interface DisInvContract {
    interface IDisInventoryView extends IView {
        void showInventoryId(long id);

        void showInventory(Inventory inv);

        void showSaveResult(Object result, int saveType);

        void showHouses(List<ShopOrgDetail> houses);

        void showGoods(List<InventoryGoods> goods);
    }

    interface IDisInventoryPresenter extends IPresenter<IDisInventoryView> {
        Inventory getInventory();

        void saveInventory(int saveType);

        void loadInventory(long id);

        void selectHouse(ShopOrgDetail house);

        void selectDate(String date);

        void addGoods(Collection<InventoryGoods> goods);

        void loadHouses();

        void setInventoryId(long id);

        void refreshInventory();
    }
}
