/*
 * Shows one refund bill. It reads the bill id from the launching intent and lets the presenter
 * fetch the bill on every resume. The presenter's showOrder and showGoodsList callbacks fill in
 * the header, the status and the goods list. The bottom buttons appear only for status 1: delete
 * asks for confirmation first, commit goes straight to the presenter, and edit passes the cached
 * bill and goods to the update screen. After a successful delete or commit it posts a sticky
 * refresh event carrying the bill status and closes.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.refund.update.UpdateRefundDetailActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundOrderDetailsActivity extends BaseActivity
        implements View.OnClickListener, RefundOrderDetailsContract.IOrderPurchaseDetailView {

    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.item_main_no)
    TextView mTvMainNo;
    @BindView(R.id.goods_total)
    TextView mTvGoodsTotal;
    @BindView(R.id.create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.bill_remark)
    TextView mTvBillRemark;
    @BindView(R.id.order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.bottom_parent)
    View mBottomParent;
    @BindView(R.id.btn_commit)
    TextView mBtnAudit;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;

    RefundOrderDetailsContract.IOrderPurchaseDetailPresenter presenter;

    private long billId;


    private RefundOrderGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_detail);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        // A missing extra comes back as 0, which counts as invalid. Calling finish inside onCreate
        // means onResume never runs, so the presenter, still null here, is never started.
        billId = getIntent().getLongExtra("billID", 0);
        if (billId == 0) {
            showToast("数据传递出错，请重试");
            finish();
            return;
        }
        //init
        presenter = RefundOrderDetailsPresenter.newInstance(billId);
        // Register must run before start: the presenter builds its request chains with
        // view::hideLoading, and that method reference throws if no view is set yet.
        presenter.register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the edit screen reloads the bill and its
        // goods.
        presenter.start();
    }

    private void initView() {
        mToolbar.setOnLeftImgClickListener(this::closePage);
        goodsAdapter = new RefundOrderGoodsAdapter(R.layout.item_refund_order_goods);

        LineItemDecoration decoration = new LineItemDecoration(8f, 8f, 8f);
        mListView.addItemDecoration(decoration);

        // Vertical scrolling is turned off for the RecyclerView itself, so it never scrolls its
        // rows on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mListView.setLayoutManager(manager);
        // The adapter is attached only after the layout manager and decoration are in place.
        goodsAdapter.bindToRecyclerView(mListView);
        //事件
        mBtnDelete.setOnClickListener(this);
        mBtnAudit.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
    }

    private void closePage(View view) {
        finish();
    }


    @Override
    public void showOrder(Purchase purchase) {
        // The content layout is made visible only once a bill has arrived.
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        //关联单号
        mTvMainNo.setText(String.format("关联：%s", purchase.getMainBillNo()));
        //单号
        mTvOrderNo.setText(purchase.getBillNo());
        //创建时间
        String createTime = CalendarUtils.formatDate(CalendarUtils.parseDate(purchase.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm");
        // The create time comes as a yyyyMMddHHmmss string and is re-formatted as yyyy.MM.dd
        // HH:mm.
        mTvCreateTime.setText(String.format("%s 创建", createTime));
        //商品
        mTvGoodsTotal.setText(String.format("共 %s 种商品", "0"));
        //备注
        mTvBillRemark.setText(purchase.getBillRemark());
        //订单状态
        if (purchase.getBillStatus() == 1) {
            // Status 1, 4, 20 and 12 map to these labels; any other status leaves the field empty.
            mTvOrderStatus.setText("未提交");
        } else if (purchase.getBillStatus() == 4) {
            mTvOrderStatus.setText("已提交");
        } else if (purchase.getBillStatus() == 20) {
            mTvOrderStatus.setText("已通过");
        } else if (purchase.getBillStatus() == 12) {
            mTvOrderStatus.setText("已驳回");
        } else {
            mTvOrderStatus.setText("");
        }
        // This is called last so the buttons always match the status just shown.
        updateBottomButtons(purchase);
    }

    @Override
    public void showGoodsList(List<PurchaseDetail> list) {
        if (goodsAdapter != null) {
            // The null check covers a call that arrives before initView has created the adapter.
            goodsAdapter.replaceData(list);
        }
        // Each detail's delivery amount is parsed as a double and added up; a null or non-numeric
        // amount makes parseDouble throw. For example, "12.5" and "3.456" add up to about 15.956,
        // which HALF_UP rounding at scale 2 turns into 15.96 before formatMoney.
        double totalD = 0;
        for (PurchaseDetail detail : list) {
            String amountString = detail.getDeliveryAmount();
            totalD += Double.parseDouble(amountString);

        }
        BigDecimal bigDecimal = BigDecimal.valueOf(totalD).setScale(2, BigDecimal.ROUND_HALF_UP);
        String num = String.valueOf(list.size());
        String total = CommonUitls.formatMoney(bigDecimal.doubleValue());
        String formatStr = "共 " + num + " 种商品" + " 合计：" + "¥" + total;
        SpannableString spannable = new SpannableString(formatStr);
        AbsoluteSizeSpan textSmall = new AbsoluteSizeSpan(18, true);
        // With 12 goods the prefix "共 " is 2 chars long, so this span covers indexes 2 to 4, which
        // is the count. The next span covers the last total.length() chars, which is the amount
        // after the yen sign. Both spans use 18dp.
        spannable.setSpan(textSmall, "共 ".length(), "共 ".length() + num.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan textLarge = new AbsoluteSizeSpan(18, true);
        spannable.setSpan(textLarge, spannable.length() - total.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvGoodsTotal.setText(spannable);
    }

    /**
     * Besides showing the buttons, this re-enables commit.
     */
    private void showBottomButtons() {
        mBottomParent.setVisibility(View.VISIBLE);
        mBtnAudit.setVisibility(View.VISIBLE);
        mBtnAudit.setEnabled(true);
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, because this activity is the single listener for all
        // three buttons.
        if (v.getId() == R.id.btn_delete) {
            //删除确认
            showDeleteDialog();
        } else if (v.getId() == R.id.btn_commit) {
            //提交单据
            presenter.commit();
        } else if (v.getId() == R.id.btn_edit) {
            //修改单据
            Intent intent = new Intent(this, UpdateRefundDetailActivity.class);
            // The presenter's bill and detail list stay null until the first fetch succeeds. The
            // cast needs that list to be an ArrayList of parcelable items.
            intent.putExtra("purchase", presenter.getPurchase());
            intent.putParcelableArrayListExtra("purchaseDetail", (ArrayList<? extends Parcelable>) presenter.getPurchaseDetails());
            startActivity(intent);
        }
    }

    @Override
    public void onDeleteSuccess() {
        showToast("删除成功");
        // Because the event is sticky, a subscriber that registers after this screen closes still
        // gets the deleted bill's status. getPurchase must not be null at this point.
        EventBus.getDefault().postSticky(new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus()));
        finish();
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        // The dialog is dismissed before the delete request starts, so the presenter's loading
        // view takes over.
        dialog.dismiss();
        presenter.delete();

    }

    /**
     * This is static because cancelling only closes the dialog and needs no activity state.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showDeleteDialog() {
        // Tapping 取消 only closes the dialog; tapping 确定 closes it and calls presenter.delete.
        WarnDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("确定要删除该退货单吗？")
                .setNegativeButton("取消", RefundOrderDetailsActivity::cancelDialog)
                .setPositiveButton("确定", this::confirmDelete)
                .create()
                .show();
    }

    @Override
    public void onCommitSuccess() {
        showToast("提交成功");
        // Like delete and edit: the refund list reloads when it comes back. A sticky RefundOrderEvent
        // outlived a detail opened from the success screen and closed the next refund list opened.
        EventBus.getDefault().postSticky(new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus()));
        finish();
    }

    public void updateBottomButtons(Purchase purchase) {
        // Only status 1 shows the buttons. Any other status hides the bar, commit and edit; delete
        // is left as it was.
        if (purchase.getBillStatus() == 1) {
            showBottomButtons();
        } else {
            mBottomParent.setVisibility(View.GONE);
            mBtnAudit.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.GONE);
        }
    }

}
