/*
 * Shows the user's received notices in a pull-to-refresh list that fetches more pages on scroll,
 * and opens a notice in the detail screen when it is tapped. The activity only forwards refresh
 * and load-more gestures to the presenter. The presenter loads a page, then calls showMessages
 * with the whole list gathered so far and a flag for whether another page may exist. The first
 * load begins on the first onResume: start asks the view to auto-refresh, and that fires the
 * refresh listener. When a request ends, hideLoading closes whichever of the two spinners is open.
 */
package com.belvinia.dinggoubao.app.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.message.detail.MessageDetailActivity;
import com.belvinia.dinggoubao.bean.NoticeMessage;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageContract.IMsgView {
  @BindView(R.id.toolbar)
  ToolBar mToolbar;
  @BindView(R.id.rec_v)
  RecyclerView mRecV;
  @BindView(R.id.sr_layout)
  SmartRefreshLayout mSRLayout;
  private MessageAdapter adapter;
  private MessageContract.IMsgPresenter presenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
    // Binding must come before the lines that follow, because the toolbar, list and refresh layout
    // fields stay null until it runs.
    ButterKnife.bind(this);
    presenter = MessagePresenter.create(this);
    mToolbar.setOnLeftImgClickListener(this::onBackClicked);
    mRecV.setLayoutManager(new LinearLayoutManager(this));
    mRecV.addItemDecoration(new LineItemDecoration(1f));
    adapter = new MessageAdapter(new ArrayList<>());
    adapter.bindToRecyclerView(mRecV);
    adapter.setEmptyView(R.layout.base_view_empty);
    adapter.setOnItemClickListener(this::onItemClicked);
    mSRLayout.setOnRefreshListener(this::refresh);
    mSRLayout.setOnLoadMoreListener(this::loadMore);
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent(this, MessageDetailActivity.class);
    // Each adapter item is a NoticeMessage, and the detail screen reads it back with
    // getParcelableExtra under the same "Message" key.
    intent.putExtra("Message", (Parcelable) this.adapter.getItem(position));
    startActivity(intent);
  }

  private void loadMore(RefreshLayout refreshLayout) {
    presenter.loadMessages(true);
  }

  private void refresh(RefreshLayout refreshLayout) {
    presenter.loadMessages(false);
  }

  @Override
  public void startRefreshing() {
    mSRLayout.autoRefresh();
  }

  @Override
  public void showMessages(List<NoticeMessage> messages, boolean hasMore) {
    // The data is replaced rather than appended, because the presenter always passes the full list
    // starting from page 1.
    adapter.replaceData(messages);
    mSRLayout.setEnableLoadMore(hasMore);

  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    mSRLayout.finishRefresh();
    mSRLayout.finishLoadMore();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.start();
  }
}
