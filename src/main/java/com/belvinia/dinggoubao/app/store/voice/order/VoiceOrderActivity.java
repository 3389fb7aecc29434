/*
 * Runs the press-to-talk ordering screen: it binds the views, creates the presenter, and turns
 * presenter callbacks into rows of a list that begins with a fixed header. Holding the voice
 * button starts recognition through the presenter and releasing it stops it. Each recognized
 * phrase comes back through showResult, and an ambiguous match goes to a goods picker whose chosen
 * details return through onActivityResult. Recording permission is checked on each resume and on
 * each press, and while the screen is started it listens on the cart bus to keep the toolbar's
 * cart badge current.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.base.widget.VoiceView;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;
import com.belvinia.dinggoubao.app.store.voice.goods.VoiceGoodsActivity;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VoiceOrderActivity extends BaseActivity implements VoiceOrderContract.IVoiceOrderView {
    @BindView(R.id.recycler_voice_order)
    RecyclerView         mRecyclerVoiceOrder;
    @BindView(R.id.view_voice)
    VoiceView            mViewVoice;
    @BindView(R.id.txt_voice_tip)
    TextView             mTxtVoiceTip;
    @BindView(R.id.voice_order_toolbar)
    ToolBar              mVoiceOrderToolbar;
    private VoiceOrderAdapter           adapter;
    private VoiceOrderContract.IVoiceOrderPresenter presenter;
    private RxPermissions               permissions;
    /**
     * Toolbar's right image, whose tip number shows the cart size; it is set in onCreate, before
     * onStart registers for the cart events that update it.
     */
    private NumTipImageView             cartIcon;

    /**
     * Negative button of the permission prompt: closes it without requesting, so the prompt comes
     * back on the next resume, and a press on the voice button still requests the permission.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        permissions = new RxPermissions(this);
        mVoiceOrderToolbar.setOnLeftImgClickListener(this::closeActivity);
        mVoiceOrderToolbar.setOnRightImgClickListener(this::openShopCar);
        cartIcon = mVoiceOrderToolbar.getRightImageView();
        // newInstance also initialises the speech recognizer, which onDestroy releases through
        // presenter.release.
        presenter = VoiceOrderPresenter.newInstance(this);
        mViewVoice.setOnTouchListener(this::onVoiceTouch);
        mRecyclerVoiceOrder.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerVoiceOrder.addItemDecoration(new LineItemDecoration(8));
        adapter = new VoiceOrderAdapter(null);
        adapter.bindToRecyclerView(mRecyclerVoiceOrder);
        // The header takes adapter position 0 and is counted by getItemCount, so getItemCount() -
        // 1 below is the position of the newest row.
        View headerView = View.inflate(this, R.layout.header_voice_order, null);
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void showVolume(int volume) {
        mViewVoice.setVolume(volume);
    }

    @Override
    public void showResult(VoiceResult result) {
        // Successful parses become order rows (type 2). Failures become title rows (type 1)
        // carrying a styled message.
        if (result.isSuccess())
            adapter.addData(new VoiceOrderAdapter.ResultWrap(2, result, null));
        else {
            // A zero quantity means no number was heard, so "苹果" yields the "no quantity
            // recognized" message; a non-zero quantity means the lookup found nothing, so an
            // unmatched "苹果3斤" yields the "item not found" message quoting “苹果”.
            if (result.getNum() == 0.0) {
                String temp = "“" + result.getName() + "”";
                // The quoted name is the part of the message given the color span.
                Spannable span = ViewUtils.buildSpannable("抱歉，"
                                + temp
                                + "没有识别到数量",
                        new String[]{temp},
                        new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525252"))});
                adapter.addData(new VoiceOrderAdapter.ResultWrap(1, result, span));
            } else {
                String temp = "“" + result.getName() + "”";
                Spannable span = ViewUtils.buildSpannable("抱歉，没有查找到品项"
                                + temp,
                        new String[]{temp},
                        new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525252"))});
                adapter.addData(new VoiceOrderAdapter.ResultWrap(1, result, span));
            }
        }
        // Scrolls so the newest row stays in view.
        mRecyclerVoiceOrder.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void showGoodsChoices(List<Goods> goods, VoiceResult result) {
        Intent intent = new Intent(this, VoiceGoodsActivity.class);
        // The picker gets a copy of the candidates together with the original result; request code
        // 1 is matched again in onActivityResult.
        intent.putExtra("Goods", new ArrayList<>(goods));
        intent.putExtra("VoiceResult", result);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the picker must
        // finish with exactly that code for its details to be added; a plain cancel adds nothing.
        if(requestCode == 1 && resultCode == 1 && data != null) {
            List<PurchaseDetail> details = data.getParcelableArrayListExtra("PurchaseDetail");
            List<VoiceOrderAdapter.ResultWrap> wraps = new ArrayList<>();
            for(PurchaseDetail detail : details) {
                // Each chosen detail becomes an order row whose result is rebuilt from the detail,
                // with the detail attached as its goods.
                VoiceResult result = VoiceResult.createFromDetail(detail);
                result.setGoods(detail);
                wraps.add(new VoiceOrderAdapter.ResultWrap(2, result, null));
            }
            adapter.addData(wraps);
            mRecyclerVoiceOrder.scrollToPosition(adapter.getItemCount() - 1);
        }

    }

    /**
     * Being sticky, registering in onStart delivers the latest posted cart update at once, so the
     * badge is refreshed each time the screen starts and not only on later changes.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        cartIcon.setTipNum(ShopCarManager.instance.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: without the permission a prompt offers to request it, and with it
        // the presenter is started.
        if(!permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            WarnDialog.newBuilder(this).setTitle("提示").setMessage("语音订货必须获取到录音权限才可以使用")
                    .setPositiveButton("确定", this::requestRecordPermission)
                    .setNegativeButton("取消", VoiceOrderActivity::dismissDialog).create().show();
        } else {
            presenter.start();
        }
    }

    private void closeActivity(View view) {
        finish();
    }

    private void openShopCar(View view) {
        startActivity(new Intent(this, ShopCarActivity.class));
    }

    private void requestRecordPermission(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The request result arrives later through the subscription; only a grant starts the
        // presenter.
        permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(this::onRecordPermissionResult);
    }

    private void onRecordPermissionResult(Boolean granted) throws Exception {
        if(granted)
            presenter.start();
    }

    // Press to record, release or cancel to stop
    private boolean onVoiceTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(!permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(this::onRecordPermissionResult);
                // Returning false on ACTION_DOWN stops the rest of this gesture from reaching the
                // listener, so no UP or CANCEL calls endRecording for a recording that never
                // began.
                return false;
            }
            // Recording starts only after the permission check passes; the tip is hidden while it
            // runs and shown again when the finger lifts or the gesture is cancelled.
            presenter.beginRecording();
            mTxtVoiceTip.setVisibility(View.GONE);
            mViewVoice.setMinLevel(1);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            presenter.endRecording();
            mTxtVoiceTip.setVisibility(View.VISIBLE);
            mViewVoice.setMinLevel(0);
        }
        // Returning true keeps this listener receiving the gesture, which is how the matching UP
        // or CANCEL arrives.
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so cart events are handled only while the screen is
        // started.
        ShopCarManager.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }
}
