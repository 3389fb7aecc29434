/*
 * Shows one purchase order, chosen by the "billID" intent extra, and lets the user act on it. The
 * presenter loads the data and calls back into showPurchase for the header and showDetails for the
 * line items; the activity only renders and forwards clicks. The order's bill status and isChecked
 * flag decide which list adapter is used and which bottom buttons are shown. After a delete,
 * withdraw, receive or submit completes, a sticky RefreshPurchaseOrderEvent is posted for other
 * screens. A sticky RefreshOrderDetailsEvent received while started makes the presenter reload.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderActivity;
import com.belvinia.dinggoubao.app.store.order.update.UpdateOrderActivity;
import com.belvinia.dinggoubao.app.store.pay.orderpay.OrderPayActivity;
import com.belvinia.dinggoubao.bean.BillStatus;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.RefreshOrderDetailsEvent;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.InspectionPopupWindow;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/orderDetail")
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.IOrderPurchaseDetailView {
    @BindView(R.id.txt_execute_date)
    TextView mTxtExecuteDate;
    @BindView(R.id.list_view)
    RecyclerView mRecycler;
    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.order_title)
    RelativeLayout mTvOrderTitle;
    @BindView(R.id.arrow_down)
    ImageView mIvOrderArrow;
    @BindView(R.id.order_content)
    LinearLayout mLlOrderContent;

    @BindView(R.id.goods_title_layout)
    RelativeLayout mRlGoodsTitle;
    @BindView(R.id.arrow_right)
    ImageView mIvArrow;
    @BindView(R.id.goods_total)
    TextView mTvGoodsTotal;

    @BindView(R.id.create_time)
    TextView mTvCreateTime;
    @BindView(R.id.item_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.txt_billRemark)
    TextView mTvBillRemark;
    @BindView(R.id.total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.bottom_parent)
    View mBottomParent;
    @BindView(R.id.btn_commit)
    TextView mBtnAudit;

    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.btn_again)
    TextView mBtnAgain;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_examine)
    TextView mBtnExamine;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;

    /**
     * Created in onCreate only after a valid bill ID is read; every other method here uses it
     * without a null check.
     */
    private OrderDetailContract.IOrderPurchaseDetailPresenter presenter;
    /**
     * At most one adapter is created per showPurchase call, and it becomes the recycler's adapter;
     * a field set by an earlier call is not cleared.
     */
    private OrderDetailAdapter orderDetailAdapter;
    private InspectionGoodsAdapter inspectionGoodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        // A missing extra reads as 0. The early return then leaves the presenter unset and the
        // views uninitialised, and finish closes the screen.
        long billID = getIntent().getLongExtra("billID", 0);
        if (billID == 0) {
            showToast("数据传递出错，请重试");
            finish();
            return;
        }
        presenter = OrderDetailPresenter.create(billID);
        // Registering the view before start lets any callbacks triggered by start reach this
        // activity.
        presenter.register(this);
        presenter.start();
        initViews();
    }

    /**
     * Opens the inspection popup for one line centred on the window; a line the popup reports back
     * is handed to presenter.selectDetail.
     */
    public void showInspectionPopup(PurchaseDetail purchaseDetail) {
        InspectionPopupWindow inspectionPopupWindow = new InspectionPopupWindow(this, purchaseDetail);
        inspectionPopupWindow.setOnListener(pd -> {
            presenter.selectDetail(pd);
        });
        inspectionPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showDetails(List<PurchaseDetail> purchaseDetails) {
        Purchase purchase = presenter.getPurchase();
        if (orderDetailAdapter != null) {
            // The order adapter is given the same BillStatus that showPurchase uses for the status
            // label.
            orderDetailAdapter.setBillStatus(BillStatus.valueOf(purchase.getBillStatus(), purchase.getIsChecked()));
            orderDetailAdapter.replaceData(purchaseDetails);
        }
        if (inspectionGoodsAdapter != null) {
            inspectionGoodsAdapter.replaceData(purchaseDetails);
        }
        String count = String.valueOf(purchaseDetails.size());
        String text = "共 " + count + " 种商品";
        SpannableString spannableString = new SpannableString(text);
        // Enlarges just the count digits to 16dp. For 12 lines the text is "共 12 种商品" and the span
        // covers indexes 2 to 4.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), "共 ".length(), "共 ".length() + count.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvGoodsTotal.setText(spannableString);

        String deliveryCost = CommonUitls.formatNumber(presenter.getPurchase().getDeliveryCostAmount(), 8);
        double allD = presenter.getPurchase().getAllDeliveryAmount();
        // For bill status 10 the inspection amount is shown; every other status shows the
        // all-delivery amount.
        String totalPriceStr = CommonUitls.formatAmount(presenter.getPurchase().getBillStatus() == 10 ? presenter.getPurchase().getAllInspectionAmount() : allD);
        String amountStr = "配送费：\u00a5" + deliveryCost + "    金额：\u00a5" + totalPriceStr;
        // Both amounts appear twice in the target array, once beside a grey colour span and once
        // beside a 16dp size span. The two yuan signs get only the colour.
        Spannable spannable = ViewUtils.createSpannable(amountStr,
                new String[]{"\u00a5", deliveryCost, deliveryCost, "\u00a5", totalPriceStr, totalPriceStr},
                new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525252")),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new AbsoluteSizeSpan(16, true),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new ForegroundColorSpan(Color.parseColor("#525252")),
                        new AbsoluteSizeSpan(16, true)});
        mTvTotalPrice.setText(spannable);
    }

    private void initViews() {
        // Turning off nested scrolling lets the list scroll together with its enclosing layout
        // instead of on its own.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new LineItemDecoration());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mToolbar.setOnLeftImgClickListener(v -> finish());
    }

    @Override
    public void showPurchase(Purchase purchase) {

        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        mTvOrderNo.setText(purchase.getBillNo());
        // The create time arrives as a compact yyyyMMddHHmmss string and is reformatted for
        // display.
        Date d = CalendarUtils.parseDate(purchase.getBillCreateTime(), "yyyyMMddHHmmss");
        String date = CalendarUtils.format(d, "yyyy.MM.dd HH:mm") + " 创建";
        mTvCreateTime.setText(date);
        mTvGoodsTotal.setText(String.format("共 %s 种商品", "0"));
        mTvBillRemark.setText(TextUtils.isEmpty(purchase.getBillRemark()) ? "无" : purchase.getBillRemark());

        // The fallback text stays when the execute date is empty or cannot be parsed as yyyyMMdd.
        String executeDate = "暂无";
        if (!TextUtils.isEmpty(purchase.getBillExecuteDate())) {
            d = CalendarUtils.parseDate(purchase.getBillExecuteDate(), "yyyyMMdd");
            if (d != null) {
                executeDate = CalendarUtils.formatDate(d, "yyyy.MM.dd");
            }
        }
        mTxtExecuteDate.setText(executeDate);
        BillStatus billStatus = BillStatus.valueOf(purchase.getBillStatus(), purchase.getIsChecked());
        mTvOrderStatus.setText(billStatus.getDesc());

        // Inspection lists are used only when the "inspection" parameter equals "1". They are then
        // chosen for status 10, or for status 2 with isChecked "2"; every other case gets the
        // plain order adapter.
        ParamBean paramBean = UserConfig.INSTANCE.getParam("inspection");
        if (paramBean != null && "1".equals(paramBean.getParamValues())) {
            if (purchase.getBillStatus() == 10) {
                inspectionGoodsAdapter = new InspectionGoodsAdapter(R.layout.item_inspection_goods);
                inspectionGoodsAdapter.bindToRecyclerView(mRecycler);
                inspectionGoodsAdapter.setEmptyView(R.layout.base_view_empty);
            } else if (purchase.getBillStatus() == 2 && "2".equals(purchase.getIsChecked())) {
                inspectionGoodsAdapter = new InspectionGoodsAdapter(R.layout.item_inspection_goods);
                inspectionGoodsAdapter.bindToRecyclerView(mRecycler);
                inspectionGoodsAdapter.setEmptyView(R.layout.base_view_empty);
            } else {
                orderDetailAdapter = new OrderDetailAdapter();
                orderDetailAdapter.bindToRecyclerView(mRecycler);
                orderDetailAdapter.setEmptyView(R.layout.base_view_empty);
            }
        } else {
            orderDetailAdapter = new OrderDetailAdapter();
            orderDetailAdapter.bindToRecyclerView(mRecycler);
            orderDetailAdapter.setEmptyView(R.layout.base_view_empty);
        }

        // Only inspection rows are clickable. A tap opens the popup for that row's PurchaseDetail.
        if (inspectionGoodsAdapter != null) {
            inspectionGoodsAdapter.setClickListener(this::showInspectionPopup);
        }
        updateButtons(purchase);
    }

    /**
     * Used only for status 1. The submit button is shown but stays disabled unless the order has a
     * non-empty audit step. The second parameter is not read here.
     */
    private void updateBottomBar(Purchase purchase, boolean mAuditOnly) {
        mBottomParent.setVisibility(View.VISIBLE);
        mBtnAudit.setVisibility(View.VISIBLE);
        mBtnAgain.setVisibility(View.VISIBLE);
        mBtnAudit.setEnabled(false);

        // Always true when reached from updateButtons. It shows delete and edit and hides the
        // reorder button.
        if (purchase.getBillStatus() == 1) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnAgain.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(purchase.getAuditStep())) {
            mBtnAudit.setEnabled(true);
        }
    }

    /**
     * Each branch sets only the buttons it names, so buttons it does not touch keep their previous
     * visibility. Status 1 goes to updateBottomBar; status 2 splits on whether isChecked is "2";
     * every other status shows reorder and hides edit and submit.
     */
    public void updateButtons(Purchase purchase) {
        int auditStatus = purchase.getBillStatus();
        if (auditStatus == 1) {
            updateBottomBar(purchase, true);
        } else if (auditStatus == 2 && !"2".equals(purchase.getIsChecked())) {
            showOnlyAgainButton(purchase);
        } else if (auditStatus == 2 && "2".equals(purchase.getIsChecked())) {
            mBottomParent.setVisibility(View.VISIBLE);
            mBtnExamine.setVisibility(View.VISIBLE);
            mBtnAgain.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
        } else {
            mBottomParent.setVisibility(View.VISIBLE);
            mBtnAgain.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mBtnAudit.setVisibility(View.GONE);
        }
        // Withdraw is offered only for status 2 with isChecked "0" and allotType "0"; it is hidden
        // in every other case.
        mBtnCancel.setVisibility(auditStatus == 2 && "0".equals(purchase.getIsChecked()) && "0".equals(purchase.getAllotType()) ? View.VISIBLE : View.GONE);
    }

    private void showOnlyAgainButton(Purchase purchase) {
        mBtnDelete.setVisibility(View.GONE);
        mBtnEdit.setVisibility(View.GONE);
        mBtnAudit.setVisibility(View.GONE);
        mBtnExamine.setVisibility(View.GONE);
        mBtnAgain.setVisibility(View.VISIBLE);
        mBottomParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrderDeleted() {
        showToast("删除成功");
        RefreshPurchaseOrderEvent event = new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus());
        EventBus.getDefault().postSticky(event);
        finish();
    }

    @Override
    public void onOrderRejected() {
        showToast("撤回成功");
        RefreshPurchaseOrderEvent event = new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus());
        EventBus.getDefault().postSticky(event);
        presenter.loadDetail();
    }

    @Override
    public void onOrderChecked() {
        showToast("收货成功");
        RefreshPurchaseOrderEvent event = new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus());
        EventBus.getDefault().postSticky(event);
        finish();
    }

    @Override
    public void onOrderAudited() {
        showToast("提交成功");
        RefreshPurchaseOrderEvent event = new RefreshPurchaseOrderEvent(presenter.getPurchase().getBillStatus());
        EventBus.getDefault().postSticky(event);
        presenter.loadDetail();
    }

    @Override
    public void showAuditError(UseCaseException err) {
        Intent i = new Intent(this, OrderPayActivity.class);
        i.putExtra("Purchase", presenter.getPurchase());
        startActivityForResult(i, 1);
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            presenter.submitAudit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means refresh events are delivered
        // only while the screen is visible. The sticky flag delivers one that was posted while the
        // screen was stopped.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshOrderDetailsEvent event) {
        // Removing the sticky event stops it from being delivered again at the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadDetail();
    }

    @OnClick({R.id.btn_delete, R.id.btn_again, R.id.btn_cancel, R.id.btn_examine, R.id.btn_edit,
            R.id.order_title, R.id.goods_title_layout, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                presenter.submitAudit();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_again:
                reorderToCart();
                break;
            case R.id.btn_cancel:
                presenter.rejectOrder();
                break;
            case R.id.btn_examine:
                presenter.checkOrder();
                break;

            case R.id.btn_edit:
                Intent i = new Intent(this, UpdateOrderActivity.class);
                i.putExtra("purchase", presenter.getPurchase());
                // This cast only works if the presenter's detail list is an ArrayList.
                i.putParcelableArrayListExtra("purchaseDetail", (ArrayList<? extends Parcelable>) presenter.getDetails());
                startActivity(i);
                break;

            case R.id.order_title:
                if (mLlOrderContent.getVisibility() == View.VISIBLE) {
                    // Each toggle flips the arrow between 0 and -180 degrees, whichever it
                    // currently is, whether the section is opening or closing.
                    mIvOrderArrow.setRotation(mIvOrderArrow.getRotation() == 0 ? -180 : 0);
                    mLlOrderContent.setVisibility(View.GONE);
                } else {
                    mLlOrderContent.setVisibility(View.VISIBLE);
                    mIvOrderArrow.setRotation(mIvOrderArrow.getRotation() == 0 ? -180 : 0);
                }
                break;
            case R.id.goods_title_layout:
                if (mRecycler.getVisibility() == View.VISIBLE) {
                    mRecycler.setVisibility(View.GONE);
                    mIvArrow.setRotation(mIvArrow.getRotation() == 0 ? -180 : 0);
                } else {
                    mRecycler.setVisibility(View.VISIBLE);
                    mIvArrow.setRotation(mIvArrow.getRotation() == 0 ? -180 : 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static because it needs no activity state. It only closes the dialog.
     */
    private static void cancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog before asking the presenter to delete; the result comes back through
     * onOrderDeleted.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.deleteOrder();
    }

    private void showDeleteDialog() {
        WarnDialog.newBuilder(this).setTitle("提示")
                .setMessage("确定要删除该采购单吗？")
                .setNegativeButton("取消", OrderDetailActivity::cancelDelete)
                .setPositiveButton("确定", this::confirmDelete)
                .create()
                .show();
    }

    /**
     * Copies the current lines into a fresh cart and opens the new-order screen. When both
     * adapters exist, the inspection adapter's data wins because it is checked last; when neither
     * exists, the list stays null for the emptiness check.
     */
    private void reorderToCart() {
        List<PurchaseDetail> purchaseDetailList = null;
        if (orderDetailAdapter != null) {
            purchaseDetailList = orderDetailAdapter.getData();
        }
        if (inspectionGoodsAdapter != null) {
            purchaseDetailList = inspectionGoodsAdapter.getData();
        }
        if (CommonUitls.isEmpty(purchaseDetailList)) {
            showToast("品项数据不能为空");
            return;
        }
        // Gift lines, where isGift equals "1", are removed from the list the adapter returned, so
        // they are not restored into the cart.
        Iterator<PurchaseDetail> purchaseDetailIterator = purchaseDetailList.iterator();
        while (purchaseDetailIterator.hasNext()) {
            PurchaseDetail purchaseDetail = purchaseDetailIterator.next();
            if (TextUtils.equals(purchaseDetail.getIsGift(), "1")) {
                purchaseDetailIterator.remove();
            }
        }

        // The cart is cleared first so the restored lines replace, rather than add to, whatever it
        // held.
        ShopCarManager.instance.clear();
        ShopCarManager.instance.restoreDetails(purchaseDetailList);
        startActivity(new Intent(getContext(), AddOrderActivity.class));
        finish();
    }
}
