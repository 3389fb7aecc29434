package com.belvinia.base.http;

import com.belvinia.base.bean.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of list data: {"records":[..],"pageInfo":{..}}. Both start non-null, so an answer without
 * them reads as an empty first page. records is a modifiable list (callers remove from it).
 */
public class BaseData<T> {
    private List<T> records = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
