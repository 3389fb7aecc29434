/*
 * Shows the current shop's goods as a paged list or grid, filtered by category and keyword.
 * Refresh, load more, search, voice input and category choice all call the presenter's loadGoods,
 * which answers through showGoodsPage, showCategories and hideLoading. The presenter is created in
 * onCreate, before any view exists, and initData starts the first load through start. Between
 * onStart and onStop the fragment listens on the shop car event bus to keep the cart badge and
 * collect flags current. Switching the layout builds a new adapter and refills it with the list
 * already shown.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsAdapter;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.voice.MainOnVoiceClickListener;
import com.belvinia.dinggoubao.event.HomeGoodsGoodsStarEvent;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.GridItemDecoration;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeGoodsFragment extends BaseFragment implements HomeGoodsContract.IHomeGoodsView {

    /**
     * Created in onCreate and kept for the fragment's life; it holds the current category and page
     * number, so the refresh, load-more and search calls reuse its getCategory result.
     */
    private HomeGoodsPresenter presenter;

    @BindView(R.id.home_goods_recycler)
    RecyclerView mHomeGoodsRecycler;
    @BindView(R.id.home_goods_refresh)
    SmartRefreshLayout mHomeGoodsRefresh;
    @BindView(R.id.home_goods_toolbar)
    ToolBar mHomeGoodsToolbar;
    @BindView(R.id.llayout_home_goods_parent)
    LinearLayout mLLayoutHomeGoodsParent;
    @BindView(R.id.txt_home_goods_category_name)
    TextView mTxtCategoryName;
    @BindView(R.id.txt_home_goods_model)
    TextView mTxtModel;

    private Unbinder unbinder;
    private GridItemDecoration lineDecoration;
    private GridItemDecoration gridDecoration;
    private GridLayoutManager layoutManager;
    private AddGoodsAdapter adapter;
    private GoodsCategoryWindow categoryWindow;
    private NumTipImageView rightImage;

    /**
     * The voice result is used as the search keyword directly, not the search box text, and shows
     * a loading indicator like a typed search.
     */
    @Override protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_goods, null);
        unbinder = ButterKnife.bind(this, view);
        mHomeGoodsRefresh.setOnRefreshListener(refreshLayout -> refresh(refreshLayout));
        mHomeGoodsRefresh.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        rightImage = mHomeGoodsToolbar.getRightImageView();
        mHomeGoodsToolbar.setOnRightImgClickListener(v -> openShopCar(v));
        mHomeGoodsToolbar.setOnSearchListener(keyword -> search(keyword));
        mHomeGoodsToolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this) {
            @Override public void onVoiceResult(String result) {
                presenter.loadGoods(presenter.getCategory(), result, true, false);
            }
        });
        // Both decorations are kept as fields so setupAdapter can remove one and add the other on
        // each layout switch.
        lineDecoration = new GridItemDecoration(0, 0, 0, 0.75f);
        gridDecoration = new GridItemDecoration(8);

        // Starts at two columns, so the first adapter uses the grid item layout and the grid
        // decoration.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mHomeGoodsRecycler.setLayoutManager(layoutManager);
        setupAdapter();
        return view;
    }

    /**
     * Builds a fresh adapter whose item layout matches the current span count, because the item
     * layout is fixed when the adapter is created. Removing the other decoration before adding
     * keeps exactly one decoration on the list across repeated toggles.
     */
    private void setupAdapter() {
        adapter = new AddGoodsAdapter(layoutManager.getSpanCount() == 1
                ? R.layout.item_home_goods_add_line
                : R.layout.item_home_goods_add_grid);
        adapter.bindToRecyclerView(mHomeGoodsRecycler);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        if (layoutManager.getSpanCount() == 1) {
            mHomeGoodsRecycler.removeItemDecoration(gridDecoration);
            mHomeGoodsRecycler.addItemDecoration(lineDecoration);
        } else {
            mHomeGoodsRecycler.removeItemDecoration(lineDecoration);
            mHomeGoodsRecycler.addItemDecoration(gridDecoration);
        }
    }

    private void openShopCar(View v) {
        startActivity(new Intent(getContext(), ShopCarActivity.class));
    }

    @OnClick(R.id.txt_home_goods_category)
    void onClickCategory() {
        presenter.loadCategories();
    }

    @OnClick(R.id.txt_home_goods_model)
    void onClickModel() {
        // The selected state mirrors the mode: each click flips it along with the span count.
        mTxtModel.setSelected(!mTxtModel.isSelected());
        if (adapter != null) {
            // switch between line (1 column) and grid (2 columns) layout
            layoutManager.setSpanCount(layoutManager.getSpanCount() % 2 + 1);
            // The data is read from the old adapter before setupAdapter replaces it, since the new
            // adapter starts empty; replaceGoods then puts the same goods back. For example, with
            // span 2 the toggle gives 2 % 2 + 1 = 1 column, and from 1 it gives 1 % 2 + 1 = 2.
            List<Goods> goods = adapter.getData();
            setupAdapter();
            replaceGoods(goods);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to Goods because the adapter is only filled with Goods lists.
        Goods goods = (Goods) adapter.getItem(position);
        GoodsDetailActivity.start(requireContext(), goods);
    }

    /**
     * A null category means all items, which is why the fixed label is shown. The reload starts at
     * page 1 with the search box text, and the chosen category becomes the presenter's current
     * one.
     */
    private void onCategorySelected(GoodsCategory category) {
        categoryWindow.dismiss();
        mTxtCategoryName.setText(category == null ? "全部品项" : category.getCategoryName());
        presenter.loadGoods(category, mHomeGoodsToolbar.getSearchView().getText().toString(), true, false);
    }

    /**
     * Pull-to-refresh reloads page 1 without the loading dialog, since the refresh header already
     * shows progress; hideLoading later stops the header.
     */
    private void refresh(RefreshLayout refreshLayout) {
        presenter.loadGoods(presenter.getCategory(), mHomeGoodsToolbar.getSearchView().getText().toString(), false, false);
    }

    /**
     * Passing isLoadMore makes the presenter advance its page number and makes showGoodsPage
     * append instead of replace.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        presenter.loadGoods(presenter.getCategory(), mHomeGoodsToolbar.getSearchView().getText().toString(), false, true);
    }

    private void replaceGoods(List<Goods> goods) {
        adapter.replaceData(goods);
    }

    /**
     * A new search always restarts at page 1 within the current category.
     */
    private void search(String keyword) {
        presenter.loadGoods(presenter.getCategory(), keyword, true, false);
    }

    /**
     * start loads goods only until the first successful load, so running this again does not
     * refetch.
     */
    @Override protected void initData() {
        presenter.start();
    }

    /**
     * The popup is created on first use and reused; its selection listener routes back to
     * onCategorySelected.
     */
    @Override public void showCategories(List<GoodsCategory> categories) {
        if (categoryWindow == null) {
            categoryWindow = new GoodsCategoryWindow(getActivity());
            categoryWindow.setOnItemSelectListener(category -> onCategorySelected(category));
        }
        categoryWindow.setCategories(categories);
        categoryWindow.showAsDropDown(mLLayoutHomeGoodsParent);
    }

    /**
     * hasMore turns load-more off on the last page, so the list cannot ask for a page past the
     * end.
     */
    @Override public void showGoodsPage(List<Goods> records, boolean isLoadMore, boolean hasMore) {
        if (isLoadMore) {
            adapter.addData(records);
        } else {
            replaceGoods(records);
        }
        mHomeGoodsRefresh.setEnableLoadMore(hasMore);
    }

    /**
     * Called after every request, success or failure, so both the refresh and load-more indicators
     * are finished whichever one started it.
     */
    @Override public void hideLoading() {
        super.hideLoading();
        mHomeGoodsRefresh.finishRefresh();
        mHomeGoodsRefresh.finishLoadMore();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = HomeGoodsPresenter.create(this);
    }

    /**
     * Clears the bound view fields; the presenter and adapter remain.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The sticky event is removed first so it is not delivered again at the next register in
     * onStart. Matching relies on Goods equality; only the collect flag is copied, and the redraw
     * comes from the notifyDataSetChanged in onStart or onVisible.
     */
    @Subscribe(sticky = true)
    public void onEvent(HomeGoodsGoodsStarEvent event) {
        ShopCarManager.getBus().removeStickyEvent(event);
        if (adapter.getData().contains(event.getGoods())) {
            int index = adapter.getData().indexOf(event.getGoods());
            ((Goods) adapter.getData().get(index)).setCollect(event.getGoods().getCollect());
        }
    }

    /**
     * Sticky, so the badge gets the current cart size as soon as the fragment registers, even if
     * the update was posted while it was stopped.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        rightImage.setTipNum(ShopCarManager.instance.size());
    }

    /**
     * Registering here delivers any sticky events posted while the fragment was stopped; the full
     * redraw picks up cart or collect changes made on other screens.
     */
    @Override public void onStart() {
        super.onStart();
        ShopCarManager.getBus().register(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }

    /**
     * Resets the status bar each time the fragment becomes visible and redraws the list so its
     * items match the current cart.
     */
    @Override protected void onVisible() {
        StatusBarUtils.setColor(getActivity(), getResources().getColor(R.color.base_colorPrimary), 0);
        StatusBarUtils.setLightMode(getActivity(), false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
