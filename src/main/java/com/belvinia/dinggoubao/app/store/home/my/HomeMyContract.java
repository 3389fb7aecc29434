/*
 * Pairs a presenter, which loads shop account figures, checks for an app update and can cancel its
 * pending requests, with a view that renders the account, the update offer, the shop name and the
 * user info.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.ShopAccount;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;

public interface HomeMyContract {
    interface IHomeMyPresenter extends IPresenter<IHomeMyView> {
        void loadShopAccount(boolean animated);

        void cancelRequests();  // 取消网络请求

        void checkAppUpdate();
    }

    interface IHomeMyView extends IView {
        void showShopAccount(ShopAccount account);

        void showUpdate(UpdateInfo updateInfo);

        void showShopName(ShopBean shop);

        void showUserInfo(UserBean user);
    }
}
