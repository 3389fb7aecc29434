package com.belvinia.base.mvp;

public interface IPresenter<T extends IView> {
    /**
     * Optional hook. The default does nothing, so presenters override it only when they need it.
     */
    default void start() {

    }

    void register(T view);
}
