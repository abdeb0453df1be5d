package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.b;

/** Collects one SCAR signal, for a placement or without one. */
public interface SignalSource {
    void collectSignalNoPlacement(Context context, boolean isInterstitial, b adapterCallback, SignalDoneCallback callback);

    void collectSignal(Context context, String placementId, boolean isInterstitial, b adapterCallback, SignalDoneCallback callback);
}
