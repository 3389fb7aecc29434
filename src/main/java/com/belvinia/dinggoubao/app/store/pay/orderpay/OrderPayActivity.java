/*
 * Runs the payment screen for one purchase order, passed to the presenter from the Parcelable
 * "Purchase" extra. View callbacks show the amounts and build one radio button per pay way. The
 * user picks a way and confirms the fee dialog. The returned payment is then dispatched by pay way
 * to a web page, a QR dialog or an alipays: app link. Web results come back through
 * onActivityResult, and app-link returns through onResume via pendingPayTips. A confirmed payment
 * sets result 100 and closes the screen.
 */
package com.belvinia.dinggoubao.app.store.pay.orderpay;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.pay.PayWebActivity;
import com.belvinia.dinggoubao.app.store.pay.recharge.RechargeActivity;
import com.belvinia.dinggoubao.bean.BankDetail;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentInfoResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.dialog.PayTipsDialog;
import com.belvinia.dinggoubao.dialog.QRPayDialog;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.net.URISyntaxException;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderPayActivity extends BaseActivity implements OrderPayContract.IOrderPayView {

    @BindView(R.id.toolbar_oder_pay)
    ToolBar mToolbar;
    @BindView(R.id.txt_goods_amount)
    TextView mTxtGoodsAmount;
    @BindView(R.id.txt_cost_amount)
    TextView mTxtCostAmount;
    @BindView(R.id.total_amount)
    TextView mTxtTotalAmount;
    @BindView(R.id.txt_need_to_pay)
    TextView mTxtNeedToPay;
    @BindView(R.id.rgroup_recharge)
    RadioGroup mRGroupRecharge;
    @BindView(R.id.btn_go_pay)
    TextView mBtnGoPay;
    @BindView(R.id.ll_order_pay_recharge)
    LinearLayout mLLOrderPayRecharge;
    @BindView(R.id.txt_pay_available)
    TextView mTxtPayAvailable;
    @BindView(R.id.txt_pay_all_available)
    TextView mTxtPayAllAvailable;
    @BindView(R.id.txt_recharge)
    TextView mTxtRecharge;

    private OrderPayContract.IOrderPayPresenter presenter;
    /**
     * Raised just before an app link is launched. The next onResume sees it, starts the payment
     * status check, and the check clears it.
     */
    private boolean pendingPayTips;
    /**
     * Last payment with non-empty prepay info. Both status checks, after a web page or an app
     * link, query this one.
     */
    private PaymentResp paymentResp;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_pay);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        mToolbar.setOnLeftImgClickListener(this::onLeftClick);
        presenter = OrderPayPresenter.newInstance(this);
        // The purchase reaches the presenter before the first onResume, where start runs.
        presenter.setPurchase(getIntent().getParcelableExtra("Purchase"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
        if (pendingPayTips) {
            showPayTips();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code this screen reports for a paid order. Any other result, including a
        // cancelled page, still asks PayTipsDialog for the real state of paymentResp.
        if (resultCode == 100) {
            showPaySuccess();
        } else {
            PayTipsDialog dialog = new PayTipsDialog(this);
            dialog.setOwnerActivity(this);
            dialog.startPayment(paymentResp, this::handlePayResult);
        }
    }

    private void onLeftClick(View view) {
        finish();
    }

    @Override
    public void showPaySuccess() {
        // A caller that started this screen for a result sees 100 for a paid order.
        setResult(100);
        finish();
    }

    @Override
    public void showTotalAmount(double amount) {
        mTxtTotalAmount.setText("¥" + CommonUitls.formatNumber(amount, 2));
    }

    @Override
    public void showGoodsAmounts(double goodsAmount, double costAmount) {
        mTxtGoodsAmount.setText("¥" + CommonUitls.formatNumber(goodsAmount, 2));
        mTxtCostAmount.setText("¥" + CommonUitls.formatNumber(costAmount, 2));
    }

    @Override
    public void showPayAmount(PayAmountResp resp, int payType) {
        WarnDialog.Builder builder = WarnDialog.newBuilder(this);
        // Shows the fee and the payable amount from the reply. Only the positive button goes on to
        // submitting; cancel just closes the dialog.
        String message = "手续费：¥" + CommonUitls.formatNumber(resp.getCommissionAmount(), 2) + "\n" +
                "实际应付金额：¥" + CommonUitls.formatNumber(resp.getPayableAmount(), 2);
        builder.setTitle("应付金额确认")
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> confirmPay(resp, payType, dialog, which))
                .setNegativeButton("取消", OrderPayActivity::dismissDialog)
                .create().show();
    }

    private void confirmPay(PayAmountResp resp, int payType, DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.submitPayment(resp, payType);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showPaymentResult(PaymentResp payment) {
        // An empty prepay string opens nothing, and paymentResp keeps its earlier value.
        if (TextUtils.isEmpty(payment.getPrePayInfo())) {
            ToastUtils.showToast(this, "下单失败，请重新支付");
        } else {
            // Stored before dispatch because the later status checks read this field. A pay way
            // other than 12, 16, 1 or 2 is stored but opens nothing.
            paymentResp = payment;
            // Pay ways 12 and 16 are paid in a web page
            if (payment.getPayWay() == 12 || payment.getPayWay() == 16) {
                Intent intent = new Intent(this, PayWebActivity.class);
                intent.putExtra("url", payment.getPrePayInfo());
                // Request code 1. onActivityResult does not check it and handles every result the
                // same way.
                startActivityForResult(intent, 1);
            } else if (payment.getPayWay() == 1) {
                QRPayDialog dialog = new QRPayDialog(this);
                // Any response the QR dialog passes to onQrPaid counts as paid.
                dialog.showPayment(payment, this::onQrPaid);
            } else if (payment.getPayWay() == 2) {
                // The prepay info is inserted verbatim in place of {urlCode}.
                launchAlipay("alipays://platformapi/startapp?saId=10000007&qrcode={urlCode}?_s=web-other".replace("{urlCode}", payment.getPrePayInfo()));
            }
        }
    }

    private void showPayTips() {
        // Cleared first, so a later resume does not start a second check for the same payment.
        pendingPayTips = false;
        PayTipsDialog dialog = new PayTipsDialog(this);
        dialog.setOwnerActivity(this);
        dialog.startPayment(paymentResp, this::handlePayTipsResult);
    }

    private void onQrPaid(PaymentInfoResp response) {
        showPaySuccess();
    }

    private void handlePayTipsResult(PaymentInfoResp response) {
        // Payment state 2 counts as paid. Any other state shows error code 001 naming the pay
        // refund key and leaves the screen open; handlePayResult applies the same rule.
        if (response.getPaymentState() == 2) {
            showPaySuccess();
        } else {
            showError(UseCaseException.newBuilder()
                    .setCode("001")
                    .setMsg(String.format("订单(%s)未支付", response.getPayRefundKey()))
                    .create());
        }
    }

    private void handlePayResult(PaymentInfoResp response) {
        if (response.getPaymentState() == 2) {
            showPaySuccess();
        } else {
            UseCaseException exception = UseCaseException.newBuilder()
                    .setCode("001")
                    .setMsg(String.format("订单(%s)未支付", response.getPayRefundKey()))
                    .create();
            showError(exception);
        }
    }

    private void launchAlipay(String uri) {
        UseCaseException.Builder error;
        try {
            // Raised before launching, because the other app pauses this screen and the return
            // arrives in onResume. Each failure path below lowers it again.
            pendingPayTips = true;
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // Let the scheme pick the handler, never an explicit component from the URI
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            return;
        } catch (URISyntaxException e) {
            pendingPayTips = false;
            error = UseCaseException.newBuilder()
                    .setCode("提示")
                    .setMsg("打开支付宝失败：\n" + e.getMessage());
        } catch (ActivityNotFoundException e) {
            pendingPayTips = false;
            error = UseCaseException.newBuilder()
                    .setCode("提示")
                    .setMsg("请确认手机是否安装支付宝");
        }
        // error is set here because only the two catch blocks reach this line.
        showError(error.create());
    }

    @Override
    public void showBankList(List<BankDetail> bankDetails) {
        // A null or empty list adds no buttons and sets no listener.
        if (CommonUitls.isEmpty(bankDetails)) {
            return;
        }
        // Set before the buttons are added, so each automatic check made while adding them already
        // updates the pay button.
        mRGroupRecharge.setOnCheckedChangeListener(new GroupCheckedChangeListener());
        for (BankDetail detail : bankDetails) {
            addPayWayButton(detail);
        }
    }

    @Override
    public void showCostAmount(double costAmount) {
        mTxtNeedToPay.setText("¥" + CommonUitls.formatNumber(costAmount, 2));
        // A cost of exactly zero hides the payment section: 0.0 gives GONE and 12.5 gives VISIBLE.
        // updatePayButton then reads that visibility.
        mLLOrderPayRecharge.setVisibility(costAmount == 0 ? View.GONE : View.VISIBLE);
        updatePayButton();
    }

    @Override
    public void showAvailableAmounts(double totalAvailableAmount, double availableRechargeAmount) {
        mTxtPayAvailable.setText("账户可用金额支付：¥" + CommonUitls.formatNumber(availableRechargeAmount, 2));
        mTxtPayAllAvailable.setText("可用金额总额：¥" + CommonUitls.formatNumber(totalAvailableAmount, 2));
    }

    private class GroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            updatePayButton();
        }
    }

    private void updatePayButton() {
        // Enabled exactly when the payment section is shown, that is when the last cost amount was
        // non-zero. Which option is checked does not enter this test.
        mBtnGoPay.setEnabled(mLLOrderPayRecharge.getVisibility() == View.VISIBLE);
    }

    private void addPayWayButton(BankDetail detail) {
        RadioButton button = new RadioButton(this);
        // The tag carries the BankDetail, so getSelectedBankDetail can map the checked button back
        // to its pay way.
        button.setTag(detail);
        // RadioGroup tracks the checked button by id, so each added button needs its own unique
        // one.
        button.setId(ViewUtils.generateViewId());
        button.setBackgroundColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(AutoSizeUtils.dp2px(Utils.getContext(), 16), 0, AutoSizeUtils.dp2px(Utils.getContext(), 16), 0);
        button.setTextColor(0xFF222831);
        button.setTextSize(14);
        button.setText(detail.getPaymentWayName());
        // A transparent drawable hides the default radio circle. setPayIcon draws the tick on the
        // right instead.
        button.setButtonDrawable(new ColorDrawable(0));
        button.setCompoundDrawablePadding(AutoSizeUtils.dp2px(Utils.getContext(), 8));
        // Adding an already checked button makes the group uncheck the previous one, so after the
        // loop the last pay way is selected. With three ways, the third ends up checked.
        button.setChecked(true);
        setPayIcon(button, detail);
        // -1 is MATCH_PARENT: each row is full width and 48 dp high, with a 0.75 dp gap above it.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, AutoSizeUtils.dp2px(this, 48));
        params.topMargin = AutoSizeUtils.dp2px(this, 0.75f);
        mRGroupRecharge.addView(button, params);
    }

    private void setPayIcon(RadioButton button, BankDetail detail) {
        Resources resources = Utils.getContext().getResources();
        int dr;
        if (detail != null) {
            // Ways 2, 1 and 10, and 16 get their own icons. Every other way, and a null detail,
            // fall back to the bank icon.
            switch (detail.getPaymentWay()) {
                case 2:
                    dr = R.drawable.ic_alpay;
                    break;

                case 1:
                case 10:
                    dr = R.drawable.ic_wechat;
                    break;

                case 16:
                    dr = R.drawable.ic_balance;
                    break;

                default:
                    dr = R.drawable.ic_bank;
                    break;
            }
        } else {
            dr = R.drawable.ic_bank;
        }
        Drawable img = resources.getDrawable(dr);
        Drawable tick = Utils.getContext().getResources().getDrawable(R.drawable.checkbox_btn);
        // setCompoundDrawables uses the drawables' own bounds, so both need explicit sizes here or
        // they would draw at zero size.
        tick.setBounds(0, 0, tick.getIntrinsicWidth(), tick.getIntrinsicHeight());
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        button.setCompoundDrawables(img, null, tick, null);
    }

    @OnClick({R.id.btn_go_pay, R.id.txt_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_pay:
                BankDetail detail = getSelectedBankDetail();
                // With nothing checked there is no BankDetail, and the click does nothing.
                if (detail == null) {
                    break;
                }
                // Only the pay way code of the selected option is sent, not the whole BankDetail.
                presenter.requestPayAmount(detail.getPaymentWay());
                break;

            case R.id.txt_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private BankDetail getSelectedBankDetail() {
        int checkedID = mRGroupRecharge.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) returns
        // null, so the result is null.
        RadioButton button = mRGroupRecharge.findViewById(checkedID);
        return button == null ? null : (BankDetail) button.getTag();
    }
}
