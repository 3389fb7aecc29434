/*
 * Lists purchase templates as expandable groups whose goods can be added to the shop car. In
 * onCreate the presenter is created, given this view and started. It delivers templates through
 * showTemplates and is handed a template through addTemplate when its group is opened with no
 * goods loaded. Shop car count changes and the end of a template add arrive as sticky events on
 * ShopCarManager's bus. The screen listens to that bus only between onStart and onStop. Pull to
 * refresh asks the presenter to reload only while no groups are shown.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.goods.GoodsDetailActivity;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.event.TemplateFinishEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddTemplateOrderActivity extends BaseActivity implements AddTemplateOrderContract.ITemplateView {

    @BindView(R.id.toolbar_add_order)
    ToolBar mToolbar;
    @BindView(R.id.list_template)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_base_empty)
    TextView mTvEmpty;
    @BindView(R.id.smartLayout)
    RefreshLayout mSmartRefreshLayout;
    private AddTemplateOrderAdapter adapter;
    private AddTemplateOrderContract.ITemplatePresenter presenter;
    private NumTipImageView shopCarIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_order);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        // A finish posted for the template screens open when an order was placed is not for a new one.
        ShopCarManager.getBus().removeStickyEvent(TemplateFinishEvent.class);
        presenter = AddTemplateOrderPresenter.create();
        presenter.register(this);
        presenter.start();
        initView();
    }

    private void initView() {
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        shopCarIcon = mToolbar.getRightImageView();
        shopCarIcon.setVisibility(View.VISIBLE);
        shopCarIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shop_car_grey));
        shopCarIcon.setOnClickListener(this::onShopCarClick);
        // Sets the starting badge from the current car size; later changes arrive through the
        // ShopCarUpdateEvent handler.
        shopCarIcon.setTipNum(ShopCarManager.instance.size());

        if (mRecyclerView.getItemAnimator() != null) {
            // With a zero change duration, rows rebound by notifyDataSetChanged redraw without the
            // item animator's change animation.
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(0f));
        // Starts with an empty list, so getGroupCount is 0 and a refresh loads templates until
        // showTemplates supplies them.
        adapter = new AddTemplateOrderAdapter(this, new ArrayList<PurchaseTemplate>());
        mRecyclerView.setAdapter(adapter);
        adapter.setGroupClickListener(this::onGroupClick);
        adapter.setChildClickListener(this::onGoodsClick);
    }

    /**
     * The adapter flips the template's checked flag before calling this, so a checked template
     * here is a group that was just opened.
     */
    private void onGroupClick(int index) {
        PurchaseTemplate template = adapter.getTemplate(index);
        // Only an opened group whose goods list is null or empty goes to the presenter; reopening
        // a group that already has goods does not.
        if (template.isChecked() && CommonUitls.isEmpty(template.getListPurchase())) {
            presenter.addTemplate(adapter.getTemplate(index));
        }
    }

    private void onShopCarClick(View view) {
        startActivity(new Intent(this, ShopCarActivity.class));
    }

    private void onGoodsClick(Goods goods) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("Goods", goods);
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Once any group is shown, pulling only ends the refresh indicator and does not reload.
        if (adapter.getGroupCount() > 0) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            presenter.loadTemplates();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showTemplates(List<PurchaseTemplate> templates) {
        // The empty text and the list are shown in turn on the same emptiness test, so exactly one
        // of them is visible.
        mTvEmpty.setVisibility(CommonUitls.isEmpty(templates) ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(CommonUitls.isEmpty(templates) ? View.GONE : View.VISIBLE);
        adapter.setTemplates(templates);
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the refresh indicator also on paths that end loading without calling
        // showTemplates.
        mSmartRefreshLayout.finishRefresh();
    }

    //购物车商品数量变化通知
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        // Sticky, so on registering in onStart the last update is delivered at once and the badge
        // catches changes made while this screen was stopped.
        shopCarIcon.setTipNum(ShopCarManager.instance.size());
    }

    //模板订单加购完毕
    @Subscribe(sticky = true)
    public void onEvent(TemplateFinishEvent event) {
        // Removing the event stops it from being delivered again to this screen or to a template
        // screen opened later.
        ShopCarManager.getBus().removeStickyEvent(event);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started period, and notifyDataSetChanged rebinds the rows
        // so counts changed on other screens show up.
        ShopCarManager.getBus().register(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }
}
