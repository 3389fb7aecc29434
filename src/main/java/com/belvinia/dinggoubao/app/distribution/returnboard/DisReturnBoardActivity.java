/*
 * Shows the distribution return board: a paged, selectable list of return orders with filtering
 * and batch actions for reject, approve, finance review and warehouse receipt. The activity wires
 * the list, pull-to-refresh and load-more to the presenter, which calls back into showList,
 * setHasMore and showMessage. The filter window edits the presenter's request object and triggers
 * a reload. Selected rows come from the adapter as keys of the form id_status, which each action
 * splits to check the status and join the IDs with commas. A sticky event and each showMessage
 * call reload the list, and the "more" panel opens and closes with a circular reveal tracked by
 * moreOpen.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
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
import com.belvinia.dinggoubao.app.distribution.returnboard.detail.DisReturnBoardDetailActivity;
import com.belvinia.dinggoubao.bean.Org;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.returnboard.ReturnBoardReq;
import com.belvinia.dinggoubao.event.CustomerEvent;
import com.belvinia.dinggoubao.event.RefreshReturnBoardListEvent;
import com.belvinia.dinggoubao.util.Constants;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 配送退货看板
 */
@Route(path = "/dis/returnBoard")
public class DisReturnBoardActivity extends BaseActivity implements DisReturnBoardContract.IDisReturnBoardView {
    /**
     * Views bound by ButterKnife in onCreate. They are null before ButterKnife.bind runs, so
     * initView and updateButtons must come after it.
     */
    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.cbox_all)
    CheckBox mCboxAll;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.smartLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.txt_board)
    TextView mTxtBoard;
    @BindView(R.id.txt_submit)
    TextView mTxtSubmit;
    @BindView(R.id.txt_more)
    TextView mTxtMore;
    @BindView(R.id.card_more)
    CardView mCardMore;
    @BindView(R.id.bg_v)
    View mBGV;
    @BindView(R.id.txt_receive)
    TextView mTxtReceive;
    @BindView(R.id.txt_finance)
    TextView mTxtFinance;
    @BindView(R.id.rf_layout)
    RevealFrameLayout mRFLayout;

    /**
     * Built the first time showFilter runs and reused for later opens.
     */
    private PluginWindow filterWindow;
    /**
     * Holds the rows and their selection; its selected keys encode order ID and status as
     * id_status.
     */
    private DisReturnBoardAdapter adapter;
    /**
     * Created in onCreate and started on every onResume.
     */
    private DisReturnBoardContract.IDisReturnBoardPresenter presenter;

    // 更多菜单动画
    private SupportAnimator revealAnimator;
    /**
     * True while the more panel is shown; open and close check it so repeated calls do nothing.
     */
    private boolean moreOpen;

    private void initView() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mToolbar.setOnRightImgClickListener(this::onFilterClick);

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new LineItemDecoration(8f));

        // Starts empty and gets its rows through showList; the empty layout shows when there are
        // no rows.
        adapter = new DisReturnBoardAdapter(R.layout.item_dis_return_board, new ArrayList<>());
        adapter.bindToRecyclerView(mRvList);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener(this::onItemClick);
        // The adapter's all-select callback sets the select-all box.
        adapter.setOnAllSelectListener(this::setAllChecked);

        // Refresh and load-more both call loadList with false first and differ only in the second
        // argument: true for refresh, false for load more.
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
    }

    private void onFilterClick(View view) {
        showFilter();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the activity's adapter field rather than the callback parameter, casting the row at
        // the clicked position to a Purchase for the detail screen.
        DisReturnBoardDetailActivity.start(DisReturnBoardActivity.this, (Purchase) this.adapter.getItem(position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadList(false, true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList(false, false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateButtons() {
        // The dimmed background starts unclickable so it does not catch touches until the more
        // panel opens.
        mBGV.setClickable(false);

        // Each flag is on only when the shop parameter value is exactly "1"; any other value
        // counts as off.
        boolean financialConfirmation = "1".equals(UserConfig.INSTANCE.getParam("financialConfirmation").getParamValues());
        boolean receiptConfirmation = "1".equals(UserConfig.INSTANCE.getParam("receiptConfirmation").getParamValues());

        // With either confirmation step enabled, the actions move into the more panel; with
        // neither, a single submit button is shown. For example, receipt "1" and finance "0" shows
        // the more button with only the receive entry inside.
        if (financialConfirmation || receiptConfirmation) {
            mTxtMore.setVisibility(View.VISIBLE);
        } else {
            mTxtSubmit.setVisibility(View.VISIBLE);
        }

        mTxtReceive.setVisibility(receiptConfirmation ? View.VISIBLE : View.GONE);
        mTxtFinance.setVisibility(financialConfirmation ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_return_board);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        // Binding must come before initView and updateButtons, which touch the bound views.
        ButterKnife.bind(this);

        presenter = DisReturnBoardPresenter.newInstance(this);

        initView();

        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, including the first, after the view and presenter exist.
        presenter.start();
    }

    @Override
    public void showList(boolean isRefresh, List<Purchase> purchaseList) {
        // A refresh replaces the rows and any other load appends the page. Either way the
        // select-all box and the row selection are cleared afterwards.
        if (isRefresh) {
            adapter.replaceData(purchaseList);
        } else {
            adapter.addData(purchaseList);
        }

        mCboxAll.setChecked(false);
        adapter.selectAll(false);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Both indicators are finished because the same callback serves refresh and load-more;
        // load-more stays enabled only while more pages exist.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(DisReturnBoardActivity.this, message);
        // After the toast the list reloads and the selection is cleared.
        presenter.loadList(true, true);
        mCboxAll.setChecked(false);
        adapter.selectAll(false);
    }

    // 列表选择
    private void setAllChecked(boolean allChecked) {
        mCboxAll.setChecked(allChecked);
    }

    // 显示查询
    private void showFilter() {
        // The date range is read from the request at the moment the window is first built, and
        // later opens reuse the same window.
        if (filterWindow == null) {
            filterWindow = PluginWindow.newBuilder(this)
                    .bindDateInterval("日期选择（订货日）", CalendarUtils.parse(presenter.getRequest().getStartDate(), "yyyyMMdd"),
                            CalendarUtils.parse(presenter.getRequest().getEndDate(), "yyyyMMdd"))
                    .bindObject("客户", "/app/customer", "14", CustomerEvent.class)
                    .bindFlow("状态", true, new ArrayList<>(Constants.refundStatusNames.entrySet()), Map.Entry::getValue)
                    .bindInput("退货单号").bindInput("关联单号")
                    .create();

            // These labels must match the ones bound above, since applyFilter looks up each
            // selection by label.
            filterWindow.setOnSelectListener(selected -> applyFilter(
                    "日期选择（订货日）", "客户", "状态", "退货单号", "关联单号", selected));
        }

        filterWindow.show();
    }

    private void applyFilter(String key1, String key2, String key3, String key4, String key5, PluginWindow.Selected selected) {
        ReturnBoardReq disReturnBoardReq = presenter.getRequest();

        // Values are cast per bound control: a two-date array, a list of orgs, a list of status
        // entries and two strings.
        Date[] dates = (Date[]) selected.get(key1);
        List<Org> customers = (List<Org>) selected.get(key2);
        List<Map.Entry<Object, String>> statusList = (List<Map.Entry<Object, String>>) selected.get(key3);
        String returnNo = (String) selected.get(key4);
        String relationNo = (String) selected.get(key5);

        filterWindow.dismiss();
        // dates[0] is the start and dates[1] is the end.
        disReturnBoardReq.setStartDate(CalendarUtils.format(dates[0]));
        disReturnBoardReq.setEndDate(CalendarUtils.format(dates[1]));
        // Customer org IDs are joined with commas, so orgs 12 and 15 give "12,15".
        disReturnBoardReq.setAllotIDs(CommonUitls.join(customers, ",", Org::getOrgID));
        // Only the first selected status is sent, as its key's string; with no status selected, an
        // empty string is sent.
        disReturnBoardReq.setIsChecked(CommonUitls.isEmpty(statusList) ? "" : statusList.get(0).getKey().toString());
        disReturnBoardReq.setBillNo(returnNo);
        disReturnBoardReq.setMainBillNo(relationNo);
        // The request is written back before the reload so the load uses the new filters.
        presenter.setRequest(disReturnBoardReq);
        presenter.loadList(true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice if the activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(RefreshReturnBoardListEvent event) {
        // The sticky event is removed once handled, so it is not delivered again when onStart
        // registers next time.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadList(true, true);
    }

    @OnClick({R.id.txt_reject, R.id.txt_board, R.id.txt_submit, R.id.txt_more, R.id.bg_v, R.id.txt_finance,
            R.id.txt_receive, R.id.cbox_all})
    public void onViewClicked(View view) {
        // The open state is captured before every click closes the panel, so tapping more while
        // the panel is open just closes it instead of reopening it.
        boolean wasOpen = moreOpen;
        closeMorePanel();
        switch (view.getId()) {
            case R.id.txt_reject: // 驳回
                rejectOrders(adapter.getSelectedKeys());
                break;
            case R.id.txt_board:
            case R.id.txt_submit: // 提交
                submitOrders(adapter.getSelectedKeys());
                break;
            case R.id.txt_more: // 更多
                if (!wasOpen) {
                    openMorePanel();
                }
                break;
            case R.id.bg_v: // 隐藏更多Panel
                closeMorePanel();
                break;
            case R.id.txt_receive: // 仓库审核
                confirmReceipt(adapter.getSelectedKeys());
                break;
            case R.id.txt_finance: // 财务审核
                confirmFinance(adapter.getSelectedKeys());
                break;
            case R.id.cbox_all: // 全选
                // The box's state after the tap decides whether every row is selected or cleared.
                adapter.selectAll(mCboxAll.isChecked());
                break;
        }
    }

    // 驳回
    private void rejectOrders(List<String> orders) {
        if (CommonUitls.isEmpty(orders)) {
            ToastUtils.showToast(Utils.getContext(), "请选择订单");
            return;
        }

        // Reject accepts any status and sends only IDs, so keys "A_0" and "B_4" become "A,B".
        presenter.reject(CommonUitls.join(orders, ",", DisReturnBoardActivity::extractId));
    }

    // 审核
    private void submitOrders(List<String> orders) {
        if (CommonUitls.isEmpty(orders)) {
            ToastUtils.showToast(Utils.getContext(), "请选择订单");
            return;
        }

        StringJoiner stringJoiner = new StringJoiner(",");
        for (String orderAndStatus : orders) {
            // Each key of the form id_status splits into ID and status; "R7_0" gives ID R7 and
            // status "0".
            String[] os = orderAndStatus.split("_");
            // All selected orders must have status "0". A single other status shows the toast and
            // sends nothing, even for valid rows already collected.
            if ("0".equals(os[1])) { // 待退货
                stringJoiner.add(os[0]);
            } else {
                ToastUtils.showToast(Utils.getContext(), "只可审核'待退货'状态的订单");
                return;
            }
        }

        presenter.approve(stringJoiner.toString());
    }

    // 财务审核
    private void confirmFinance(List<String> orders) {
        if (CommonUitls.isEmpty(orders)) {
            ToastUtils.showToast(Utils.getContext(), "请选择订单");
            return;
        }

        StringJoiner stringJoiner = new StringJoiner(",");
        for (String orderAndStatus : orders) {
            String[] os = orderAndStatus.split("_");
            // Finance review accepts only orders with status "4", under the same all-or-nothing
            // rule.
            if ("4".equals(os[1])) { // 已退货审核
                stringJoiner.add(os[0]);
            } else {
                ToastUtils.showToast(Utils.getContext(), "只可审核'已退货审核'状态的订单");
                return;
            }
        }

        presenter.finance(stringJoiner.toString());
    }

    // 仓库确认
    private void confirmReceipt(List<String> orders) {
        if (CommonUitls.isEmpty(orders)) {
            ToastUtils.showToast(Utils.getContext(), "请选择订单");
            return;
        }

        StringJoiner stringJoiner = new StringJoiner(",");
        for (String orderAndStatus : orders) {
            String[] os = orderAndStatus.split("_");
            // Warehouse receipt accepts only orders with status "5", again all-or-nothing.
            if ("5".equals(os[1])) { // 已财务审核
                stringJoiner.add(os[0]);
            } else {
                ToastUtils.showToast(Utils.getContext(), "只可审核'已财务审核'状态的订单");
                return;
            }
        }

        presenter.receive(stringJoiner.toString());
    }

    private static Object extractId(String order) {
        // Keeps the part before the first underscore as the order ID.
        return order.split("_")[0];
    }

    private void openMorePanel() {
        if (moreOpen) {
            return;
        }
        // 显示详情浮层
        mBGV.setClickable(true);
        mCardMore.setVisibility(View.VISIBLE);
        moreOpen = true;

        // The reveal grows from the bottom centre of the layout.
        int cx = mRFLayout.getWidth() / 2;
        int cy = mRFLayout.getHeight();

        // The radius reaches the farthest corner. For a 400×300 layout, cx is 200 and cy is 300,
        // the horizontal reach is 200 and the vertical reach is 300, so rr = hypot(200, 300) ≈
        // 360.6.
        int finalRadius = Math.max(cx, mRFLayout.getWidth() - cx);
        int finalRadius2 = Math.max(cy, mRFLayout.getHeight() - cy);

        float rr = (float) Math.hypot(finalRadius, finalRadius2);
        revealAnimator = ViewAnimationUtils.createCircularReveal(mCardMore, cx, cy, 0, rr);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(300);
        revealAnimator.start();
    }

    private void closeMorePanel() {
        if (!moreOpen) {
            return;
        }

        // State is updated first so further close calls return early while the card is still
        // animating.
        mBGV.setClickable(false);
        moreOpen = false;

        // The value 295 sits just under the 300 ms reveal duration set in openMorePanel.
        Rx.runOnUiThread(295, this::hideCardMore);

        if (revealAnimator != null) {
            SupportAnimator reverseAnim = revealAnimator.reverse();
            if (reverseAnim != null) {
                reverseAnim.start();
            }
        }
    }

    private void hideCardMore() {
        // INVISIBLE hides the card while keeping its layout space.
        mCardMore.setVisibility(View.INVISIBLE);
    }
}
