package billing;

/** What the billing handlers note of a purchase they handle. */
public class PurchaseInfo {

    public String type;

    public String sku;

    public String source;
}
