package com.miterix.fyber.common.store;

/** The steps of a purchase that the billing handlers report through {@link BillingSdk#trackEvent}. */
public enum BillingEventType {
    FLOW_STARTED,
    FLOW_LAUNCHED,
    FLOW_FAILED,
    PURCHASE_COMPLETED,
    PURCHASE_FAILED
}
