/*
 * Declares the calls between the voice order screen and its presenter: the screen forwards
 * recording presses and release, and the presenter pushes back input volume, each recognized
 * result and candidate goods.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.app.store.voice.VoiceResult;

import java.util.List;

public interface VoiceOrderContract {
    interface IVoiceOrderPresenter extends IPresenter<IVoiceOrderView> {
        void beginRecording();
        void endRecording();
        void release();
    }

    interface IVoiceOrderView extends IView {
        void showVolume(int volume);

        void showResult(VoiceResult result);

        void showGoodsChoices(List<Goods> goods, VoiceResult result);
    }
}
