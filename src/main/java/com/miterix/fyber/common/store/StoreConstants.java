package com.miterix.fyber.common.store;

public class StoreConstants {
    public static final String key = x.a.a(new byte[]{}, "");
}
