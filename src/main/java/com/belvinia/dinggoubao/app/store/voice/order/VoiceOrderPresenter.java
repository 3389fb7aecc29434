/*
 * Turns speech into cart additions: beginRecording starts the shared recognizer, the final
 * recognized text is split into name, quantity and unit, and the name is looked up in the goods
 * service for the current shop. Each outcome goes back to the view as a result row, a picker of
 * candidates or an error, and a single match is added to the cart with the spoken quantity. The
 * view must be bound before recording, since every callback reports through it, and release
 * destroys the recognizer that the constructor initialised.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.manager.VoiceManager;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.JsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceOrderPresenter implements VoiceOrderContract.IVoiceOrderPresenter {
    VoiceOrderContract.IVoiceOrderView view;
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    /**
     * Cleared by start, by each successful lookup and by HotWordsObserver.
     */
    boolean              initial  = true;
    VoiceManager         voiceManager;

    public VoiceOrderPresenter() {
        // inject must run first so mGoodsService is set before any lookup; the recognizer is then
        // initialised on the shared VoiceManager instance.
        ARouter.getInstance().inject(this);
        voiceManager = VoiceManager.instance;
        voiceManager.initRecognizer();
    }

    // Splits the recognized text into name, quantity and unit around the last number found
    private VoiceResult parseVoice(String voiceText) {
        VoiceResult result = new VoiceResult();
        result.setResult(voiceText);
        // The class covers digits, the decimal point, the Chinese numerals and 两, so "3.5" and "三"
        // both match as quantities.
        Matcher matcher = Pattern.compile("[.0123456789一二三四五六七八九十两]+").matcher(voiceText);
        String arg = "";
        int start = 0, end = 0;
        // Only the last match survives the loop, so in "可乐2号3瓶" the quantity is 3, the name "可乐2号"
        // and the unit "瓶".
        while (matcher.find()) {
            arg = matcher.group();
            start = matcher.start();
            end = matcher.end();
        }
        if (!TextUtils.isEmpty(arg)) {
            result.setSuccess(true);
            result.setNum(toNumber(arg));
            // The name is the text before the number and the unit the text after it. If the text
            // starts with the number, as in "3斤", the name is left unset. If the text ends with
            // the number, the unit is left unset.
            if (start > 0)
                result.setName(voiceText.substring(0, start));
            if (end < voiceText.length())
                result.setUnit(voiceText.substring(end));
        } else {
            // no quantity heard: shown as such and not searched
            result.setSuccess(false);
            result.setNum(0);
            result.setName(voiceText);
        }
        return result;
    }

    // Replaces Chinese numerals digit by digit before parsing; 十 counts tens ("十五" 15, "二十" 20)
    private double toNumber(String num) {
        // For "二十五", 十 sits at index 1, so the prefix "二" gives 2 × 10 and the suffix "五" adds 5,
        // for 25; a lone "十" is 1 × 10 + 0 = 10.
        int ten = num.indexOf('十');
        if (ten >= 0) {
            return (ten == 0 ? 1 : toNumber(num.substring(0, ten))) * 10
                    + (ten == num.length() - 1 ? 0 : toNumber(num.substring(ten + 1)));
        }
        // Without 十, each numeral maps to one digit and any other character, such as a digit or
        // ".", passes through unchanged, so "1五" becomes "15" and "两" becomes "2".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            switch (num.charAt(i)) {
                case '一':
                    sb.append("1");
                    break;
                case '二':
                    sb.append("2");
                    break;
                case '三':
                    sb.append("3");
                    break;
                case '四':
                    sb.append("4");
                    break;
                case '五':
                    sb.append("5");
                    break;
                case '六':
                    sb.append("6");
                    break;
                case '七':
                    sb.append("7");
                    break;
                case '八':
                    sb.append("8");
                    break;
                case '九':
                    sb.append("9");
                    break;
                case '两':
                    sb.append("2");
                    break;
                case '零':
                    sb.append("0");
                    break;
                default:
                    sb.append(num.charAt(i));
            }
        }
        return Double.parseDouble(sb.toString());
    }

    public static VoiceOrderPresenter newInstance(VoiceOrderContract.IVoiceOrderView view) {
        VoiceOrderPresenter presenter = new VoiceOrderPresenter();
        // The view is bound before the presenter is returned, so recording callbacks have a view
        // to report to.
        presenter.bindView(view);
        return presenter;
    }

    /**
     * Builds the recognizer's hot-word JSON: under "userword" go two groups with the same name,
     * one holding each distinct goods name and one each distinct purchase unit; the sets drop
     * duplicates and keep no fixed order.
     */
    String buildUserWords(List<Goods> goods) {

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        Set<String> words = new HashSet<>();
        for(Goods goods1 : goods) {
            words.add(goods1.getGoodsName());
        }
        map1.put("name", "我的品项");
        map1.put("words", words);

        Map<String, Object> map2 = new HashMap<>();
        Set<String> words1 = new HashSet<>();
        for(Goods goods1 : goods)
            words1.add(goods1.getPurchaseUnit());
        map2.put("name", "我的品项");
        map2.put("words", words1);
        map.put("userword", Arrays.asList(map1, map2));
        return JsonUtils.toJson(map);
    }

    private void queryGoods(final VoiceResult result) {
        // A text that starts with its number, such as "3斤", has no name to search for, so it is
        // reported as a failure at once with the whole text as the name; its quantity stays 3, so
        // the screen shows the "item not found" message quoting “3斤”.
        if(result.getName() == null) {
            VoiceResult result1 = result.copy();
            result1.setRight(false);
            result1.setSuccess(false);
            result1.setName(result.getResult());
            view.showResult(result1);
            return;
        }

        final ShopBean shopBean = UserConfig.INSTANCE.getShop();
        if(shopBean == null) {
            // Without a current shop the lookup cannot be scoped, so an error is shown whose
            // action logs the user off.
            view.showError(UseCaseException.newBuilder().setMsg("当前门店为空，请重新登录").setAction(UserConfig.INSTANCE::logoff).create());
            return;
        }
        // The loading indicator is shown on subscribe and hidden in doFinally, which runs on
        // success, failure or disposal alike.
        mGoodsService.queryGoodsByKey(shopBean.getGroupID(),
                shopBean.getDemandOrgID(),
                shopBean.getOrgID(),
                result.getName())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> goodsData) {
                        // The response may arrive after the screen has gone, so results are
                        // delivered only while the view is active.
                        if(view.isActive()){
                            initial = false;
                            // No records: a copy marked failed keeps its spoken quantity, so the
                            // screen reports the item as not found.
                            if(CommonUitls.isEmpty(goodsData.getRecords())) {
                                VoiceResult result1 = result.copy();
                                result1.setRight(false);
                                result1.setSuccess(false);
                                view.showResult(result1);
                            } else if(goodsData.getRecords().size() == 1) {
                                Goods goods = goodsData.getRecords().get(0);
                                // A single match is added to the cart and its quantity then set by
                                // goods ID to the parsed number, for example 3 for "苹果3斤"; the
                                // shown copy carries the goods so its row can display the picture.
                                ShopCarManager.instance.addGoods(goods);
                                ShopCarManager.instance.updateGoodsNum(goods.getGoodsID(), result.getNum());
                                VoiceResult result1 = result.copy();
                                result1.setRight(false);
                                result1.setGoods(goods);
                                view.showResult(result1);
                            } else {
                                // Several matches: the original result goes to the picker with the
                                // candidates, and nothing is added to the cart here.
                                view.showGoodsChoices(goodsData.getRecords(), result);
                            }

                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if(view.isActive())
                            view.showError(e);
                    }
                });
    }

    private void onSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void beginRecording() {
        voiceManager.startRecognition(new VoiceManager.OnVoiceListener() {
            @Override
            public void onVolume(int volume, byte[] data) {
                view.showVolume(volume);
            }

            @Override
            public void onResult2(String text, boolean isLast) {
                // Partial results are ignored and only the final text is parsed. It is shown at
                // once, and only a parse that found a number is then looked up, which adds a
                // second row for the outcome.
                if (isLast) {
                    VoiceResult result = parseVoice(text);
                    view.showResult(result);
                    if (result.isSuccess())
                        queryGoods(result);
                }
            }
        });
    }

    @Override
    public void endRecording() {
        voiceManager.stopRecognition();
    }

    public void bindView(VoiceOrderContract.IVoiceOrderView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Pairs with initRecognizer in the constructor.
        voiceManager.destroyRecognizer();
    }

    @Override
    public void register(IView mIView) {
        bindView((VoiceOrderContract.IVoiceOrderView)mIView);
    }

    @Override
    public void start() {
        if(initial) {
            initial = false;
        }
    }

    /**
     * Observer for a goods query that feeds the returned goods to the recognizer as hot words; it
     * holds the presenter explicitly and checks that the view is active before touching it.
     */
    static class HotWordsObserver extends DefaultObserver<BaseData<Goods>> {
        final VoiceOrderPresenter presenter;

        HotWordsObserver(VoiceOrderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected void onSuccess(BaseData<Goods> goodsBaseData) {
            if (presenter.view.isActive()) {
                presenter.initial = false;
                presenter.voiceManager.updateHotwords(presenter.buildUserWords(goodsBaseData.getRecords()));
            }
        }

        @Override
        protected void onFailure(UseCaseException e) {
            if(presenter.view.isActive())
                presenter.view.showError(e);
        }
    }
}
