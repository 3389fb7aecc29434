/*
 * Shows the goods of one category as checkbox rows and hands every tick or untick to the
 * presenter. The row views hold no selection state of their own: each row reads its checked state
 * back from the presenter whenever it is bound.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListPresenter;

import java.util.List;

public class DisInvGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private IDisInvGoodsListPresenter presenter;

    public DisInvGoodsAdapter(int layoutResId, @Nullable List<Goods> data, IDisInvGoodsListPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        convertGoods(helper, item);
    }

    /**
     * Writes the change into the presenter's checked list and then redraws every row. convertGoods
     * reads the tick back from the presenter, so without the notify call a row would keep its old
     * checkbox state.
     */
    public void setGoodsChecked(int position, boolean isChecked) {
        Goods goods = getItem(position);
        if (isChecked) {
            presenter.checkGoods(goods);
        } else {
            presenter.uncheckGoods(goods);
        }
        notifyDataSetChanged();
    }

    protected void convertGoods(BaseViewHolder helper, Goods item) {
        CheckBox goodsName = helper.getView(R.id.goods_name);
        goodsName.setChecked(presenter.isGoodsChecked(item));
        goodsName.setText(item.getGoodsName());
    }
}
