package ads.adapter;

public interface RewardedLoadListener {
    void onAdLoaded(RewardedAdapterBase ad);
    void onAdError(int errorCode, String message);
}
