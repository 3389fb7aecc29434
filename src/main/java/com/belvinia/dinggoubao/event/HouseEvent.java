/*
 * Mirrors CustomerEvent: an ObjectEvent of Org values built from a code string or an Org list.
 */
package com.belvinia.dinggoubao.event;

import com.belvinia.base.widget.plugin.ObjectEvent;
import com.belvinia.dinggoubao.bean.Org;

import java.util.List;

public class HouseEvent extends ObjectEvent<Org> {
    public HouseEvent(String code) {
        super(code);
    }
    public HouseEvent(List<Org> list) {
        super(list);
    }

}
