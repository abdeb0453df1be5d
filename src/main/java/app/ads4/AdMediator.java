/*
 * Keeps a singleton list of bid ads, picks among them by price and relays their events to one
 * outside listener. loadFromParams replaces the list with at most one SDK-backed ad. addDefaultAd
 * appends a fallback ad and clears the waterfall manager's items. showAd and getBestPrice both
 * narrow the list to ready ads and take the highest price, so a caller can read the price first
 * and then show that same ad. Each ad created here reports through internalListener, which renames
 * the callbacks for whatever listener setListener stored.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adtypes.AdListener;
import adtypes.BidAd;

import ads.adapter2.DefaultAd;
import ads.adapter2.SdkAd;

import app.facade.SdkAccessor;
import app.config2.AppState;
import util.xor.XorCodec;

public class AdMediator {
	
    private final String logTag = XorCodec.decode(new byte[] {}, "");
	
	/**
	 * Outside receiver of ad events. It is read through getListener() when each event fires, so it
	 * can be set before or after ads are added.
	 */
	private AdListener listener = null;
	/**
	 * Built once in the constructor and attached to every ad this class creates.
	 */
	private AdListener internalListener = null;
	
	/**
	 * Never null after construction. loadFromParams clears it and addDefaultAd appends without
	 * clearing, so calling addDefaultAd after loadFromParams leaves two candidates.
	 */
	private List<BidAd> ads = null;
	
	private static AdMediator instance = null;
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static AdMediator getInstance() 
	{
		if (instance == null) 
		{
			instance = new AdMediator();
		}
		
		return instance;
	}
	
	private AdMediator() 
	{
		ads = new ArrayList<BidAd>();
		
		internalListener = new AdListener() 
		{

			@Override
			public void onClosed(BidAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdClosed(ad);
				}
			}

			@Override
			public void onLoadFailed(BidAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdError(ad);
				}
			}
			
			@Override
			public void onOpened(BidAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdShown(ad);
				}
			}

			@Override
			public void onShowFailed(BidAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdShowFailed(ad);
				}
			}
			
		};
	}
	
	/**
	 * Shows at most one ad. Nothing happens when the list is empty or no ad is ready.
	 */
	private void showBestAd(Activity act, String loc) 
	{
		if (ads != null && ads.size() > 0) 
		{
			int len = ads.size();

			// A lone ad is shown only if it is ready, without building the filtered list.
			if (len == 1) 
			{
			    BidAd ad = ads.get(0);
			    if (ad.isReady()) 
			    {
	                ad.show(act, loc);
			    }
			}
			else 
			{
                List<BidAd> readyAds = new ArrayList<BidAd>();
                for (int i = 0; i < len; i++) 
                {
                    BidAd item = ads.get(i);
                    if (item.isReady()) 
                    {
                        readyAds.add(item);
                    }
                }
                
                if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication())) 
                {
                	for (BidAd ad : readyAds)
                	{
                	    String msg = XorCodec.decode(new byte[] {}, "")
                	    		+ad.getName()
                	    		+XorCodec.decode(new byte[] {}, "")+ad.getPrice();
                	}
                }
                
                // Linear scan for the highest price. The strict less-than keeps the earlier ad on
                // ties, so with ready prices 2.0, 5.0, 5.0 the ad at index 1 is shown.
                if (readyAds.size() > 1)
                {
                    BidAd best = readyAds.get(0);
                    for (int i = 1; i < readyAds.size(); i++) 
                    {
                        BidAd item = readyAds.get(i);

                        if (best.getPrice() < item.getPrice()) 
                        {
                            best = item;
                        }
                    }
                    
                    best.show(act, loc);
                } 
                else if (readyAds.size() == 1) 
                {
                    BidAd ad = readyAds.get(0);
                    ad.show(act, loc);
                }
			}
		}
	}
	
	/**
	 * Passes the price straight to AdManager2 and leaves this class's list untouched.
	 */
	public void reportPrice(double price, String loc) 
	{
		AdManager2.getInstance().notifyBid(price, loc);
	}

    /**
     * Same as reportPrice, but also forwards an integer code.
     */
    public void reportPriceRanked(double price, String loc, int code) 
    {
        AdManager2.getInstance().notifyBidWithCode(price, loc, code);
    }

    public void showAd(Activity act, String loc) 
	{
		this.showBestAd(act, loc);
	}

    public void loadFromParams(Map<String, String> params) 
    {
        ads.clear();
        
    	String adType1 = params.get(XorCodec.decode(new byte[] {}, ""));
    	String adParam1 = params.get(XorCodec.decode(new byte[] {}, ""));

    	String adType2 = params.get(XorCodec.decode(new byte[] {}, ""));
    	String adParam2 = params.get(XorCodec.decode(new byte[] {}, ""));
    	String adExtra2 = params.get(XorCodec.decode(new byte[] {}, ""));
 
    	// Because && binds tighter than ||, this holds when the first type and parameter are both
    	// non-empty, or when the second type, parameter and extra are all non-empty. In either
    	// case exactly one SdkAd is added, and none of these values is passed to it.
    	if (!TextUtils.isEmpty(adType1) && !TextUtils.isEmpty(adParam1)
                || !TextUtils.isEmpty(adType2) && !TextUtils.isEmpty(adParam2) && !TextUtils.isEmpty(adExtra2)) 
    	{
            BidAd ad = new SdkAd(SdkAccessor.getApplication(), XorCodec.decode(new byte[] {}, ""));
    		
    		ad.setAdListener(internalListener);
    		ads.add(ad);
    	}
    }
    
    /**
     * Besides storing the field, it gives the same listener to both other managers.
     */
    public void setListener(AdListener listener) 
	{
    	this.listener = listener;
    	
    	// 同时为两个广告管理器设置监听器
    	RewardedAdManager.getInstance().setListener(listener);
    	AdManager2.getInstance().setListener(listener);
	}
	
    /**
     * Makes the same choice as showBestAd but returns the price instead of showing. It returns 0
     * when the list is empty or no ad is ready, so that result looks the same as a ready ad priced
     * at 0.
     */
    public double getBestPrice() 
    {
    	double ret = 0;
    	
        if (ads != null && ads.size() > 0) 
        {
            int len = ads.size();

            if (len == 1) 
            {
                BidAd ad = ads.get(0);
                if (ad.isReady()) 
                {
                	ret = ad.getPrice();
                }
            }
            else 
            {
                List<BidAd> readyAds = new ArrayList<BidAd>();
                for (int i = 0; i < len; i++) 
                {
                    BidAd item = ads.get(i);
                    if (item.isReady()) 
                    {
                        readyAds.add(item);
                    }
                }
                
                if (readyAds.size() > 1)
                {
                    BidAd best = readyAds.get(0);
                    for (int i = 1; i < readyAds.size(); i++) 
                    {
                        BidAd item = readyAds.get(i);

                        if (best.getPrice() < item.getPrice()) 
                        {
                            best = item;
                        }
                    }
                    
                    ret = best.getPrice();
                } 
                else if (readyAds.size() == 1) 
                {
                    BidAd ad = readyAds.get(0);
                    ret = ad.getPrice();
                }
            }
        }
    	
		return ret;
	}
    
    /**
     * True as soon as any entry is an SdkAd, whether or not it is ready.
     */
    public boolean hasSdkAd() 
    {
    	boolean ret = false;
    	
		if (ads != null && ads.size() > 0) 
		{
			for (BidAd item : ads) 
			{
				if (item instanceof SdkAd) 
				{
					ret = true;
					break;
				}
			}
		}
    	
		return ret;
	}

    public AdListener getListener() 
	{
		return listener;
	}

    /**
     * Clears the WaterfallManager items, but not this list, so repeated calls append several
     * default ads.
     */
    public void addDefaultAd() 
    {
    	WaterfallManager.getInstance().clearItems();
    	
        BidAd ad = new DefaultAd(AppState.getApplication(), XorCodec.decode(new byte[] {}, ""));
        ad.setAdListener(internalListener);
        ads.add(ad);
    }

	/**
	 * True when at least one ad reports ready. Unlike showBestAd, it ignores price.
	 */
	public boolean hasReadyAd() 
	{
		boolean ret = false;
		
		if (ads != null && ads.size() > 0) 
		{
			for (int i = 0; i < ads.size(); i++) 
			{
				if (ads.get(i).isReady()) 
				{
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
}
