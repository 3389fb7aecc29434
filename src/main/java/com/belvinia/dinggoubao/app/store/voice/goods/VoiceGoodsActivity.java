/*
 * Lets the user pick and adjust goods matched from a voice entry, then returns them to the caller.
 * onCreate passes the intent's "Goods" list and "VoiceResult" to the presenter, and onResume asks
 * it to start. The presenter then pushes title and goods rows back through showGoods into the
 * adapter. On confirm, checked goods with a zero trans number are listed in a warning dialog and
 * dropped. The rest go to ShopCarManager and back to the caller with result code 1.
 */
package com.belvinia.dinggoubao.app.store.voice.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.StringJoiner;

import java.util.ArrayList;
import java.util.List;

public class VoiceGoodsActivity extends BaseActivity implements VoiceGoodsContract.IVoiceGoodsView {

    @BindView(R.id.toolbar_voice_goods)
    ToolBar mToolbar;
    @BindView(R.id.recycler_voice_goods)
    RecyclerView mRecycler;
    private VoiceGoodsContract.IVoiceGoodsPresenter presenter;
    private VoiceGoodsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_goods);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        // Binding follows setContentView so the annotated views exist, and the toolbar listener on
        // the next line needs mToolbar already bound.
        ButterKnife.bind(VoiceGoodsActivity.this);
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        presenter = VoiceGoodsPresenter.create(this);
        presenter.init(getIntent().getParcelableArrayListExtra("Goods"),
                getIntent().getParcelableExtra("VoiceResult"));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive through showGoods once the presenter starts.
        adapter = new VoiceGoodsAdapter(null);
        adapter.bindToRecyclerView(mRecycler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, while the presenter fills the list on its first start only.
        presenter.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.txt_confirm)
    public void onViewClicked() {
        // The selection comes from a HashSet, so this list's order is not tied to the on-screen
        // order. Example: checked A with trans number 2 and B with 0 puts A in selectedGoods and
        // B's name in the warning text.
        ArrayList<PurchaseDetail> selectedGoods = new ArrayList<>();
        List<PurchaseDetail> zeroGoods = new ArrayList<>();
        StringJoiner grandFatherGoodsJoiner = new StringJoiner("\n");
        for (PurchaseDetail goods : adapter.getSelectedGoods()) {
            if (goods.getTransNum() != 0.0D) {
                selectedGoods.add(goods);
            } else {
                grandFatherGoodsJoiner.add(goods.getGoodsName());
                zeroGoods.add(goods);
            }
        }

        // Cancel only dismisses the dialog, leaving the screen open with the selection intact;
        // confirm returns just the non-zero goods.
        if (!CommonUitls.isEmpty(zeroGoods)) {
            WarnDialog.newBuilder(VoiceGoodsActivity.this)
                    .setTitle("提示")
                    .setMessage("将过滤掉以下数量为0的品项：\n" + grandFatherGoodsJoiner.toString())
                    .setNegativeButton("取消", VoiceGoodsActivity::dismissDialog)
                    .setPositiveButton("确定", (dialogInterface, i) -> confirmAndReturn(selectedGoods, dialogInterface, i)).create().show();
        } else {
            returnSelectedGoods(selectedGoods);
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void confirmAndReturn(ArrayList<PurchaseDetail> selectedGoods, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        returnSelectedGoods(selectedGoods);
    }

    private void returnSelectedGoods(ArrayList<PurchaseDetail> selectedGoods) {
        // The shop-car manager is updated before the activity finishes, and the same list goes
        // back under the "PurchaseDetail" extra.
        ShopCarManager.instance.restoreDetails(selectedGoods);
        Intent intent = new Intent();
        intent.putExtra("PurchaseDetail", selectedGoods);
        setResult(1, intent);
        finish();
    }

    @Override
    public void showGoods(List<VoiceGoodsAdapter.GoodsWrap> wraps) {
        adapter.replaceData(wraps);
    }
}
