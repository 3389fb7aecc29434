/*
 * Search screen that wires toolbar text search, voice search and history-tag taps to the
 * presenter, which calls back showHistory and showGoods. The presenter is created and attached in
 * onCreate, and its start call in onResume loads the saved history. While the activity is visible
 * it listens on the cart's event bus, so the toolbar badge tracks the cart size. Showing results
 * hides the history block, and nothing here makes it visible again.
 */
package com.belvinia.dinggoubao.app.store.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsAdapter;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.voice.MainOnVoiceClickListener;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchGoodsActivity extends BaseActivity implements SearchGoodsContract.ISearchGoodsView {

    @BindView(R.id.search_goods_toolbar)
    ToolBar mSearchGoodsToolbar;

    @BindView(R.id.txt_clearHistory)
    TextView txtClearHistory;

    @BindView(R.id.search_goods_history_flow)
    TagFlowLayout mSearchGoodsHistoryFlow;

    @BindView(R.id.search_goods_recycler)
    RecyclerView mSearchGoodsRecycler;

    @BindView(R.id.txt_search_goods_history_tip)
    TextView mTxtSearchGoodsHistoryTip;

    private HistoryAdapter mHistoryAdapter;
    private AddGoodsAdapter mGoodsAdapter;
    /**
     * Created in onCreate and attached to this activity, so every view callback below comes from
     * this presenter.
     */
    private SearchGoodsContract.ISearchGoodsPresenter mPresenter;
    /**
     * The toolbar's right image, reused as the cart icon whose badge shows the cart item count.
     */
    private NumTipImageView mCartTipImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        ButterKnife.bind(this);

        // The presenter must exist before onResume, because onResume calls start on it.
        mPresenter = SearchGoodsPresenter.create(this);

        mCartTipImage = mSearchGoodsToolbar.getRightImageView();

        mSearchGoodsToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mSearchGoodsToolbar.setOnRightImgClickListener(this::onShopCarClicked);
        mSearchGoodsToolbar.setOnSearchListener(this::doSearch);
        // Voice results go through the same save-then-query path as typed searches.
        mSearchGoodsToolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this) {
            @Override
            public void onVoiceResult(String result) {
                mPresenter.saveHistory(result);
                mPresenter.queryGoods(result, true);
            }
        });
        mSearchGoodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSearchGoodsRecycler.addItemDecoration(new LineItemDecoration());
        mGoodsAdapter = new AddGoodsAdapter(R.layout.item_home_goods_add_line);
        mGoodsAdapter.bindToRecyclerView(mSearchGoodsRecycler);
        mGoodsAdapter.setEmptyView(R.layout.base_view_empty);
    }

    /**
     * The subscription is sticky, so registering in onStart immediately delivers the last posted
     * update and the badge is correct on first show as well as on later changes.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        mCartTipImage.setTipNum(ShopCarManager.instance.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events are received only while
        // the activity is visible.
        ShopCarManager.getBus().register(this);
        if (null != mGoodsAdapter) {
            // Redraws the goods rows each time the activity returns to the foreground.
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }

    @OnClick({R.id.txt_clearHistory})
    public void onViewClicked() {
        // The presenter clears the stored list and then calls showHistory with the now empty list.
        mPresenter.clearHistory();
    }

    private void onShopCarClicked(View view) {
        startActivity(new Intent(this, ShopCarActivity.class));
    }

    private void doSearch(String searchKey) {
        mPresenter.saveHistory(searchKey);
        mPresenter.queryGoods(searchKey, true);
    }

    /**
     * A tag tap puts the keyword into the search box and queries with the box's text. Unlike typed
     * or voice searches, it does not save or reorder history.
     */
    private boolean onTagClicked(View view, int position, FlowLayout parent) {
        // The position indexes the adapter built in the latest showHistory call.
        String keyworkd = mHistoryAdapter.getItem(position);
        mSearchGoodsToolbar.getSearchView().getEditText().setText(keyworkd);
        mPresenter.queryGoods(mSearchGoodsToolbar.getSearchView().getText().toString(), true);
        return true;
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    @Override
    public void showHistory(List<String> history) {
        mTxtSearchGoodsHistoryTip.setVisibility(CommonUitls.isEmpty(history) ? View.VISIBLE : View.GONE);
        mSearchGoodsHistoryFlow.setVisibility(CommonUitls.isEmpty(history) ? View.GONE : View.VISIBLE);
        mSearchGoodsHistoryFlow.setOnTagClickListener(this::onTagClicked);
        mHistoryAdapter = new HistoryAdapter(history);
        mSearchGoodsHistoryFlow.setAdapter(mHistoryAdapter);
    }

    @Override
    public void showGoods(List<Goods> goods) {
        // Results replace the whole history block, not just the tags.
        findViewById(R.id.llayout_search_goods_history).setVisibility(View.GONE);
        mSearchGoodsRecycler.setVisibility(View.VISIBLE);
        mGoodsAdapter.replaceData(goods);
    }

    private class HistoryAdapter extends TagAdapter<String> {

        HistoryAdapter(List<String> data) {
            super(data);
        }

        /**
         * Each tag is inflated with no parent and given the keyword as its only text.
         */
        public View createTagView(FlowLayout parent, int position, String keyword) {
            View view = View.inflate(parent.getContext(), R.layout.item_flow_tag, null);
            TextView txtHistory = view.findViewById(R.id.txt_flow_tag_name);
            txtHistory.setText(keyword);
            return view;
        }

        @Override
        public View getView(FlowLayout parent, int position, String value) {
            return createTagView(parent, position, value);
        }
    }
}
