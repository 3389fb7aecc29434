/*
 * Fills OrderDetailPresenter's mOrderService with the service found at the ARouter route
 * "/app/order", cast to IOrderService. inject casts its argument, so it accepts only an
 * OrderDetailPresenter.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class OrderDetailPresenter$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ((OrderDetailPresenter) obj).mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
    }
}
