/*
 * Stores the view that register receives, casting it to IHomeDisView, so any other IView type
 * throws. start only clears firstLoad on its first call and loads nothing.
 */
package com.belvinia.dinggoubao.app.distribution.home;

import com.belvinia.base.mvp.IView;

public class DisHomePresenter implements DisHomeContract.IHomeDisPresenter {

	private boolean firstLoad = true;
	private DisHomeContract.IHomeDisView view;

	public void setView(DisHomeContract.IHomeDisView view) {
		this.view = view;
	}

	@Override
	public void register(IView iView) {
		setView((DisHomeContract.IHomeDisView) iView);
	}

	@Override
	public void start() {
		if (firstLoad) {
			firstLoad = false;
		}
	}

}
