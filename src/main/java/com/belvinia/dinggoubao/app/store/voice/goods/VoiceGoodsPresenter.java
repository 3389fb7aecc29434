/*
 * Turns the candidate goods and one VoiceResult into the rows that VoiceGoodsActivity shows. init
 * stores the inputs, and the first start builds a PurchaseDetail for each goods and applies the
 * spoken quantity to it. Each goods then goes into one group if its standard unit matches the
 * spoken unit and into another if it does not. Each non-empty group is preceded by a title row
 * quoting the spoken text or unit.
 */
package com.belvinia.dinggoubao.app.store.voice.goods;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class VoiceGoodsPresenter implements VoiceGoodsContract.IVoiceGoodsPresenter {
    private VoiceGoodsContract.IVoiceGoodsView view;
    private List<Goods> goods;
    private VoiceResult voiceResult;
    // true until the list has been shown once
    private boolean started = true;

    /**
     * Attaches the view at creation; init must still run before start, which reads goods and
     * voiceResult.
     */
    public static VoiceGoodsPresenter create(VoiceGoodsContract.IVoiceGoodsView view) {
        VoiceGoodsPresenter voiceGoodsPresenter = new VoiceGoodsPresenter();
        voiceGoodsPresenter.setView(view);
        return voiceGoodsPresenter;
    }

    @Override
    public void init(List<Goods> goods, VoiceResult voiceResult) {
        this.goods = goods;
        this.voiceResult = voiceResult;
    }

    public void setView(VoiceGoodsContract.IVoiceGoodsView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((VoiceGoodsContract.IVoiceGoodsView) view);
    }

    @Override
    public void start() {
        // Later starts, such as each onResume, do nothing. Any quantities and checks the user made
        // on the shown PurchaseDetail objects are therefore not replaced by freshly built ones.
        if (started) {
            started = false;
            view.showGoods(buildGoodsWraps(goods));
        }
    }

    private List<VoiceGoodsAdapter.GoodsWrap> buildGoodsWraps(List<Goods> goods) {
        List<VoiceGoodsAdapter.GoodsWrap> sameUnitGoodsWraps = new ArrayList<>();
        List<VoiceGoodsAdapter.GoodsWrap> unsameUnitGoodsWraps = new ArrayList<>();
        for (Goods good : goods) {
            PurchaseDetail purchaseDetail = PurchaseDetail.createByGoods(good);
            // Every goods starts with the spoken number, whichever group it lands in.
            GoodsUtils.applyAuxiliaryAdjustment(purchaseDetail, voiceResult.getNum());
            // An empty spoken unit puts every goods in the first group. Example: spoken unit kg
            // with goods whose standard units are kg and bag puts the kg goods under the first
            // title and the bag goods under the second.
            if (TextUtils.isEmpty(voiceResult.getUnit()) || voiceResult.getUnit().equals(good.getStandardUnit())) {
                sameUnitGoodsWraps.add(new VoiceGoodsAdapter.GoodsWrap(VoiceGoodsAdapter.GoodsWrap.GOODS, purchaseDetail, null));
            } else {
                unsameUnitGoodsWraps.add(new VoiceGoodsAdapter.GoodsWrap(VoiceGoodsAdapter.GoodsWrap.GOODS, purchaseDetail, null));
            }
        }

        List<VoiceGoodsAdapter.GoodsWrap> goodsWraps = new ArrayList<>();
        if (!CommonUitls.isEmpty(sameUnitGoodsWraps)) {
            String name = "“" + voiceResult.getResult() + "”";
            // The quoted text gets a ForegroundColorSpan so it stands out from the rest of the
            // title.
            Spannable sameTitle = ViewUtils.buildSpannable("通过" + name + "识别到以下品项",
                    new String[]{name}, new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525252"))});
            goodsWraps.add(new VoiceGoodsAdapter.GoodsWrap(VoiceGoodsAdapter.GoodsWrap.TITLE, null, sameTitle, 0));
            goodsWraps.addAll(sameUnitGoodsWraps);
        }

        if (!CommonUitls.isEmpty(unsameUnitGoodsWraps)) {
            String unit = "“" + voiceResult.getUnit() + "”";
            Spannable unSameTitle = ViewUtils.buildSpannable("查询到以下相关品项单位不是" + unit,
                    new String[]{unit}, new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525252"))});
            // This title has selected set to 1, so the adapter marks its view selected; the first
            // title uses 0.
            goodsWraps.add(new VoiceGoodsAdapter.GoodsWrap(VoiceGoodsAdapter.GoodsWrap.TITLE, null, unSameTitle, 1));
            goodsWraps.addAll(unsameUnitGoodsWraps);
        }
        return goodsWraps;
    }

}
