/*
 * Event over Org values, built from either a code string or an Org list, each passed unchanged to
 * ObjectEvent.
 */
package com.belvinia.dinggoubao.event;

import com.belvinia.base.widget.plugin.ObjectEvent;
import com.belvinia.dinggoubao.bean.Org;

import java.util.List;

public class CustomerEvent extends ObjectEvent<Org> {

    public CustomerEvent(String code) {
        super(code);
    }
    public CustomerEvent(List<Org> list) {
        super(list);
    }

}
