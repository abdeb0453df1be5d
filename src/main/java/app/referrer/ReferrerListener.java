package app.referrer;

/**
 * Receives the raw install referrer string after ReferrerTracker handles it.
 */
public interface ReferrerListener {
    void onReferrer(String referrerString);
}
