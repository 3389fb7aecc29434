/*
 * Defines the template screen's two sides: the view receives template lists, and the presenter,
 * registered with that view, loads templates and takes a template through addTemplate.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import com.belvinia.base.bean.goods.PurchaseTemplate;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

interface AddTemplateOrderContract {
    interface ITemplateView extends IView {
        void showTemplates(List<PurchaseTemplate> templates);
    }

    interface ITemplatePresenter extends IPresenter<ITemplateView> {
        void addTemplate(PurchaseTemplate template);

        void loadTemplates();
    }
}
