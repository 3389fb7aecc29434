/*
 * Hosts the goods picker. The screen has a breadcrumb bar of opened categories, one RecyclerView
 * that shows either categories or goods, a selected-goods count and a confirm button. The
 * presenter drives the screen through the view interface. Each showCategories or showGoods call
 * builds a new adapter and binds it to the same RecyclerView, so only one list is live at a time.
 * User actions go back to the presenter, which owns the checked set, and after each selection
 * change the activity asks it to refresh the count.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListPresenter;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListContract.IDisInvGoodsListView;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class DisInvGoodsListActivity extends BaseActivity implements IDisInvGoodsListView {

    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRvList;
    @BindView(R.id.parent_group)
    LinearLayout mLlparentGroup;
    @BindView(R.id.goods_num)
    TextView mTxtGoodsNum;
    @BindView(R.id.txt_ok)
    TextView mTxtOk;

    private IDisInvGoodsListPresenter presenter;
    private DisInvGoodsCategoryAdapter categoryAdapter;
    private DisInvGoodsAdapter goodsAdapter;
    /**
     * Shared by every breadcrumb entry. The leading entry has a null tag and returns to the root
     * list; each other entry carries its GoodsCategory and cuts the trail back to that category.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                presenter.showRootCategories();
            } else {
                presenter.navigateTo((GoodsCategory) v.getTag());
            }
        }
    };

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_goods);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        // The presenter must exist before onResume calls start on it. Until the presenter supplies
        // data, the list has no adapter.
        presenter = DisInvGoodsListPresenter.create(this);
        initViews();
    }

    private void initViews() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mTxtOk.setOnClickListener(this::onConfirmClick);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new LineItemDecoration());
    }

    /**
     * Shows the tapped category's content, then pushes the category onto the breadcrumb. The push
     * is skipped for a level-3 category with no goods: openCategory has only shown a toast, so the
     * trail stays as it was.
     */
    private void onCategoryItemClick(BaseViewHolder helper, int position) {
        GoodsCategory model = categoryAdapter.getItem(position);
        presenter.openCategory(model);
        if (model.getCategoryLevel()!=3|| !CommonUitls.isEmpty(model.getGoodsList())){
        presenter.enterCategory(model);}
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the tapped item from whatever the presenter currently reports for it, then
        // refreshes the total.
        goodsAdapter.setGoodsChecked(position, !presenter.isGoodsChecked(goodsAdapter.getItem(position)));
        presenter.updateGoodsCount();
    }

    /**
     * position is a row of the category list. Ticking it selects or clears every goods item of
     * that level-3 category before the count is refreshed.
     */
    private void onGoodsCheckChanged(int position, boolean checked) {
        categoryAdapter.onItemChecked(position, checked);
        presenter.updateGoodsCount();
    }

    private void onConfirmClick(View view) {
        presenter.confirmSelection();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showGoodsCount(int count) {
        mTxtGoodsNum.setText("共 " + count + " 种物品");
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        // A new adapter is built on each call, so the click and check listeners below have to be
        // attached again every time.
        categoryAdapter = new DisInvGoodsCategoryAdapter(R.layout.item_category, new ArrayList<>(), presenter);
        categoryAdapter.bindToRecyclerView(mRvList);
        categoryAdapter.setEmptyView(R.layout.base_view_empty);
        categoryAdapter.replaceData(categories);
        categoryAdapter.setClickListener((holder, position) -> onCategoryItemClick(holder, position));
        categoryAdapter.setCheckListener((position, checked) -> onGoodsCheckChanged(position, checked));
    }

    @Override
    public void showParentCategories(List<GoodsCategory> categories) {
        mLlparentGroup.removeAllViews();
        // The first entry, with a null tag, stands for the root level. One entry per stacked
        // category follows, in stack order.
        View allNext = View.inflate(Utils.getContext(), R.layout.view_next_textview, null);
        ((TextView) allNext.findViewById(R.id.next_txt)).setText("全部分类");
        allNext.setTag(null);
        allNext.setOnClickListener(categoryClickListener);
        mLlparentGroup.addView(allNext);
        for (GoodsCategory gc : categories) {
            View nextView = View.inflate(Utils.getContext(), R.layout.view_next_textview, null);
            ((TextView) nextView.findViewById(R.id.next_txt)).setText(gc.getCategoryName());
            nextView.setTag(gc);
            nextView.setOnClickListener(categoryClickListener);
            mLlparentGroup.addView(nextView);
        }
    }

    @Override
    public void showGoods(List<Goods> goodsList) {
        // Replaces whatever adapter the list had. Going back to categories later therefore builds
        // a new category adapter.
        goodsAdapter = new DisInvGoodsAdapter(R.layout.item_goods, new ArrayList<>(), presenter);
        goodsAdapter.bindToRecyclerView(mRvList);
        goodsAdapter.setEmptyView(R.layout.base_view_empty);
        goodsAdapter.replaceData(goodsList);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter, view, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests the categories again and
        // redraws the current breadcrumb.
        presenter.start();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(Utils.getContext(), message);
    }
}
