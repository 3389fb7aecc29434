package com.belvinia.dinggoubao.app.store.report.view;

/**
 * 重试加载
 *
 */
public interface OnRetryLoadListener {

}
