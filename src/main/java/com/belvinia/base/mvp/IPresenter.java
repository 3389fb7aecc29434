package com.belvinia.base.mvp;

/**
 * T's first bound is Object so that register(T) erases to register(Object) and does not clash
 * with register(IView): presenters declare either register(IView) or register(TheirView), and the
 * default of the other one forwards to it.
 */
public interface IPresenter<T extends Object & IView> {
    /**
     * Optional hook. The default does nothing, so presenters override it only when they need it.
     */
    default void start() {

    }

    @SuppressWarnings("unchecked")
    default void register(IView view) {
        register((T) view);
    }

    default void register(T view) {
        register((IView) view);
    }
}
