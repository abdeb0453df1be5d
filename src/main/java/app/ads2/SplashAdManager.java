/*
 * Loads and shows one Bigo splash ad at a time for a configured slot, and forwards SDK callbacks
 * to optional caller-supplied listeners. Construction runs init, which either marks the SDK ready
 * at once or registers with EventRegistry and waits for onDone before the first load. loadAd
 * passes through guards on SDK readiness, slot id, an in-flight request, connectivity and an ad on
 * screen. The loading, showing and ad fields are shared between loadAd and the SDK callbacks, and
 * together they decide whether a new request may start. With autoReload set, closing, finishing or
 * skipping the ad triggers another load.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miterix.fyber.common.log.EventLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

import app.config2.AppState;
import app.events3.EventRegistry;
import app.events3.Listener;
import util.xor.XorCodec;

public class SplashAdManager implements Listener {
    private static String logTag = XorCodec.decode(new byte[]{}, "");

    private String slotId;
    private String unitId;
    private  AdLoadListener<SplashAd> adLoadListener;
    private SplashAdInteractionListener interactionListener;

    /**
     * Holds the loaded ad until its impression; null means nothing is ready to show.
     */
    private SplashAd ad;
    /**
     * True from the moment a request is sent until the SDK reports onAdLoaded or onError; it
     * blocks a second concurrent request.
     */
    private boolean loading = false;
    private boolean sdkReady = false;
    private boolean debuggable = false;
    /**
     * Set at impression and cleared on close, finish, skip or show error; loadAd refuses to start
     * while it is true.
     */
    private boolean showing = false;
    private boolean autoReload = false;

    public SplashAdManager(String inUnitId , String inSlotId){
        init(inUnitId , inSlotId , false);
    }
    public SplashAdManager(String inUnitId , String inSlotId , boolean autoReload) {
        init(inUnitId , inSlotId , autoReload);
    }

    private void setUnitId(String _unitId) {
        unitId = _unitId;
    }

    private void setSlotId(String _slotId) {
        slotId = _slotId;
    }

    private void setAutoReload(boolean _autoReload) {
        autoReload = _autoReload;
    }

    @Override
    public void onResult(int code , String message){

    }

    @Override
    public void onDone(){
        // Reached through EventRegistry once the SDK finishes initialising. Unlike the
        // already-initialised path in init, it loads right away whatever autoReload says.
        sdkReady = true;
        loadAd();
    }

    private void noop(String first , String second){

    }

    private void logEvent(String category, String action, String unit, String type, String source, double value, String label, String placement, String network, String extra) {
        EventLog.logAdEvent( category,  action,  unit,  type,  source,  value,  label,  placement,  network,  extra);
    }

    private boolean isDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Masks the debuggable bit out of the application flags; any nonzero result means the app
        // is debuggable.
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            @SuppressWarnings("static-access") ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.decode(new byte[]{}, ""));
            if (mConnectivityManager == null) return false;

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) return false;

            if (!mNetworkInfo.isAvailable()) return false;

            // From Lollipop on, an available active network is not enough: at least one non-VPN
            // network must be CONNECTED, so a device with only a VPN up returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = mConnectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            } else {
                // The older path accepts any connected network, including a VPN.
                NetworkInfo[] networkInfos = mConnectivityManager.getAllNetworkInfo();
                if (networkInfos == null) return false;
                for (NetworkInfo info : networkInfos) {
                    if (info.isConnected()) return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void init(String inUnitId , String inSlotId , boolean inAutoReload) {
        // An empty unit id, or one equal to the decoded comparison string, leaves the manager
        // unconfigured: sdkReady stays false, so loadAd does nothing.
        if (TextUtils.isEmpty(inUnitId) || TextUtils.equals(inUnitId , XorCodec.decode(new byte[]{}, ""))) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }
        debuggable = isDebuggable(AppState.getApplication());

        setUnitId(inUnitId);
        setSlotId(inSlotId);
        setAutoReload(inAutoReload);

        // If the SDK is not initialised yet, this instance is registered under its unit id, and
        // onDone later sets sdkReady and loads. Otherwise loading starts now only when autoReload
        // is set.
        if ( ! BigoAdSdk.isInitialized()) {
            final EventRegistry registry = EventRegistry.getInstance();
            registry.addListener(inUnitId,this);
        } else {
            sdkReady = true;
            if (inAutoReload) {
                loadAd();
            }
        }
    }

    public void setAdLoadListener(AdLoadListener<SplashAd> adLoadListener) {
       this.adLoadListener = adLoadListener;
    }

    public void setInteractionListener(SplashAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * A false result also starts a load, subject to all of loadAd's guards.
     */
    public boolean isAdReady() {
        if (ad != null) {
            return true;
        } else {
            loadAd();
        }
        return false;
    }

    public void loadAd() {
        // Each guard returns silently, and no callback reports why a request was skipped.
        if ( ! sdkReady) {
            return;
        }
        if (TextUtils.isEmpty(slotId ) || TextUtils.equals(slotId, XorCodec.decode(new byte[]{}, ""))) {
            return;
        }
        if (loading) {
            return;
        }

        if (!isNetworkAvailable(AppState.getApplication())) {
            return;
        }

        if (showing) {
            return;
        }
        // Set before the request is built, so a repeated call cannot start a second request while
        // this one is pending.
        loading = true;
        SplashAdRequest request = new SplashAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        SplashAdLoader.Builder builder = new SplashAdLoader.Builder();

        SplashAdLoader loader = builder
                .withAdLoadListener(new AdLoadListener<SplashAd>() {
                    @Override
                    public void onAdLoaded(@NonNull SplashAd _ad) {
                        loading = false;
                        ad = _ad;
                        // The ad's interaction listener is wired before the caller's onAdLoaded
                        // runs, so a caller that shows the ad from that callback already has its
                        // events routed.
                        ad.setAdInteractionListener(new SplashAdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                if (interactionListener != null) {
                                    interactionListener.onAdClicked();
                                }

                                // Click and impression events are logged with slotId both as the
                                // unit and as the final argument.
                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                                        slotId, XorCodec.decode(new byte[]{}, ""),
                                        XorCodec.decode(new byte[]{}, ""), 0, "", "", XorCodec.decode(new byte[]{}, ""), slotId);
                            }

                            @Override
                            public void onAdClosed() {
                                // Clearing both flags lets the optional reload below pass loadAd's
                                // guards.
                                showing = false;
                                loading = false;
                                if (interactionListener != null) {
                                    interactionListener.onAdClosed();
                                }
                                if (autoReload) {
                                    loadAd();
                                }
                            }

                            @Override
                            public void onAdError(@NonNull AdError e) {
                                String tag = logTag;
                                String message = XorCodec.decode(new byte[]{}, "") + e.getCode() + XorCodec.decode(new byte[]{}, "") + e.getMessage();
                                if (interactionListener != null) {
                                    interactionListener.onAdError(e);
                                }

                                showing = false;
                                // Unlike close, finish and skip, a show error reloads whether or
                                // not autoReload is set.
                                loadAd();
                            }

                            @Override
                            public void onAdFinished() {
                                showing = false;
                                if (interactionListener != null) {
                                    interactionListener.onAdFinished();
                                }
                                if (autoReload) {
                                    loadAd();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // The ad is consumed at impression. Clearing it makes isAdReady
                                // return false and showAd do nothing, and showing blocks new loads
                                // until the ad ends.
                                ad = null;
                                showing = true;
                                if (interactionListener != null) {
                                    interactionListener.onAdImpression();
                                }

                                logEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                                        slotId, XorCodec.decode(new byte[]{}, ""),
                                        XorCodec.decode(new byte[]{}, ""), 0, "", "", XorCodec.decode(new byte[]{}, ""), slotId);
                            }

                            @Override
                            public void onAdOpened() {
                                if (interactionListener != null) {
                                    interactionListener.onAdOpened();
                                }
                            }

                            @Override
                            public void onAdSkipped() {
                                showing = false;
                                if (interactionListener != null) {
                                    interactionListener.onAdSkipped();
                                }
                                if (autoReload) {
                                    loadAd();
                                }
                            }
                        });


                        if (SplashAdManager.this.adLoadListener != null) {
                            SplashAdManager.this.adLoadListener.onAdLoaded(_ad);
                        }
                    }

                    @Override
                    public void onError(@NonNull AdError e) {
                        String tag = logTag;
                        String message = XorCodec.decode(new byte[]{}, "") + e.getCode() + XorCodec.decode(new byte[]{}, "") + e.getMessage();
                        // Resets all three shared fields, so the next loadAd call is not blocked
                        // by this failed request.
                        showing = false;
                        loading = false;
                        ad = null;
                        if (SplashAdManager.this.adLoadListener != null) {
                            SplashAdManager.this.adLoadListener.onError(e);
                        }
                    }
                })
                .build();

        loader.loadAd(request);
    }

    public void showAd() {
        // Reads the field once, so the null check and show use the same reference even if a
        // callback clears ad in between.
        SplashAd currentAd = ad;
        if (currentAd != null) {
            currentAd.show();
        }
    }
}
