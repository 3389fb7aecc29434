/*
 * Shows one distribution return bill: its header, its goods lines with summed quantities, and the
 * action buttons its check status allows. The bill arrives as a Parcelable extra. onCreate binds
 * the views, creates the presenter, reads the extra and asks the presenter to load the bill. The
 * presenter then calls back showPurchase and showDetails with the server's copy. A button tap
 * sends the bill ID to a presenter action; on success that lands in showMessage, which closes the
 * screen and posts a sticky refresh event for the list.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.returnboard.DisReturnBoardContract;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.RefreshReturnBoardListEvent;
import com.belvinia.dinggoubao.util.Constants;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisReturnBoardDetailActivity extends BaseActivity implements DisReturnBoardContract.IDisReturnBoardDetailView {

    @BindView(R.id.toolbar) ToolBar mToolbar;
    @BindView(R.id.txt_bill_status) TextView mTxtBillStatus;
    @BindView(R.id.txt_bill_createBy) TextView mTxtBillCreateBy;
    @BindView(R.id.txt_bill_no) TextView mTxtBillNo;
    @BindView(R.id.txt_main_bill_no) TextView mTxtMainBillNo;
    @BindView(R.id.txt_bill_create) TextView mTxtBillCreate;
    @BindView(R.id.txt_bill_remark) TextView mTxtBillRemark;
    @BindView(R.id.txt_inspectionNum) TextView mTxtInspectionNum;
    @BindView(R.id.txt_inspectionAmout) TextView mTxtInspectionAmout;
    @BindView(R.id.txt_transNum) TextView mTxtTransNum;
    @BindView(R.id.txt_transAmout) TextView mTxtTransAmout;
    @BindView(R.id.llayout_content) LinearLayout mLlayoutContent;
    @BindView(R.id.img_goods_arrow) ImageView mImgGoodsArrow;
    @BindView(R.id.txt_goods_count) TextView mTxtGoodsCount;
    @BindView(R.id.rlayout_goods) RelativeLayout mRlayoutGoods;
    @BindView(R.id.rec_v) RecyclerView mRvList;
    @BindView(R.id.txt_reject) TextView mTxtReject;
    @BindView(R.id.txt_audit) TextView mTxtAudit;
    @BindView(R.id.llayout_bottom) LinearLayout mLlayoutBottom;
    @BindView(R.id.txt_finance) TextView mTxtFinance;
    @BindView(R.id.txt_receive) TextView mTxtReceive;

    /**
     * Bill passed in through the intent. Only its bill ID is used, both for the load request and
     * for every button action, and showPurchase never replaces it with the server copy.
     */
    private Purchase purchase;
    private DisReturnBoardDetailAdapter adapter;
    private DisReturnBoardContract.IDisReturnBoardDetailPresenter presenter;

    /**
     * Reads the extra under the "Purchase" key, which must match the key start writes.
     */
    private void loadPurchaseFromIntent() {
        purchase = getIntent().getParcelableExtra("Purchase");
    }

    /**
     * Entry point for other screens: it packs the bill under the "Purchase" key that
     * loadPurchaseFromIntent reads back.
     */
    public static void start(FragmentActivity activity, Purchase bill) {
        Intent intent = new Intent(activity, DisReturnBoardDetailActivity.class);
        intent.putExtra("Purchase", bill);
        activity.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initViews() {
        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and showDetails later swaps in the loaded lines
        // through replaceData.
        adapter = new DisReturnBoardDetailAdapter(R.layout.item_dis_return_board_detail, new ArrayList<>());
        // Binding to the RecyclerView before setEmptyView gives the empty layout its parent. The
        // empty view then shows whenever the data list is empty.
        adapter.bindToRecyclerView(mRvList);
        adapter.setEmptyView(R.layout.base_view_empty);
    }

    @Override public void showPurchase(Purchase bill) {
        mTxtBillCreateBy.setText(bill.getBillCreateBy());
        mTxtBillNo.setText(bill.getBillNo());
        mTxtMainBillNo.setText(String.format("关联：%s", bill.getMainBillNo()));
        // Creation time arrives as a compact yyyyMMddHHmmss string and is reparsed into the dotted
        // yyyy.MM.dd HH:mm:ss form, followed by the creator's name.
        mTxtBillCreate.setText(String.format("%s %s 创建",
            CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm:ss"),
            bill.getBillCreateBy()));
        // The text is set even for an empty remark, and the next line hides the view in that case,
        // so a bare "备注：" label never shows.
        mTxtBillRemark.setText(String.format("备注：%s", bill.getBillRemark()));
        mTxtBillRemark.setVisibility(TextUtils.isEmpty(bill.getBillRemark()) ? View.GONE : View.VISIBLE);

        // Amounts come from the bill header rather than the lines and show two decimals after a ¥
        // sign. The quantities, by contrast, are summed from the lines in showDetails.
        mTxtInspectionAmout.setText("¥" + CommonUitls.formatNumber(bill.getAllInspectionAmount(), 2));
        mTxtTransAmout.setText("¥" + CommonUitls.formatNumber(bill.getAllAdjustmentRejectAmount(), 2));

        // The status label is looked up by the raw isChecked code, the same code the switch below
        // branches on.
        mTxtBillStatus.setText(Constants.refundStatusNames.get(bill.getIsChecked()));

        // Show the action button that matches the bill's current check status
        switch (bill.getIsChecked()) {
            // Each listed status shows the bottom bar and the reject button plus one more action:
            // "0" audit, "4" finance, "5" receive. The cases only turn views on, so a button
            // hidden in the layout stays hidden unless its status names it. Any other code hides
            // the whole bar.
            case "0":
                mLlayoutBottom.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                mTxtAudit.setVisibility(View.VISIBLE);
                break;
            case "4":
                mLlayoutBottom.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                mTxtFinance.setVisibility(View.VISIBLE);
                break;
            case "5":
                mLlayoutBottom.setVisibility(View.VISIBLE);
                mTxtReject.setVisibility(View.VISIBLE);
                mTxtReceive.setVisibility(View.VISIBLE);
                break;
            default:
                mLlayoutBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called after any action succeeds. The sticky post keeps the event on the bus, so the list
     * screen still receives it if it subscribes after this post.
     */
    @Override public void showMessage(String msg) {
        finish();
        ToastUtils.showToast(this, msg);

        // 发出更新通知
        EventBus.getDefault().postSticky(new RefreshReturnBoardListEvent());
    }

    @Override public void showDetails(List<PurchaseDetail> details) {
        // Builds "共 N 种商品" with only the number enlarged. For 3 lines the span runs from index 2
        // to 3 and sets that digit to 16dp, since the true flag means density-independent units.
        // An empty list gives "共 0 种商品", zero totals and the adapter's empty view.
        String countStr = String.valueOf(details.size());
        Spannable span = new SpannableString("共 " + countStr + " 种商品");
        span.setSpan(new AbsoluteSizeSpan(16, true), "共 ".length(), "共 ".length() + countStr.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mTxtGoodsCount.setText(span);
        adapter.replaceData(details);

        // Both quantity totals are summed over the same list handed to the adapter, as doubles,
        // and shown with two decimals.
        double inspectionTotal = 0;
        double transTotal = 0;
        for (PurchaseDetail detail : details) {
            inspectionTotal += detail.getInspectionNum();
            transTotal += detail.getAdjustmentNum();
        }

        mTxtInspectionNum.setText(CommonUitls.formatNumber(inspectionTotal, 2));
        mTxtTransNum.setText(CommonUitls.formatNumber(transTotal, 2));
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_return_board_detail);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        // ButterKnife.bind must run before initViews and before any presenter callback, since both
        // touch the bound fields.
        ButterKnife.bind(this);

        presenter = DisReturnBoardDetailPresenter.newInstance(this);

        // The intent is read before the load because loadPurchase takes the bill's ID from it.
        loadPurchaseFromIntent();
        initViews();

        presenter.loadPurchase(purchase);
    }

    /**
     * Each button maps to the presenter call shown below. txt_reject calls receiveDetail, which
     * posts the reject request, and txt_receive calls rejectDetail, which audits with status "2".
     */
    @OnClick({ R.id.txt_reject, R.id.txt_finance, R.id.txt_audit, R.id.txt_receive }) public void onViewClicked(View view) {
        // Every action sends the same bill ID from the intent. The outcome comes back through
        // showMessage on success or showError on failure.
        switch (view.getId()) {
            case R.id.txt_reject:
                presenter.receiveDetail(purchase.getBillID());
                break;
            case R.id.txt_finance:
                presenter.approveDetail(purchase.getBillID());
                break;
            case R.id.txt_audit:
                presenter.loadDetail(purchase.getBillID());
                break;
            case R.id.txt_receive:
                presenter.rejectDetail(purchase.getBillID());
                break;
        }
    }
}
