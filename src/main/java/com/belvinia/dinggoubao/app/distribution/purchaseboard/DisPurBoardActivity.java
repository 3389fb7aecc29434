/*
 * Lists distribution purchase bills in a pull-to-refresh list and lets the user select bills,
 * filter them, and run stock-out or audit actions on the selection. All loading and bill actions
 * go through the presenter, which returns results through showPurchases. The activity fills the
 * presenter's request from the filter choices, and checks the status in each selected key before
 * it sends the comma-joined bill IDs. Two user config parameters, read in onCreate, decide which
 * action buttons appear. A sticky bus event triggers a reload while the activity is started, and
 * an action card opens and closes with a circular reveal.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.Rx;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.base.widget.plugin.PluginWindow;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.purchaseboard.detail.DisPurBoardDetailActivity;
import com.belvinia.dinggoubao.bean.Org;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardReq;
import com.belvinia.dinggoubao.dialog.DateDialog;
import com.belvinia.dinggoubao.event.CustomerEvent;
import com.belvinia.dinggoubao.event.DisBoardEvent;
import com.belvinia.dinggoubao.event.HouseEvent;
import com.belvinia.dinggoubao.util.Constants;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/dis/purBoard")
public class DisPurBoardActivity extends BaseActivity implements DisPurBoardContract.IDisPurBoardView {


  @BindView(R.id.rec_v) RecyclerView mRecV;
  @BindView(R.id.sr_layout) SmartRefreshLayout mSrLayout;
  @BindView(R.id.cbox_all) CheckBox mCboxAll;
  @BindView(R.id.txt_out) TextView mTxtOut;
  @BindView(R.id.txt_submit) TextView mTxtSubmit;
  @BindView(R.id.toolbar) ToolBar mToolbar;
  @BindView(R.id.txt_more) TextView mTxtMore;
  @BindView(R.id.rlayout_action) RelativeLayout mRLayoutAction;
  @BindView(R.id.bg_v) View mBGV;
  @BindView(R.id.txt_house) TextView mTxtHouse;
  @BindView(R.id.txt_finance) TextView mTxtFinance;
  @BindView(R.id.txt_board) TextView mTxtBoard;
  @BindView(R.id.rf_layout) RevealFrameLayout mRFLayout;
  @BindView(R.id.card_more) CardView mCardMore;

  private DisPurBoardAdapter adapter;

  /**
   * Built on the first filter click and reused by later clicks.
   */
  private PluginWindow filterWindow;

  private DisPurBoardContract.IDisPurBoardPresenter presenter;

  /**
   * moreShown stops show or hide of the action card from running twice; financeChecked is set in
   * updateButtons and decides whether auditFinance checks status.
   */
  private boolean moreShown = false, financeChecked;

  /**
   * Kept from showMorePanel so hideMorePanel can play the same reveal backwards; null until the
   * card is first opened.
   */
  private SupportAnimator revealAnimator;

  /**
   * Replaces the whole list, then clears both the select-all box and the adapter selection so no
   * key from the previous list reaches an action, and ends the pull-to-refresh indicator.
   */
  @Override public void showPurchases(List<Purchase> purchases) {
    adapter.replaceData(purchases);
    mCboxAll.setChecked(false);
    adapter.selectAll(false);
    mSrLayout.finishRefresh();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dis_pur_board);
    // Must run before any use of the m-prefixed view fields below, which stay null until bound.
    ButterKnife.bind(this);
    setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
    presenter = DisPurBoardPresenter.newInstance(this);

    mToolbar.setOnLeftImgClickListener(this::onBackClick);
    mToolbar.setOnRightImgClickListener(this::onFilterClick);

    mSrLayout.setEnableLoadMore(false);
    // The cast gives the method reference its target listener type.
    mSrLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

    mRecV.setLayoutManager(new LinearLayoutManager(this));
    mRecV.addItemDecoration(new LineItemDecoration(8f));
    adapter= new DisPurBoardAdapter(new ArrayList<>());
    adapter.bindToRecyclerView(mRecV);
    adapter.setEmptyView(R.layout.base_view_empty);
    adapter.setOnItemClickListener(this::onItemClick);
    // The adapter reports whether every row is selected, which updates the box without going
    // through selectAll.
    adapter.setOnAllSelectListener(this::setSelectAll);
    // A click listener rather than a checked-change listener, so the setChecked calls in
    // showPurchases and setSelectAll don't feed back into adapter.selectAll.
    mCboxAll.setOnClickListener(this::selectAll);

    updateButtons();
  }

  /**
   * Each flag counts as on only when its value is exactly "1". With neither on, the submit button
   * is shown; with either on, the more button is shown instead. Example: financialCheck "1" and
   * outCheck "0" make mTxtMore visible, mTxtHouse gone and mTxtFinance visible. Only one of submit
   * and more is made visible here; the other keeps its layout state.
   */
  private void updateButtons(){
    // The backdrop starts unclickable; showMorePanel enables it so a tap outside the card closes
    // it through onViewClicked.
    mBGV.setClickable(false);
    financeChecked = "1".equals(UserConfig.INSTANCE.getParam("financialCheck").getParamValues());
    boolean outChecked = "1".equals(UserConfig.INSTANCE.getParam("outCheck").getParamValues());
    (!financeChecked && !outChecked? mTxtSubmit:mTxtMore).setVisibility(View.VISIBLE);
    mTxtHouse.setVisibility(outChecked?View.VISIBLE:View.GONE);
    mTxtFinance.setVisibility(financeChecked?View.VISIBLE:View.GONE);
  }

  /**
   * Sticky, so an event posted while the activity was stopped is delivered at the next register in
   * onStart; removing it keeps the same event from reloading again after every later restart.
   */
  @Subscribe(sticky = true)
  public void onEvent(DisBoardEvent e){
    EventBus.getDefault().removeStickyEvent(e);
    presenter.loadPurchases(presenter.getRequest(), true);
  }

  @Override protected void onResume() {
    super.onResume();
    // presenter.start runs on every resume, not only the first.
    presenter.start();
  }

  @Override protected void onStart() {
    super.onStart();
    // Registered only between onStart and onStop, so bus events reach this screen only while it is
    // started.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Every click first closes the action card if it is open, so an action never runs with the card
   * showing; hideMorePanel returns at once when the card is already closed.
   */
  @OnClick({R.id.txt_out, R.id.txt_submit, R.id.txt_more, R.id.bg_v, R.id.txt_house, R.id.txt_finance,
      R.id.txt_board}) public void onViewClicked(View view) {
    hideMorePanel();
    switch (view.getId()) {
      case R.id.txt_out:
        outStock();
        break;
      case R.id.txt_submit:
        submitAudit();
        break;
      case R.id.txt_more:
        showMorePanel();
        break;
      case R.id.bg_v:
        hideMorePanel();
        break;
      case R.id.txt_house:
        auditFinance();
        break;
      case R.id.txt_finance:
        auditBoard();
        break;
      case R.id.txt_board:
        submitAudit();
        break;
      default:
        break;
    }
  }
  private void onBackClick(View view) {
    finish();
  }

  /**
   * The four keys must be the labels given to the builder in showFilter, since they index the
   * selection, and the casts assume the value type each binding yields. dates[0] and dates[1]
   * become the start and end dates, customer and house lists become comma-joined org IDs, and the
   * status becomes "" for an empty list or else the first chosen value. Example: houses with IDs
   * H1 and H2 give houseIDs "H1,H2". The window closes before the reload.
   */
  private void applyFilter(String dateKey, String customerKey, String houseKey, String statusKey, PluginWindow.Selected selected) {
    Date dates[] = (Date[])selected.get(dateKey);
    List<Org> customers = (List<Org>) selected.get(customerKey);
    List<Org> houses = (List<Org>) selected.get(houseKey);
    List<Constants.DisCheck> statuses = (List<Constants.DisCheck>) selected.get(statusKey);
    filterWindow.dismiss();
    PurBoardReq req= presenter.getRequest();
    req.setBillStartDate(CalendarUtils.formatDate(dates[0]));
    req.setBillEndDate(CalendarUtils.formatDate(dates[1]));
    req.setAllotIDs(CommonUitls.join(customers, ",", Org::getOrgID));
    req.setHouseIDs(CommonUitls.join(houses, ",", Org::getOrgID));
    req.setIsChecked(CommonUitls.isEmpty(statuses) ? "" :statuses.get(0).getValue());
    presenter.loadPurchases(req, true);
  }

  /**
   * Opens the detail screen for the tapped row, passing its Purchase under the extra key
   * "Purchase".
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent= new Intent(this, DisPurBoardDetailActivity.class);
    intent.putExtra("Purchase", (Purchase)adapter.getItem(position));
    startActivity(intent);
  }

  /**
   * When the card is open, this disables the backdrop, plays the stored reveal backwards, and
   * hides the card after 295 ms on the UI thread. If reverse() returns null, the card is still
   * hidden after the delay, just without the animation.
   */
  private void hideMorePanel(){
    if (!moreShown) return;
    mBGV.setClickable(false);
    moreShown = false;
    // hide the card once the reverse reveal animation has finished
    Rx.runOnUiThread(295, this::hideMoreCard);
    if (revealAnimator!=null){
      SupportAnimator am = revealAnimator.reverse();
      if (am!= null) am.start();
    }
  }

  private void hideMoreCard(){
    mCardMore.setVisibility(View.INVISIBLE);
  }

  /**
   * Called by the adapter when the all-selected state changes; it only updates the box.
   */
  private void setSelectAll(boolean selected)  {
    mCboxAll.setChecked(selected);
  }

  /**
   * Runs after the click has toggled the box, so isChecked is already the new state, and every row
   * follows it.
   */
  private void selectAll(View view){
    adapter.selectAll(mCboxAll.isChecked());
  }

  /**
   * The window is built once. Its date range starts from the request's current yyyyMMdd dates. The
   * customer and warehouse pickers open /app/customer with different type arguments and answer
   * through their events. The status list offers the DisCheck values by label. Later calls just
   * show the same window.
   */
  private void showFilter(){
    if (filterWindow == null) {
      filterWindow = PluginWindow.newBuilder(this)
          .bindDateInterval("日期（订货日）", CalendarUtils.parseDate(presenter.getRequest().getBillStartDate(), "yyyyMMdd"), CalendarUtils.parseDate(presenter.getRequest().getBillEndDate(), "yyyyMMdd"))
          .bindObject("客户", "/app/customer", "14", CustomerEvent.class)
          .bindObject("仓库", "/app/customer", "0", HouseEvent.class)
          .bindFlow("状态", true, Arrays.asList(Constants.DisCheck.CHECKED_ALL, Constants.DisCheck.CHECKED_UN_SEND_ABLE, Constants.DisCheck.CHECKED_BOARD_CHECKED, Constants.DisCheck.CHECKED_FINA_CHECKED, Constants.DisCheck.CHECKED_SEND_ABLE, Constants.DisCheck.CHECKED_OUT_STOCK, Constants.DisCheck.CHECKED_RECEIVED), Constants.DisCheck::getLabel)
          .create();

      // These label strings must match the ones bound above exactly, since applyFilter looks
      // selections up by them.
      filterWindow.setOnSelectListener( (sel) -> applyFilter("日期（订货日）", "客户", "仓库", "状态", sel));
    }
    filterWindow.show();
  }

  private void onFilterClick(View view) {
    showFilter();
  }

  /**
   * Assumes the dialog is the DateDialog built in outStock; it is closed before the stock-out
   * request is sent with the captured IDs and the chosen date.
   */
  private void onOutDateConfirm(StringJoiner ids, DialogInterface dialog, int which){
    Date date = ((DateDialog)dialog).getDate();
    dialog.dismiss();
    presenter.stockOutBills(ids.toString(), date);
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Aborts with a toast when nothing is selected or when any selected bill is not in
   * CHECKED_SEND_ABLE status, so a mixed selection sends nothing. Otherwise it asks for a date,
   * and only the confirm button sends the request. Example: keys "101_S" and "102_S", with S the
   * send-able value, give ids "101,102".
   */
  private void outStock(){
    if (adapter.getSelectedKeys().size() ==0){
      ToastUtils.showToast(Utils.getContext(), "请选择订单");
      return;
    }
    StringJoiner ids = new StringJoiner(",");
    // selected keys have the form "<billID>_<status>"
    for (String key : adapter.getSelectedKeys()) {
      // A key without an underscore splits into one element, and arr[1] then throws.
      String[] arr =key.split("_");
      if (Constants.DisCheck.CHECKED_SEND_ABLE.getValue().equals(arr[1])){
        ids.add(arr[0]);
      }else {
        ToastUtils.showToast(Utils.getContext(), "只可出库'可发货'状态的订单");
        return;
      }
    }


    // The confirm lambda captures ids, so the request uses the bills selected when the dialog
    // opened.
    DateDialog.newBuilder(this)
        .setTitle("请选择出库日期")
        .setNegativeButton("取消", DisPurBoardActivity::dismissDialog)
        .setPositiveButton("确定", (dialog, which) -> this.onOutDateConfirm(ids, dialog, which))
        .create().show();
  }

  /**
   * The card must be visible before the reveal starts, and moreShown blocks a second start while
   * it is open. Sizes are read at click time, so mRFLayout must already be measured.
   */
  private void showMorePanel(){
    if (moreShown) return;
    mBGV.setClickable(true);
    mCardMore.setVisibility(View.VISIBLE);
    moreShown = true;

    int cx= mRFLayout.getWidth() / 2;
    int cy= mRFLayout.getHeight();
    // The reveal grows from the bottom centre to the farthest corner: for a 1080 by 600 layout, cx
    // 540 and cy 600 give hypot(540, 600) ≈ 807.
    float finalRadius = (float) Math.hypot(Math.max(cx, mRFLayout.getWidth() - cx),
        Math.max(cy, mRFLayout.getHeight() - cy));
    revealAnimator = ViewAnimationUtils.createCircularReveal(mCardMore, cx, cy, 0, finalRadius);
    revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    revealAnimator.setDuration(300);
    revealAnimator.start();

  }



  /**
   * Uses the same all-or-nothing check as outStock, but for CHECKED_UN_SEND_ABLE bills, which go
   * straight to approveBills without a dialog.
   */
  private void submitAudit(){
    if (adapter.getSelectedKeys().size() ==0){
      ToastUtils.showToast(Utils.getContext(), "请选择订单");
      return;
    }
    StringJoiner ids = new StringJoiner(",");
    for (String key : adapter.getSelectedKeys()) {
      String[] arr =key.split("_");
      if (Constants.DisCheck.CHECKED_UN_SEND_ABLE.getValue().equals(arr[1])){
        ids.add(arr[0]);
      }else {
        ToastUtils.showToast(Utils.getContext(), "只可审核'不可发货'状态的订单");
        return;
      }
    }
    presenter.approveBills(ids.toString());
  }

  /**
   * Unlike the other actions, the status check applies only when financeChecked is on: then every
   * selected bill must be CHECKED_FINA_CHECKED. Otherwise every selected bill is passed to
   * revokeBills.
   */
  private void auditFinance(){
    if (adapter.getSelectedKeys().size() ==0){
      ToastUtils.showToast(Utils.getContext(), "请选择订单");
      return;
    }
    StringJoiner ids = new StringJoiner(",");
    for (String key : adapter.getSelectedKeys()) {
      String[] arr =key.split("_");
      if (financeChecked && !Constants.DisCheck.CHECKED_FINA_CHECKED.getValue().equals(arr[1])){
          ToastUtils.showToast(Utils.getContext(), "只可审核'财务已审核'状态的订单");
          return;
      }
      ids.add(arr[0]);
    }
    presenter.revokeBills(ids.toString());
  }

  /**
   * Every selected bill must be CHECKED_BOARD_CHECKED; any other status aborts with a toast, else
   * the joined IDs go to verifyBills.
   */
  private void auditBoard(){
    if (adapter.getSelectedKeys().size() ==0){
      ToastUtils.showToast(Utils.getContext(), "请选择订单");
      return;
    }
    StringJoiner ids = new StringJoiner(",");
    for (String key : adapter.getSelectedKeys()) {
      String[] arr =key.split("_");
      if (Constants.DisCheck.CHECKED_BOARD_CHECKED.getValue().equals(arr[1])){
        ids.add(arr[0]);
      }else {
        ToastUtils.showToast(Utils.getContext(), "只可审核'看板已审核'状态的订单");
        return;
      }
    }
    presenter.verifyBills(ids.toString());
  }

  /**
   * Pull-to-refresh reloads the current request with false as the second argument, whereas the
   * filter and event reloads pass true; showPurchases ends the refresh.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    presenter.loadPurchases(presenter.getRequest(), false);
  }
}
