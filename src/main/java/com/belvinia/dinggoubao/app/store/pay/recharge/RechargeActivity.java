/*
 * Lets the user enter a recharge amount, pick a pay way and pay. onCreate binds the views and
 * creates the presenter, and the presenter's start in onResume fills the radio group. The pay
 * button validates the input and calls requestRecharge, which answers with showAmountConfirm.
 * Confirming calls requestPayment, and showPayment then opens a web page, a QR dialog or the
 * Alipay app depending on the pay way. The result comes back through onActivityResult, the QR
 * dialog callback or onResume after Alipay. pendingPayReturn and paymentResp carry state from
 * leaving for payment to coming back.
 */
package com.belvinia.dinggoubao.app.store.pay.recharge;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.belvinia.dinggoubao.bean.BankDetail;
import com.belvinia.dinggoubao.bean.PayAmountResp;
import com.belvinia.dinggoubao.bean.PaymentInfoResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.dialog.PayTipsDialog;
import com.belvinia.dinggoubao.dialog.QRPayDialog;
import com.belvinia.dinggoubao.event.BalanceUpdateEvent;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.net.URISyntaxException;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity implements RechargeContract.IRechargeView {
	@BindView(R.id.toolbar_recharge) ToolBar mToolbar;
	@BindView(R.id.edt_money) EditText mEdtMoney;
	@BindView(R.id.rgroup_recharge) RadioGroup mRGroupRecharge;
	@BindView(R.id.btn_go_pay) TextView mBtnGoPay;

	/**
	 * Set just before the Alipay app is launched. It is cleared when the launch fails or when the
	 * result prompt opens, and onResume reads it to decide whether to ask about the payment.
	 */
	private boolean pendingPayReturn;
	private RechargeContract.IRechargePresenter presenter;
	/**
	 * Last response accepted by showPayment. Both return prompts hand it to PayTipsDialog, so it
	 * must be set before either of them runs.
	 */
	private PaymentResp paymentResp;

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private void onBackClicked(final View view) {
		finish();
	}

	/**
	 * Puts the pay-way icon on the left and the checkbox drawable on the right.
	 * setCompoundDrawables does not size the drawables itself, so both get setBounds to their
	 * intrinsic size first.
	 */
	private void setPayWayIcon(final RadioButton button, final BankDetail bankDetail) {
		int icon;
		Resources resources;

		// A null detail falls back to the generic bank icon.
		if (bankDetail == null) {
			icon = R.drawable.ic_bank;
			resources = Utils.getContext().getResources();
		} else {
			// payment way codes: 1 and 10 WeChat, 2 Alipay, 16 balance, others bank
			switch (bankDetail.getPaymentWay()) {
			case 1:
			case 10:
				icon = R.drawable.ic_wechat;
				resources = Utils.getContext().getResources();
				break;
			case 2:
				icon = R.drawable.ic_alpay;
				resources = Utils.getContext().getResources();
				break;
			case 16:
				icon = R.drawable.ic_balance;
				resources = Utils.getContext().getResources();
				break;
			default:
				icon = R.drawable.ic_bank;
				resources = Utils.getContext().getResources();
				break;
			}
		}
		Drawable iconDrawable = resources.getDrawable(icon);
		Drawable checkDrawable = Utils.getContext().getResources().getDrawable(R.drawable.checkbox_btn);
		checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());
		iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
		button.setCompoundDrawables(iconDrawable, null, checkDrawable, null);
	}

	/**
	 * Builds one full-width, 48dp-high row per pay way. The BankDetail is stored in the tag so
	 * getSelectedBankDetail can read it back. A generated id is needed because RadioGroup tracks
	 * the checked button by id.
	 */
	private void addPayWayButton(final BankDetail backDetail) {
		RadioButton radioButton = new RadioButton(RechargeActivity.this);
		radioButton.setTag(backDetail);
		radioButton.setId(ViewUtils.generateViewId());
		radioButton.setBackgroundColor(Color.WHITE);
		radioButton.setGravity(Gravity.CENTER_VERTICAL);
		radioButton.setPadding(AutoSizeUtils.dp2px(Utils.getContext(), 16), 0, AutoSizeUtils.dp2px(Utils.getContext(), 16), 0);
		radioButton.setTextColor(0xFF222831);
		radioButton.setTextSize(14);
		radioButton.setText(backDetail.getPaymentWayName());
		// The transparent button drawable hides the standard radio circle, so the checkbox
		// drawable added by setPayWayIcon is what shows the checked state.
		radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		radioButton.setCompoundDrawablePadding(AutoSizeUtils.dp2px(Utils.getContext(), 8));
		radioButton.setChecked(true);
		setPayWayIcon(radioButton, backDetail);
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, AutoSizeUtils.dp2px(RechargeActivity.this, 48));
		// The 0.75dp top margin leaves a thin gap above each row.
		layoutParams.topMargin = AutoSizeUtils.dp2px(RechargeActivity.this, 0.75f);
		mRGroupRecharge.addView(radioButton, layoutParams);
	}

	/**
	 * Positive button of the amount dialog. It passes the server's amounts, and the same pay way,
	 * on to the payment request.
	 */
	private void onAmountConfirmed(final PayAmountResp respData, int payChannel, DialogInterface dialog,
			int which) {
		dialog.dismiss();
		presenter.requestPayment(respData, payChannel);
	}

	/**
	 * PayTipsDialog callback after returning from PayWebActivity. Payment state 2 counts as paid;
	 * any other state shows an unpaid error that includes getPayRefundKey.
	 */
	private void checkPaymentResult(PaymentInfoResp respData) {
		if (respData.getPaymentState() == 2) {
			onPaySuccess();
		} else {
			showError(UseCaseException.newBuilder().setCode("001")
					.setMsg(String.format("订单(%s)未支付", respData.getPayRefundKey())).create());
		}
	}

	/**
	 * Opens Alipay through an alipays intent URI that carries the pre-pay info in place of
	 * {urlCode}. On success the activity stays open and onResume picks up the return. If the URI
	 * can't be parsed or no app handles it, the flag is cleared so onResume won't prompt, and an
	 * error dialog is shown instead.
	 */
	private void openAlipay(final String urlCode) {
		UseCaseException exception;
		try {
			String urlPay;

			pendingPayReturn = true;
			urlPay = "alipays://platformapi/startapp?saId=10000007&qrcode={urlCode}?_s=web-other";
			urlPay = urlPay.replace("{urlCode}", urlCode);
			Intent intent = Intent.parseUri(urlPay, Intent.URI_INTENT_SCHEME);
			startActivity(intent);
			// This return keeps the error display below limited to the two caught cases.
			return;
		} catch (URISyntaxException e) {
			pendingPayReturn = false;
			exception = UseCaseException.newBuilder().setCode("提示").setMsg("打开支付宝失败：\n" + e.getMessage()).create();
		} catch (ActivityNotFoundException e) {
			pendingPayReturn = false;
			exception = UseCaseException.newBuilder().setCode("提示").setMsg("请确认手机是否安装支付宝").create();
		}
		showError(exception);
	}

	private BankDetail getSelectedBankDetail() {
		// addPayWayButton leaves the last added button checked; with no pay way listed none is, and
		// null is returned.
		RadioButton button = mRGroupRecharge.findViewById(mRGroupRecharge.getCheckedRadioButtonId());
		return button == null ? null : (BankDetail)button.getTag();
	}

	/**
	 * Same check as checkPaymentResult. It is used as the callback when returning from Alipay.
	 */
	private void verifyPaymentResult(final PaymentInfoResp respData) {
		if (respData.getPaymentState() == 2) {
			onPaySuccess();
		} else {
			showError(UseCaseException.newBuilder().setCode("001")
					.setMsg(String.format("订单(%s)未支付", respData.getPayRefundKey())).create());
		}
	}

	private double getRechargeAmount() {
		// Spaces are dropped first, so "1 000" reads as 1000. Empty or non-numeric input gives 0,
		// which onViewClicked rejects.
		String s = mEdtMoney.getText().toString().replace(" ", "");
		if (TextUtils.isEmpty(s)) {
			return 0;
		} else {
			try {
				// Double.valueOf also accepts forms such as "1e3", which is read as 1000.
				return CommonUitls.round(Double.valueOf(s).doubleValue(), 2).doubleValue();
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * QR dialog callback. The response is not inspected, and any call counts as paid.
	 */
	private void onPaymentConfirmed(PaymentInfoResp respData) {
		onPaySuccess();
	}

	/**
	 * Clears the flag first so a later onResume does not open a second prompt. PayTipsDialog then
	 * asks about the Alipay payment and checks it with verifyPaymentResult.
	 */
	private void showPayTips() {
		pendingPayReturn = false;
		PayTipsDialog dialog = new PayTipsDialog(RechargeActivity.this);
		dialog.setOwnerActivity(RechargeActivity.this);
		dialog.startPayment(paymentResp, this::verifyPaymentResult);
	}

	/**
	 * Accepts amounts in (0, 50000]: 50000 passes, while 50000.01 or 0 shows a toast. If the
	 * amount is valid but no pay way is selected, nothing happens and no toast appears. Each
	 * getRechargeAmount call reads the text field again.
	 */
	@OnClick(R.id.btn_go_pay) public void onViewClicked() {
		String msg = null;
		if (getRechargeAmount() > 50_000) {
			msg = "充值金额不能大于50000";
		} else if (getRechargeAmount() <= 0) {
			msg = "充值金额必须大于0.00";
		} else {
			BankDetail detail = getSelectedBankDetail();
			if (detail != null) {
				presenter.requestRecharge(getRechargeAmount(), detail.getPaymentWay());
			}
			return;
		}

		ToastUtils.showToast(this, msg);
	}

	/**
	 * A sticky event is kept by EventBus, so a subscriber that registers later still receives it.
	 * The screen then closes.
	 */
	@Override public void onPaySuccess() {
		EventBus.getDefault().postSticky(new BalanceUpdateEvent());
		finish();
	}

	/**
	 * Shows the server's fee and payable amount to two decimals. Only the confirm button continues
	 * to requestPayment; cancel just closes the dialog.
	 */
	@Override public void showAmountConfirm(final PayAmountResp respData, final int payChannel) {
		WarnDialog.newBuilder(this).setTitle("应付金额确认")
				.setMessage("手续费：¥" + CommonUitls.formatNumber(Double.valueOf(respData.getCommissionAmount()), 2) + "\n"
						+ "实际应付金额：¥" + CommonUitls.formatNumber(Double.valueOf(respData.getPayableAmount()), 2))
				.setPositiveButton("确定", (dialog, which) -> onAmountConfirmed(respData, payChannel, dialog, which))
				.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which)).create().show();
	}

	@Override public void showPayment(PaymentResp paymentResp) {
		// Empty pre-pay info leaves nothing to pay with. The flow stops with a toast, and
		// paymentResp keeps its previous value.
		if (TextUtils.isEmpty(paymentResp.getPrePayInfo())) {
			ToastUtils.showToast(RechargeActivity.this, "下单失败，请重新支付");
			return;
		}
		this.paymentResp = paymentResp;
		// Pay way 12 or 16 opens the pre-pay info as a URL in PayWebActivity with request code 1.
		// Pay way 1 shows a QR dialog and 2 hands the info to Alipay; any other value does nothing
		// more.
		if (paymentResp.getPayWay() == 12 || paymentResp.getPayWay() == 16) {
			Intent intent = new Intent(RechargeActivity.this, PayWebActivity.class);
			intent.putExtra("url", paymentResp.getPrePayInfo());
			startActivityForResult(intent, 1);
		} else if (paymentResp.getPayWay() == 1) {
			QRPayDialog dialog = new QRPayDialog(RechargeActivity.this);
			dialog.showPayment(paymentResp, this::onPaymentConfirmed);
		} else if (paymentResp.getPayWay() == 2) {
			openAlipay(paymentResp.getPrePayInfo());
		}
	}

	@Override public void showBankList(List<BankDetail> bankDetails) {
		// Buttons are appended, never replaced, so a second call would add duplicate rows. The
		// presenter's start only calls this once.
		if (CommonUitls.isEmpty(bankDetails)) {
			return;
		}
		for (BankDetail bankDetail : bankDetails) {
			addPayWayButton(bankDetail);
		}
	}

	/**
	 * requestCode is not checked. Result code 100 means paid. Any other result, including the
	 * cancelled result from a back press, opens PayTipsDialog to check the order through
	 * checkPaymentResult.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 100) {
			onPaySuccess();
		} else {
			PayTipsDialog dialog = new PayTipsDialog(RechargeActivity.this);
			dialog.setOwnerActivity(RechargeActivity.this);
			dialog.startPayment(paymentResp, this::checkPaymentResult);
		}
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
		ButterKnife.bind(this);
		// Created after binding, because start in onResume fills mRGroupRecharge through
		// showBankList.
		presenter = RechargePresenter.create(this);
		mToolbar.setOnLeftImgClickListener(view -> onBackClicked(view));
	}

	@Override protected void onResume() {
		super.onResume();
		// Called on every resume, but the pay ways are listed only the first time.
		presenter.start();
		// returning from the Alipay app: ask the user about the payment result
		if (pendingPayReturn) {
			showPayTips();
		}
	}
}
