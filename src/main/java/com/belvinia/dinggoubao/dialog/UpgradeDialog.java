/*
 * Shows details of an available app update and, when the update button is tapped, starts a
 * download through UpgradeManager and shows its progress on the button text. Instances come from
 * Builder, which sets the update info that onCreateView uses for version, size, notes and whether
 * the dialog can be closed. show registers with EventBus; dismiss unregisters, clears the
 * manager's download listener and unbinds the views. The download listener writes only to
 * mTxtUpdate, and its end handler checks that field for null because dismiss may have cleared it.
 */
package com.belvinia.dinggoubao.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvinia.base.ui.BaseDialog;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.event.UpgradeProcessEvent;
import com.belvinia.dinggoubao.manager.UpgradeManager;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpgradeDialog extends BaseDialog {
    /**
     * Set by Builder.build; populateViews reads it without a null check, so it must be present
     * before the view is created.
     */
    private UpdateInfo updateInfo;
    private Unbinder unbinder;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.txt_ver)
    TextView mTxtVer;
    @BindView(R.id.txt_size)
    TextView mTxtSize;
    @BindView(R.id.txt_info)
    TextView mTxtInfo;
    @BindView(R.id.txt_update)
    TextView mTxtUpdate;

    /**
     * Protected, so callers create instances through createBuilder and Builder.
     */
    protected UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    private void populateViews() {
        // The version is shown as name(code), for example 2.1(21).
        mTxtVer.setText(updateInfo.getVersionName() + "(" + updateInfo.getVersionCode() + ")");
        mTxtSize.setText(CommonUitls.formatNumber(updateInfo.getPackageSize(), 2));
        mTxtInfo.setText(updateInfo.getVersionDesc());
        // A force value of 1 hides the close icon and makes the dialog non-cancelable; any other
        // value, such as 0, allows closing.
        mImgClose.setVisibility(updateInfo.getForce() != 1 ? View.VISIBLE : View.GONE);
        setCancelable(updateInfo.getForce() != 1);
    }

    @Override
    public void dismiss() {
        // Unregisters to match the register in show. The download goes on without this dialog's
        // views (its notification tells how it stands).
        EventBus.getDefault().unregister(this);
        // Clearing the manager's listener stops download callbacks from reaching views that are
        // about to be unbound.
        UpgradeManager.INSTANCE.setDownloadListener(null);
        if (unbinder != null) {
            // The unbinder is cleared after unbinding, so a second dismiss does not unbind again.
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_upgrade, null);
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    @Subscribe
    public void onEvent(UpgradeProcessEvent event){
    }

    @OnClick({ R.id.img_close, R.id.txt_update })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // cancel follows the Dialog cancel path, which ends in dismiss and so runs the
                // cleanup above.
                cancel();
                break;
            case R.id.txt_update:
                // The listener is set before the download starts, so the download's first
                // callbacks reach this dialog.
                UpgradeManager.INSTANCE.setDownloadListener(new DownloadListener());
                UpgradeManager.INSTANCE.startDownload(updateInfo);
                break;
        }
    }

    @Override
    public void show() {
        // Registration here is paired with the unregister in dismiss.
        EventBus.getDefault().register(this);
        super.show();
    }

    /**
     * Collects the context and update info; build puts that info into a new dialog without
     * checking it.
     */
    public static class Builder {
        private UpdateInfo updateInfo;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUpdateInfo(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public UpgradeDialog build() {
            UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.updateInfo = updateInfo;
            return dialog;
        }
    }

    /**
     * An inner class, so its callbacks can update the dialog's mTxtUpdate button text.
     */
    private class DownloadListener extends DownloadListener1 {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            mTxtUpdate.setText("下载中...");
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset,
                              long totalLength) {

        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset,
                             long totalLength) {
            // Percentage of bytes done: for example, 512000 of 2048000 bytes gives 25.0, which is
            // shown as 25%.
            double percent = (double) currentOffset / totalLength * 100;
            mTxtUpdate.setText(CommonUitls.formatNumber(percent, 0) + "%");
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                            @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            // 延迟 100ms 后在主线程显示结束状态
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper sets the text on the UI thread. The null check skips the
            // update once dismiss has unbound the views.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTxtUpdate != null) {
                        showEndState(cause);
                    }
                }
            }, 100);
        }

        private void showEndState(EndCause cause) {
            // Only canceled and completed ends change the text; any other cause leaves the last
            // progress text in place.
            if (cause == EndCause.CANCELED) {
                mTxtUpdate.setText("暂停");
            } else if (cause == EndCause.COMPLETED) {
                mTxtUpdate.setText("下载完成");
            }
        }
    }
}
