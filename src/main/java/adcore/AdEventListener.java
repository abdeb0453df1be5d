package adcore;

/** What a shown {@link AdUnit} reports to its owner. */
public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFinished();

    void onAdImpression();

    void onAdSkipped();
}
