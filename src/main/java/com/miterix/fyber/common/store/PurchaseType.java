package com.miterix.fyber.common.store;

/** The purchase type that the store records for a purchase it handles. */
public class PurchaseType {

    public static final String IN_APP = "inapp";
}
