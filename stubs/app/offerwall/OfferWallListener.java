// Stand-in for the offerwall ad service's listener (an ad service, not rebuilt here).
package app.offerwall;

public interface OfferWallListener {
    void onSuccess(String placement);

    void onFailure(String placement);
}
