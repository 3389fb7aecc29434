/*
 * Defines the home view and presenter roles with no extra methods beyond IView and IPresenter.
 */
package com.belvinia.dinggoubao.app.distribution.home;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface DisHomeContract {
	interface IHomeDisView extends IView {

	}

	interface IHomeDisPresenter extends IPresenter<IHomeDisView> {
	}
}
