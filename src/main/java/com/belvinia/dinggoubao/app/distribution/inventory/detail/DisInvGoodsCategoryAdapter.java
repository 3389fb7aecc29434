/*
 * Lists the categories of one level of the goods tree. Each row is labelled with its child or
 * goods count and a badge showing how many goods below it are checked. Selection is read from and
 * written to the presenter; the adapter itself keeps only the running counter used while a subtree
 * is summed. Row taps and checkbox taps leave through the OnItemClick and OnItemCheck listeners,
 * which the host sets after construction. Only level-3 rows get a checkbox.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListPresenter;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class DisInvGoodsCategoryAdapter  extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    private OnItemClick clickListener;
    private OnItemCheck checkListener;
    private IDisInvGoodsListPresenter presenter;
    /**
     * Running total for countChecked, which resets it before calling accumulateChecked. The two
     * must therefore run in that order, one subtree at a time.
     */
    int checkedCount =0;

    public DisInvGoodsCategoryAdapter(int layoutResId, @Nullable List<GoodsCategory> data, IDisInvGoodsListPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    private void onCategoryClick(BaseViewHolder helper, View view) {
        if (clickListener != null) {
            clickListener.onClick(helper,helper.getLayoutPosition());
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here already gives
     * the new state.
     */
    private void onCheckBoxClick(BaseViewHolder helper, CheckBox cb, View view) {
        if (checkListener != null) {
            checkListener.onChecked(helper.getLayoutPosition(), cb.isChecked());
        }
    }

    /**
     * True only when the category has at least one goods item and every one of them is checked. A
     * null or empty goods list yields false, so an empty level-3 row is never shown ticked.
     */
    private boolean isAllChecked(GoodsCategory cate) {
        boolean all = true;
        if (!CommonUitls.isEmpty(cate.getGoodsList())) {
            for (Goods goods : cate.getGoodsList()) {
                if (!presenter.isGoodsChecked(goods)) {
                    all = false;
                }
            }
        } else {
            all = false;
        }
        return all;
    }

    /**
     * Counts checked goods across the whole subtree under cate. For example, a level-1 category
     * whose two level-3 descendants have 2 and 1 checked goods gives 3.
     */
    public int countChecked(GoodsCategory cate) {
         checkedCount =0;
        accumulateChecked(cate);
        return checkedCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        bindCategory(helper, item);
    }

    /**
     * Ticking a level-3 category checks or unchecks all of its goods; the row is redrawn so its
     * badge shows the new count.
     */
    void onItemChecked(int position, boolean checked) {
        // A null goods list changes no selection, but the row is still redrawn.
        if (getItem(position).getGoodsList() != null) {
            for (Goods goods : getItem(position).getGoodsList()) {
                if (checked) {
                    presenter.checkGoods(goods);
                } else {
                    presenter.uncheckGoods(goods);
                }
            }
        }
        notifyItemChanged(position);
    }

    protected void bindCategory(BaseViewHolder helper, GoodsCategory item) {
        // The bracketed number is the goods count for a level-3 category and the child-category
        // count otherwise; a null list shows 0. For example, a level-2 category with 4 children
        // reads Name[4].
        helper.setText(R.id.category_name, item.getCategoryName() + "[" + (item.getCategoryLevel()==3 ? (item.getGoodsList() == null ? 0 : item.getGoodsList().size()) : item.getChilds() == null ? 0 :item.getChilds().size()) + "]");
        int checked = countChecked(item);
        // The badge is hidden when nothing below this row is checked.
        helper.setVisible(R.id.category_tips, checked != 0);
        helper.setText(R.id.category_tips, String.valueOf(checked));
        helper.getView(R.id.cate_item).setOnClickListener(v -> onCategoryClick(helper, v));
        CheckBox checkBox = helper.getView(R.id.cate_checkbox);
        // The null check comes first because the level is a boxed value. A ticked checkbox means
        // that all goods of this level-3 category are selected.
        if (item.getCategoryLevel() != null && 3 == (item.getCategoryLevel())) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isAllChecked(item));
            checkBox.setOnClickListener(v -> onCheckBoxClick(helper, checkBox, v));
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public void setCheckListener(OnItemCheck listener) {
        this.checkListener = listener;
    }

    public void setClickListener(OnItemClick listener) {
        this.clickListener = listener;
    }

    /**
     * Recurses through child categories down to level 3, where the goods live, and adds each
     * level-3 category's checked count to checkedCount. A category above level 3 with no children
     * adds nothing.
     */
    public void accumulateChecked(GoodsCategory category){

        if (category.getCategoryLevel()==3){
            checkedCount +=countCheckedGoods(category);
        }else {
            if (CommonUitls.isEmpty(category.getChilds())){
                return;
            }
            for (GoodsCategory gc:category.getChilds()){
             accumulateChecked(gc);
            }
        }
    }

    public int countCheckedGoods(GoodsCategory cate) {
        if (CommonUitls.isEmpty(cate.getGoodsList())) return 0;
        // This local variable shadows the field, so calling this method does not disturb an
        // accumulation that is in progress.
        int checkedCount = 0;
        for (Goods goods : cate.getGoodsList()) {
            if (presenter.isGoodsChecked(goods)) checkedCount += 1;
        }
        return checkedCount;
    }

    interface OnItemClick {
        void onClick(BaseViewHolder holder, int position);
    }

    interface OnItemCheck {
        void onChecked(int position, boolean checked);
    }
}
