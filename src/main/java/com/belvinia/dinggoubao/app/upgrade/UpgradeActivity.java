/*
 * Shows the upgrade that Bugly's Beta has found and drives its download from a dialog-styled
 * screen. onCreate reads Beta.getUpgradeInfo() after binding views and hands off to setupViews,
 * which fills the texts, wires the buttons and registers a download listener. The initial state,
 * each tap and each download event all go through updateDownloadState, which turns the task's
 * status into the button label. onDestroy removes the listener again.
 */
package com.belvinia.dinggoubao.app.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.dinggoubao.R;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends BaseActivity {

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
     * Set in onCreate before setupViews runs; every method below reads it.
     */
    private UpgradeInfo upgradeInfo;

    private void setupViews() {
        mTxtVer.setText(upgradeInfo.versionName + "(" + upgradeInfo.versionCode + ")");
        mTxtSize.setText(CommonUitls.formatDecimal(upgradeInfo.fileSize, 2));
        mTxtInfo.setText(upgradeInfo.newFeature);

        // an upgrade of type 2 can't be dismissed
        mImgClose.setVisibility(upgradeInfo.upgradeType == 2 ? View.GONE : View.VISIBLE);
        // These listeners are set after ButterKnife.bind, so they replace the ones the binding put
        // on the same two views.
        mImgClose.setOnClickListener(this::onCloseClicked);

        // Shows any download already under way when the screen opens, before the user taps
        // anything.
        updateDownloadState(Beta.getStrategyTask());
        mTxtUpdate.setOnClickListener(this::onUpdateClicked);
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateDownloadState(task);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateDownloadState(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                LogUtils.e("CrashReport", extMsg + " " + code);
                updateDownloadState(task);
            }
        });
    }


    private void onUpdateClicked(View view) {
        DownloadTask task = Beta.startDownload();
        updateDownloadState(task);
    }

    /**
     * INIT, DELETED and FAILED all offer a fresh start, COMPLETE offers install, PAUSED offers
     * resume and DOWNLOADING shows progress; any other status leaves the label unchanged.
     */
    private void updateDownloadState(DownloadTask task) {
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED:
                mTxtUpdate.setText("开始下载");
                break;
            case DownloadTask.COMPLETE:
                mTxtUpdate.setText("安装");
                break;
            case DownloadTask.DOWNLOADING:
                // The double cast keeps the division from truncating; e.g. 512 of 2048 bytes gives
                // 512*100/2048 = 25.0, which goes to CommonUitls.formatDecimal with 2 and then
                // gets a "%" appended.
                mTxtUpdate.setText(CommonUitls.formatDecimal((double) task.getSavedLength() * 100 / upgradeInfo.fileSize, 2) + "%");
                break;
            case DownloadTask.PAUSED:
                mTxtUpdate.setText("继续下载");
                break;
            default:
                break;
        }
    }

    private void onCloseClicked(View view) {
        // Cancels the Beta download before finishing, so closing the dialog also stops a transfer.
        Beta.cancelDownload();
        finish();
    }

    @Override
    public void onBackPressed() {
        // For type 2 the press is dropped and the screen stays open.
        if (upgradeInfo.upgradeType != 2) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(R.style.BaseDialogAnimation);
        setContentView(R.layout.dialog_upgrade);
        ButterKnife.bind(this);

        upgradeInfo = Beta.getUpgradeInfo();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener from setupViews, which refers to this activity and updates its
        // views.
        Beta.unregisterDownloadListener();
    }

    @OnClick({R.id.img_close, R.id.txt_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
