/*
 * Pairs the voice goods screen with its presenter: the presenter receives the candidate goods and
 * the voice entry through init, and the view receives the built rows through showGoods.
 */
package com.belvinia.dinggoubao.app.store.voice.goods;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;

import java.util.List;

public interface VoiceGoodsContract {

    interface IVoiceGoodsView extends IView {
        void showGoods(List<VoiceGoodsAdapter.GoodsWrap> wraps);
    }

    interface IVoiceGoodsPresenter extends IPresenter<IVoiceGoodsView> {
        void init(List<Goods> goods, VoiceResult voiceResult);
    }
}
