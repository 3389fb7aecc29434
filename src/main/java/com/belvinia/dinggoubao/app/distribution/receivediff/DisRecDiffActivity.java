/*
 * Shows a list of receiving-difference detail rows that the user can filter, page through, select,
 * and then reject, return or return as loss. The activity binds its views and builds a
 * DisRecDiffAdapter. It hands each user action to the presenter from
 * DisRecDiffPresenter.newInstance, which holds one shared DisRecDiffReq and answers through
 * showDetailList, showRejectResult and hideLoading. Selection lives in the adapter, and the bulk
 * actions pass the adapter's selected list straight to the presenter. A circular-reveal card holds
 * the extra actions, and a background view takes taps only while that card is open.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belvinia.base.domain.Rx;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.base.widget.plugin.PluginWindow;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Org;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffData;
import com.belvinia.dinggoubao.bean.dispurboard.DisRecDiffReq;
import com.belvinia.dinggoubao.dialog.DateDialog;
import com.belvinia.dinggoubao.event.CustomerEvent;
import com.belvinia.dinggoubao.event.HouseEvent;
import com.belvinia.dinggoubao.util.Constants;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

@Route(path = "/dis/recDiff")
public class DisRecDiffActivity extends BaseActivity implements DisRecDiffContract.IDisRecDiffView {
    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.recycler_v)
    RecyclerView mRecyclerV;
    @BindView(R.id.cbox_all)
    CheckBox mCBoxAll;
    @BindView(R.id.txt_return_loss)
    TextView mTxtReturnLoss;
    @BindView(R.id.txt_more)
    TextView mTxtMore;
    @BindView(R.id.rlayout_action)
    RelativeLayout mRLayoutAction;
    @BindView(R.id.bg_v)
    View mBGV;
    @BindView(R.id.txt_reject)
    TextView mTxtReject;
    @BindView(R.id.txt_return)
    TextView mTxtReturn;
    @BindView(R.id.card_more)
    CardView mCardMore;
    @BindView(R.id.rf_layout)
    RevealFrameLayout mRFLayout;
    @BindView(R.id.sr_layout)
    SmartRefreshLayout mSRLayout;

    /**
     * Built on the first filter tap and reused afterwards, so its fields and its select listener
     * are set up only once.
     */
    private PluginWindow filterWindow;
    /**
     * Kept from showMoreMenu so that hideMoreMenu can reverse the same reveal; it stays null until
     * the card has been shown once.
     */
    private SupportAnimator revealAnimator;

    private DisRecDiffContract.IDisRecDiffPresenter presenter;
    private DisRecDiffAdapter adapter;

    /**
     * Guards showMoreMenu and hideMoreMenu so that each acts only when the card is in the opposite
     * state.
     */
    private boolean moreMenuShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dis_rec_diff);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);

        presenter = DisRecDiffPresenter.newInstance(this);

        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mToolbar.setOnRightImgClickListener(this::onFilterClick);
        // The casts give the method references their listener type.
        mSRLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        mSRLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        mRecyclerV.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerV.addItemDecoration(new LineItemDecoration(8));
        adapter = new DisRecDiffAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRecyclerV);
        adapter.setEmptyView(R.layout.base_view_empty);
        // The adapter reports whether every selectable row is selected, and the check-all box
        // mirrors that.
        adapter.setOnAllSelectListener(this::setAllChecked);
        adapter.setOnItemClickListener(this::onItemClick);

        // The dimming background starts unclickable; showMoreMenu turns it on only while the card
        // is open.
        mBGV.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter.start() runs on every resume, not only the first one.
        presenter.start();
    }

    @OnClick({R.id.cbox_all,
            R.id.txt_return_loss,
            R.id.txt_more,
            R.id.bg_v,
            R.id.txt_reject,
            R.id.txt_return})
    public void onViewClicked(View view) {
        // The state is captured before hideMoreMenu because any tap first closes an open card. For
        // txt_more this makes the button a toggle: an open card closes and a closed card opens.
        boolean wasMoreMenuShown = moreMenuShown;
        hideMoreMenu();

        switch (view.getId()) {
            case R.id.cbox_all:
                adapter.selectAll(mCBoxAll.isChecked());
                break;
            case R.id.txt_return_loss:
                showReturnDialog(true);
                break;
            case R.id.txt_more:
                if (!wasMoreMenuShown) {
                    showMoreMenu();
                }
                break;
            case R.id.bg_v:
                hideMoreMenu();
                break;
            case R.id.txt_reject:
                // Nothing is sent when no rows are selected; a toast asks the user to pick orders
                // first.
                if (CommonUitls.isEmpty(adapter.getSelectedItems())) {
                    ToastUtils.showToast(this, "请选择订单");
                    break;
                }
                presenter.rejectDetails(adapter.getSelectedItems());
                break;
            case R.id.txt_return:
                showReturnDialog(false);
                break;
        }
    }

    private void showFilterWindow() {
        if (filterWindow == null) {
            // The filter labels double as keys: applyFilter receives the same five strings and
            // reads each choice back by them, so a label changed here must also change in the
            // listener. The dates are parsed from the request's yyyyMMdd fields, so the window
            // opens on the current range.
            filterWindow = PluginWindow.newBuilder(this)
                    .bindDateInterval("出库日期", CalendarUtils.parseDate(presenter.getRequest().getBdate(), "yyyyMMdd"), CalendarUtils.parseDate(presenter.getRequest().getEdate(), "yyyyMMdd"))
                    .bindObject("中心仓库", "/app/customer", "0", HouseEvent.class)
                    .bindObject("客户", "/app/customer", "14", CustomerEvent.class)
                    .bindFlow("处理状态", true, new ArrayList<>(Constants.processStatusNames.entrySet()), Map.Entry::getValue)
                    .bindInput("关联单号")
                    .create();
            filterWindow.setOnSelectListener(selected -> applyFilter("出库日期", "中心仓库", "客户", "处理状态", "关联单号", selected));
        }
        filterWindow.show();
    }

    /**
     * Copies the filter choices into the presenter's shared request and reloads with the loading
     * view. Each choice is cast by its label as bound in showFilterWindow. Org lists become
     * comma-joined ID strings. The status keeps only the first chosen entry's key, or an empty
     * string when none is chosen. Index 0 of the date pair is taken as the start and index 1 as
     * the end.
     */
    private void applyFilter(String dateTag, String houseTag, String allotNameTag, String diffChkTag, String relateNoTag, PluginWindow.Selected selected) {
        DisRecDiffReq request = presenter.getRequest();
        Date[] dates = (Date[]) selected.get(dateTag);
        List<Org> result = (List<Org>) selected.get(houseTag);
        List<Org> customerResult = (List<Org>) selected.get(allotNameTag);
        List<Map.Entry<?, ?>> status = (List<Map.Entry<?, ?>>) selected.get(diffChkTag);
        String relatedVoucherNo = (String) selected.get(relateNoTag);

        filterWindow.dismiss();
        request.setBdate(CalendarUtils.formatDate(dates[0]));
        request.setEdate(CalendarUtils.formatDate(dates[1]));
        request.setAllotID(CommonUitls.join(customerResult, ",", Org::getOrgID));
        request.setHouseID(CommonUitls.join(result, ",", Org::getOrgID));
        request.setDiffChk(CommonUitls.isEmpty(status) ? "" : status.get(0).getKey().toString());
        request.setRelatedVoucherNo(relatedVoucherNo);

        presenter.loadList(request, true, false);
    }

    private void onFilterClick(View view) {
        showFilterWindow();
    }

    /**
     * Reports a reject through showError, one line per non-empty number list joined by line
     * breaks; its action reloads the list. If both lists are empty, the message is empty.
     */
    @Override
    public void showRejectResult(DisRecDiffData data) {
        StringJoiner sj = new StringJoiner("\n");
        if (!TextUtils.isEmpty(data.getCxNos())) {
            sj.add("退回单号：" + data.getCxNos());
        }
        if (!TextUtils.isEmpty(data.getBsNos())) {
            sj.add("报损单号：" + data.getBsNos());
        }
        showError(UseCaseException.newBuilder()
                .setCode("退回成功")
                .setMsg(sj.toString())
                .setAction(this::reloadData)
                .create());
    }

    private void reloadData() {
        presenter.loadList(presenter.getRequest(), true, false);
    }

    /**
     * Both return actions share this dialog; isLoss decides which presenter call confirmReturn
     * makes once a date is chosen. The dialog does not open when no rows are selected.
     */
    private void showReturnDialog(boolean isLoss) {
        if (CommonUitls.isEmpty(adapter.getSelectedItems())) {
            ToastUtils.showToast(this, "请选择订单");
            return;
        }

        //退货
        DateDialog.newBuilder(this)
                .setTitle("请选择退回日期")
                .setNegativeButton("取消", DisRecDiffActivity::dismissDialog)
                .setPositiveButton("确定", (d, v) -> confirmReturn(isLoss, d, v))
                .create()
                .show();
    }

    /**
     * The date is read from the DateDialog before that dialog is dismissed.
     */
    private void confirmReturn(boolean isLoss, DialogInterface dialog, int which) {
        Date date = ((DateDialog) dialog).getDate();
        dialog.dismiss();
        if (isLoss) {
            presenter.returnLossDetails(adapter.getSelectedItems(), date);
        } else {
            presenter.returnDetails(adapter.getSelectedItems(), date);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the action card with a circular reveal centred on the bottom middle of the reveal
     * layout, with a radius that reaches the farthest corner. For a 400x300 layout, cx = 200 and
     * cy = 300, so the radius is hypot(200, 300) ≈ 360.6, which covers both top corners.
     */
    private void showMoreMenu() {
        if (moreMenuShown) {
            return;
        }

        mBGV.setClickable(true);
        mCardMore.setVisibility(View.VISIBLE);
        moreMenuShown = true;

        int cx = (mRFLayout.getWidth() / 2);
        int cy = mRFLayout.getHeight();

        float finalRadius = (float) Math.hypot(
                Math.max(cx, mRFLayout.getWidth() - cx),
                Math.max(cy, mRFLayout.getHeight() - cy));

        // create the animator for this view (the start radius is zero)
        revealAnimator =
                ViewAnimationUtils.createCircularReveal(mCardMore, cx, cy, 0, finalRadius);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(300);

        // start the animation
        revealAnimator.start();
    }

    /**
     * Closes the card by starting the reversed reveal and making the card invisible through
     * Rx.runOnUiThread with 295, beside the reveal's 300 duration. The flag and the background's
     * clickability are reset first, so a second call returns at once.
     */
    private void hideMoreMenu() {
        if (!moreMenuShown) {
            return;
        }

        mBGV.setClickable(false);
        moreMenuShown = false;

        Rx.runOnUiThread(295, this::hideCardMore);

        //由全屏幕变到指定大小
        if (revealAnimator != null) {
            SupportAnimator revealAnimatorReverse = revealAnimator.reverse();
            if (revealAnimatorReverse != null) {
                revealAnimatorReverse.start();
            }
        }
    }

    private void hideCardMore() {
        mCardMore.setVisibility(View.INVISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Pull gestures reuse the current request without the loading view; only the isLoadMore flag
     * tells a load-more apart from a pull-to-refresh.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList(presenter.getRequest(), false, true);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadList(presenter.getRequest(), false, false);
    }

    private void setAllChecked(boolean allChecked) {
        mCBoxAll.setChecked(allChecked);
    }

    /**
     * The callback's own adapter parameter is ignored; the field is used so that the tap goes
     * through DisRecDiffAdapter's selection rules.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.toggleItem(position);
    }

    @Override
    public void showDetailList(List<PurchaseDetail> dataList, boolean hasMore) {
        // A first page replaces the rows and a later page is added to them. Either way the
        // selection and the check-all box are cleared.
        if (presenter.getRequest().getPageNo() > 1) {
            adapter.addData(dataList);
        } else {
            adapter.replaceData(dataList);
        }
        // Load-more stays enabled only while the presenter reports more rows.
        mSRLayout.setEnableLoadMore(hasMore);
        mCBoxAll.setChecked(false);
        adapter.selectAll(false);
    }

    /**
     * Ends both pull indicators, so whichever gesture started the load, its indicator stops here.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mSRLayout.finishRefresh();
        mSRLayout.finishLoadMore();
    }
}
