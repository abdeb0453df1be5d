// Stand-in for Bigo's ad loaders: a request loads at once once the SDK is initialised and answers
// the load listener; before that, or without a slot id, it answers with an error.
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;

public abstract class AdLoader<T> {
    private final AdLoadListener<T> listener;

    protected AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    protected void load(String slotId) {
        if (listener == null) {
            return;
        }
        if (!BigoAdSdk.isInitialized()) {
            listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "sdk not initialized"));
        } else if (slotId == null || slotId.isEmpty()) {
            listener.onError(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "no slot id"));
        } else {
            listener.onAdLoaded(create(slotId));
        }
    }

    protected abstract T create(String slotId);
}
