package com.belvinia.dinggoubao.app.store.voice.order;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;

/**
 * Observer for a goods list. On success it passes all names and units to the recognizer as hot
 * words.
 */
class VoiceOrderPresenter$3 extends DefaultObserver<BaseData<Goods>> {
    final VoiceOrderPresenter presenter;

    VoiceOrderPresenter$3(VoiceOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseData<Goods> goodsBaseData) {
        // Results are ignored once the view is inactive, so the recognizer is not updated for a
        // closed screen.
        if (presenter.view.isActive()) {
            presenter.initial = false;
            // Every record contributes its name and purchase unit to the hot-word JSON built by
            // buildUserWords.
            presenter.voiceManager.updateHotwords(presenter.buildUserWords(goodsBaseData.getRecords()));
        }
    }

    @Override
    protected void onFailure(UseCaseException e) {
        if(presenter.view.isActive())
            presenter.view.showError(e);
    }
}
