package ads.adapter;

public interface AdInteractionListener {
    void onAdShown();
    void onAdClicked();
}
