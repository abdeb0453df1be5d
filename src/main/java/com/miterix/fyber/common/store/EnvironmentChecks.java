package com.miterix.fyber.common.store;

/** The purchase type that the store records for a purchase it handles. */
public class EnvironmentChecks {

    public static final String IN_APP = "inapp";
}
