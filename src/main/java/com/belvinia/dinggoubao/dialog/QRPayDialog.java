/*
 * Shows a QR code for a pending payment and polls the server until the payment is reported as
 * paid, then shows a success panel and notifies the caller. showPayment stores the payment and
 * listener, starts polling, then shows the dialog. onCreateView reads that same stored payment to
 * fill in the amount, order number, tip and QR bitmap. Polling repeats 5 seconds after each
 * response and retries 5 seconds after each error, until a close click or a success disposes the
 * subscription captured on subscribe. On success the panel stays up for 2 seconds before the
 * dialog dismisses and the listener fires.
 */
package com.belvinia.dinggoubao.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.stetho.common.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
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
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class QRPayDialog extends BaseDialog {
    private PaymentResp paymentResp;
    /**
     * Subscription of the polling stream, kept so that cancelPolling can stop it.
     */
    private Disposable disposable;
    private OnPayStatusListener statusListener;
    /**
     * Set when the view is bound; dismiss unbinds and then nulls it, so repeated dismiss calls
     * unbind only once.
     */
    private Unbinder unbinder;
    @BindView(R.id.img_qrcode)
    ImageView mImgQrcode;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.llayout_pay_wait)
    RelativeLayout mLLayoutPayWait;
    @BindView(R.id.llayout_pay_success)
    LinearLayout mLLayoutPaySuccess;
    @BindView(R.id.txt_pay_no)
    TextView mTxtPayNo;
    @BindView(R.id.txt_money)
    TextView mTxtMoney;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    public QRPayDialog(@NonNull Activity context) {
        super(context);

        // ARouter injects any autowired fields into this instance.
        ARouter.getInstance().inject(this);

        setCancelable(false);
    }

    public void showPayment(PaymentResp paymentResp, OnPayStatusListener statusListener) {
        this.paymentResp = paymentResp;
        this.statusListener = statusListener;

        // The payment must be stored before show, because onCreateView reads paymentResp without a
        // null check.
        queryPayStatus();
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * retryWhen handler: each error becomes an item delayed by 5 seconds, so the request
     * resubscribes 5 seconds after a failure instead of ending the stream.
     */
    private static ObservableSource retryDelay(Observable observable) throws Exception {
        return observable.delay(5, TimeUnit.SECONDS);
    }

    /**
     * repeatWhen handler: each completion is delayed by 5 seconds before resubscribing, which
     * turns the single request into a poll every 5 seconds plus the request time.
     */
    private static ObservableSource repeatDelay(Observable observable) throws Exception {
        return observable.delay(5, TimeUnit.SECONDS);
    }

    private void queryPayStatus() {
        // The payment is looked up by its out trade number and its pay order number.
        BaseReq req = BaseReq.newBuilder()
                .put("paymentID", paymentResp.getOutTradeNo())
                .put("payRefundKey", paymentResp.getPayOrderNo())
                .create();
        RetrofitFactory.newInstance(HttpConfig.BASE_URL, 10)
                .create(APIService.class)
                .queryPaymentByPaymentInfo(req)
                .repeatWhen(observable -> repeatDelay(observable))
                .retryWhen(observable -> retryDelay(observable))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> setDisposable(disposable))
                .subscribe(new DefaultObserver() {
                    protected void handleSuccess(PaymentInfoResp paymentInfoResp) {
                        // 支付状态为 2 时表示支付成功
                        if (paymentInfoResp.getPaymentState() == 2) {
                            // Any other state leaves polling running, and the next request is sent
                            // 5 seconds later.
                            showPaySuccess(paymentInfoResp);
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        handleSuccess((PaymentInfoResp) data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {

                    }
                });
    }

    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    private void showPaySuccess(PaymentInfoResp paymentInfoResp) {
        // Stopping the poll first means a later response cannot trigger success a second time.
        // Hiding the close icon prevents a manual close during the 2-second success display.
        cancelPolling();
        mImgClose.setVisibility(View.GONE);
        mLLayoutPayWait.setVisibility(View.GONE);
        mLLayoutPaySuccess.setVisibility(View.VISIBLE);
        // finishWithSuccess is scheduled 2000 ms later, so the success panel stays visible for
        // that long.
        Rx.runOnUiThread(2000, () -> finishWithSuccess(paymentInfoResp));
    }

    private void cancelPolling() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void finishWithSuccess(PaymentInfoResp paymentInfoResp) {
        // Dismissing unbinds the views before the listener runs.
        dismiss();
        if (null != statusListener) statusListener.onSuccess(paymentInfoResp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_pay_qr, null);
        unbinder = ButterKnife.bind(this, view);

        // The amount is shown with a yuan sign and 2 decimal places, using formatAmount.
        mTxtMoney.setText("¥" + CommonUitls.formatAmount(paymentResp.getPaymentAmount(), 2));
        mTxtPayNo.setText(paymentResp.getPayOrderNo());
        // A pay way of 1 selects the first scan tip; any other value gets the second tip.
        if (1 == paymentResp.getPayWay()) {
            mTxtTips.setText("请使用微信扫描二维码付款");
        } else {
            mTxtTips.setText("请使用支付宝扫描二维码付款");
        }

        try {
            BarcodeEncoder encoder = new BarcodeEncoder();
            Map<EncodeHintType, Object> map = new HashMap<>();
            map.put(EncodeHintType.MARGIN, 0); //外边框大小，设置为0即去掉二维码外面的空白边框
            map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置二维码容错率
            // The prepay info string is encoded as a QR square of 180dp on each side, converted to
            // pixels for this screen. If encoding throws, the tip shows the error message and the
            // image stays empty.
            Bitmap bitmap = encoder.encodeBitmap(paymentResp.getPrePayInfo(), BarcodeFormat.QR_CODE,
                    AutoSizeUtils.dp2px(Utils.getContext(), 180f), AutoSizeUtils.dp2px(Utils.getContext(), 180f), map);
            mImgQrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            LogUtil.e("QRPayDialog", "二维码生成失败", e);
            mTxtTips.setText("二维码生成失败：" + e.getMessage());
        }

        return view;
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        // Closing stops polling before dismissing, so no further request is scheduled after the
        // dialog closes.
        cancelPolling();
        dismiss();
    }

    public interface OnPayStatusListener {
        void onSuccess(PaymentInfoResp paymentInfoResp);
    }
}
