package app.callback;

/** What the game's side hears of one kind of ad, by placement id. */
public interface AdListener {
    void onLoaded(String placementId);

    void onLoadFailed(String placementId);

    void onShowFailed(String placementId);

    void onClicked(String placementId);

    void onRewarded(String placementId);

    void onClosed(String placementId);
}
