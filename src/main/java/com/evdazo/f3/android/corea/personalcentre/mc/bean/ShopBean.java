/*
 * Gson fills totalCount from the reply's data; if the field is missing it stays 0.
 */
package com.evdazo.f3.android.corea.personalcentre.mc.bean;

/**
 * One page of a card set's stores; only the total is read.
 */
public class ShopBean {

    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
