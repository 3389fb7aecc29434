/*
 * Standalone TextWatcher that writes a quantity field's value into the shared cart for one goods.
 * It trims bad input like the watcher inside AddGoodsAdapter, but it redraws no prices.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

@SuppressWarnings("unchecked")
public class AddGoodsNumWatcher implements TextWatcher {

    private Goods goods;

    public AddGoodsNumWatcher(Goods goods) {
        this.goods = goods;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Deleting here runs afterTextChanged again, so characters are trimmed from the end until the
     * text parses or is empty; only then is the number saved.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!CommonUitls.isNumber(s.toString()) && s.length() - 1 >= 0) {
            s.delete(s.length() - 1, s.length());
            ToastUtils.showError(Utils.getContext(), "请输入正确的数值");
            return;
        }
        ShopCarManager.instance.updateGoodsNum(goods.getGoodsID(), CommonUitls.toDouble(s.toString()));
    }
}
