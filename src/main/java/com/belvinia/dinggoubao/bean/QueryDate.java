package com.belvinia.dinggoubao.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * 订单列表的查询日期区间。新建时为最近 30 天（30 天前至今天）。
 */
public class QueryDate {
    private Date startDate;
    private Date endDate;

    public QueryDate() {
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startDate = calendar.getTime();
    }

    public void setDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
