package com.pelrivio.bean;

/**
 * Boxed Integers stay null when unset, and unboxing a null throws NullPointerException.
 */
public class PageBean {
    /**
     * total count
     */
    public Integer totalCount;
    /**
     * total page
     */
    public Integer totalPageCount;

}
