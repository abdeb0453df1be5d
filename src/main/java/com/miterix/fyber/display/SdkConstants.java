package com.miterix.fyber.display;

public class SdkConstants {
    public static final String defaultKey = x.a.a(new byte[]{}, "");
}
