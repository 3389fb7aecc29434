/*
 * Non-cancelable dialog that waits for a payment to finish. startPayment stores the payment and
 * listener, starts polling the payment service and shows the dialog, after which onCreateView
 * displays the amount. Polling repeats the status query every 5 seconds; on state 2 it stops,
 * switches to the success panel, and after one second dismisses the dialog and calls the listener.
 * Either button stops polling and runs a single query behind a loading indicator. dismiss cancels
 * polling and releases the ButterKnife bindings.
 */
package com.belvinia.dinggoubao.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.dialog.TipDialog;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Rx;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.RetrofitFactory;
import com.belvinia.base.ui.BaseDialog;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PaymentInfoResp;
import com.belvinia.dinggoubao.bean.PaymentResp;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.loading.Loading;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PayTipsDialog extends BaseDialog {

    @BindView(R.id.txt_money)
    TextView mTxtMoney;
    @BindView(R.id.llayout_pay_tips)
    LinearLayout mLLayoutPayTips;
    @BindView(R.id.llayout_pay_success)
    LinearLayout mLLayoutPaySuccess;

    /**
     * Kept so that dismiss can release the bindings; it is nulled afterwards, so a second dismiss
     * does not unbind again.
     */
    private Unbinder unbinder;

    /**
     * The subscription to the whole repeating polling chain, captured in doOnSubscribe; disposing
     * it stops all further queries.
     */
    private Disposable disposable;

    private PaymentResp payment;

    private OnPayStatusListener  listener;

    /**
     * Instantiates a new Pay tips dialog.
     *
     * @param activity the activity, should not be null
     */
    public PayTipsDialog(@NonNull  Activity activity) {
        super(activity);
        ARouter.getInstance().inject(this);
        // Back press and outside touches cannot close the dialog, so it closes only through the
        // success path, a button response or an explicit dismiss.
        setCancelable(false);
    }

    /**
     * The payment is stored before show() because onCreateView reads its amount.
     */
    public void startPayment(PaymentResp payment, OnPayStatusListener listener) {
        this.payment = payment;
        this.listener = listener;
        queryStatus();
        show();
    }

    // polls the payment state every 5 seconds until it is cancelled
    private void queryStatus() {
        BaseReq req = BaseReq.newBuilder()
            .put("paymentID", payment.getOutTradeNo())
            .put("payRefundKey", payment.getPayOrderNo())
            .create();
        // repeatWhen resubscribes 5 seconds after each completed query, and retryWhen resubscribes
        // 5 seconds after each error. Failures therefore do not end the loop, and it runs until
        // the disposable is disposed.
        RetrofitFactory.newInstance(HttpConfig.PAY_HOST, 10)
                .create(APIService.class)
                .queryPaymentByPaymentInfo(req)
                .repeatWhen(observable -> observable.delay(5, TimeUnit.SECONDS))
                .retryWhen(observable -> observable.delay(5, TimeUnit.SECONDS))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> this.setDisposable(disposable))
                .subscribe(new DefaultObserver<PaymentInfoResp>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                    }

                    @Override
                    protected void onSuccess(PaymentInfoResp payment) {
                        handleResult(payment);
                    }

                    protected void handleResult(PaymentInfoResp resp) {
                        // Any other state is ignored and polling continues.
                        if(resp.getPaymentState() == 2) {
                            showSuccess(resp);
                        }
                    }
                });
    }

    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    /**
     * Polling is cancelled before the panels are swapped so that no later response triggers this
     * again; the one-second delay keeps the success panel visible before the dialog closes.
     */
    private void showSuccess(PaymentInfoResp resp) {
        cancelPolling();
        mLLayoutPayTips.setVisibility(View.GONE);
        mLLayoutPaySuccess.setVisibility(View.VISIBLE);
        Rx.runOnUiThread(1000, () -> notifySuccess(resp));
    }

    /**
     * The dialog is dismissed before the listener runs, so it is already closed and unbound when
     * the caller reacts.
     */
    private void notifySuccess(PaymentInfoResp resp) {
        dismiss();
        if(listener != null) {
            listener.onSuccess(resp);
        }
    }

    /**
     * The null check skips the case where polling never started, and the isDisposed check turns
     * repeated calls into a no-op.
     */
    private void cancelPolling() {
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Polling stops before the window closes; because the unbinder is cleared after use, only the
     * first dismiss unbinds.
     */
    @Override
    public void dismiss() {
        cancelPolling();
        super.dismiss();
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_pay_tips, null);
        unbinder = ButterKnife.bind(this, view);

        // payment must already be set here, which startPayment ensures; the amount is formatted
        // with scale 2 and prefixed with the yuan sign.
        mTxtMoney.setText("¥" + CommonUitls.formatScale(payment.getPaymentAmount(), 2));
        return view;
    }

    /**
     * Both buttons stop polling first, then run one query with no repeat or retry. The loading
     * indicator shows on subscribe and hides in doFinally, whether the query succeeds, fails or is
     * disposed.
     */
    @OnClick({R.id.txt_pay_question, R.id.txt_pay_done})
    public void onViewClicked(View view) {
        cancelPolling();

        BaseReq req = BaseReq.newBuilder()
                .put("paymentID", payment.getOutTradeNo())
                .put("payRefundKey", payment.getPayOrderNo())
                .create();
        RetrofitFactory.newInstance(HttpConfig.PAY_HOST, 10)
                .create(APIService.class)
                .queryPaymentByPaymentInfo(req)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> this.showLoading(disposable))
                .doFinally(() -> hideLoading())
                .subscribe(new DefaultObserver<PaymentInfoResp>() {
                    // On error the dialog closes, and a TipDialog on the owner activity shows the
                    // error message with a single button that only closes it.
                    @Override
                    protected void onFailure(UseCaseException e) {
                        PayTipsDialog.this.dismiss();
                        TipDialog.newBuilder(PayTipsDialog.this.getOwnerActivity())
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    }

                    @Override
                    protected void onSuccess(PaymentInfoResp payment) {
                        handleResult(payment);
                    }

                    // Unlike polling, a state other than 2 also closes the dialog and still calls
                    // listener.onSuccess, so the listener has to check getPaymentState itself.
                    protected void handleResult(PaymentInfoResp resp) {
                        if(resp.getPaymentState() == 2) {
                            showSuccess(resp);
                        } else {
                            PayTipsDialog.this.dismiss();
                            if (listener != null) {
                                listener.onSuccess(resp);
                            }
                        }
                    }
                });
    }

    private void showLoading(Disposable disposable) throws Exception {
        Loading.getInstance().show(getOwnerActivity());
    }

    private static void hideLoading() throws Exception {
        Loading.getInstance().hide();
    }

    /**
     * Receives the query response. It is called after the success panel for state 2, and also
     * after a button press for any other state.
     */
    public interface OnPayStatusListener {
        void onSuccess(PaymentInfoResp payment);
    }

}
