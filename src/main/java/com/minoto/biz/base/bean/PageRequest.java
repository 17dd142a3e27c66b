package com.minoto.biz.base.bean;

/**
 * Paging of a list request: the page last loaded (pages start at 1) and the page size. reset()
 * goes back to the first page; the next page is getPage() + 1.
 */
public class PageRequest {
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    private int page = FIRST_PAGE;

    public void reset() {
        page = FIRST_PAGE;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
