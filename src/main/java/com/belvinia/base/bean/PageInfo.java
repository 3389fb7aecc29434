package com.belvinia.base.bean;

/**
 * Paging block of a list response: pageNum is the page returned (from 1), pages the page count.
 * More rows exist while pageNum is below pages.
 */
public class PageInfo {
    private int pageNum;
    private int pages;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
