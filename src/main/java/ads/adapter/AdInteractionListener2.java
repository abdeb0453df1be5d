/*
 * Callback for an ad being shown and for it being clicked.
 */
package ads.adapter;

public interface AdInteractionListener2 {
    void onAdShown();
    void onAdClicked();
}
