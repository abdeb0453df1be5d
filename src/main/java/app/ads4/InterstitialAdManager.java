/*
 * Manages an ordered waterfall of interstitial ads rebuilt from a JSON array, and shows the first
 * ad in list order that can be shown. loadAds clears the list and turns each entry of the accepted
 * type into a CachedAd with its price level and price. Once the SDK reports ready, loadAds also
 * prepares every ad. showAd walks the list and shows the first showable ad. When it finds an ad
 * without a usable cache, it reloads every ad and sets needsRefresh, which makes the internal
 * listener reload all ads again when the next ad opens, right after forwarding that event.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.config2.AppState;
import cached.CachedAd;
import util.xor.XorCodec;

public class InterstitialAdManager {
	
	private final String logTag = XorCodec.decode(new byte[] {}, "");
	
	private WaterfallListener listener = null;
	private WaterfallListener internalListener = null;
	
	/**
	 * Set only by showAd when it met an ad without a cache, and reset to false on each showAd call
	 * with a non-empty list. reloadIfNeeded reads it.
	 */
	private boolean needsRefresh = false; 
	private List<WaterfallAd> ads = null;
	
	private static InterstitialAdManager instance = null;
	
	private InterstitialAdManager() 
	{
		ads = new ArrayList<WaterfallAd>();
		
		internalListener = new WaterfallListener() 
		{

			@Override
			public void onClosed(WaterfallAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdClosed(ad);
				}
			}

			@Override
			public void onLoadFailed(WaterfallAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdError(ad);
				}
			}
			
			@Override
			public void onOpened(WaterfallAd ad) 
			{
				if (getListener() != null) 
				{
					getListener().onAdShown(ad);
				}
				
                // 在这时候统一做个广告刷新
                reloadIfNeeded();
			}

		};
	}
	
	/**
	 * Reloads every ad in list order, but only while needsRefresh is true. It runs after each
	 * opened ad.
	 */
	private void reloadIfNeeded() 
	{
        if (needsRefresh) 
        {
            if (ads != null && ads.size() > 0) 
            {
                int len = ads.size();
                for (int i = 0; i < len; i++) 
                {
                    WaterfallAd item = ads.get(i);
                    item.reload();
                }
            }
        }
    }
	
	/**
	 * Creates the single instance on the first call and returns it afterwards.
	 */
	public static InterstitialAdManager getInstance() 
	{
		if (instance == null) 
		{
				if (instance == null) 
				{
					instance = new InterstitialAdManager();
				}
		}
		
		return instance;
	}
	
	private boolean isSdkReady() 
	{
	    return AppState.isSdkReady();
	}
	
	/**
	 * Example: with three ads, the first idle and not showable and the second showable, the first
	 * sets hasNoCache and the second is shown. All three are then reloaded and flagged for reload.
	 */
	public void showAd(Activity act, String loc) 
	{
		if (ads != null && ads.size() > 0) 
		{
			int len = ads.size();
			boolean shown = false;
			boolean hasNoCache = false;
			for (int i = 0; i < len; i++) 
			{
				WaterfallAd item = ads.get(i);
				// A non-showable ad marks the cache as missing unless it is still loading. A
				// loading ad counts only when it is the last one, so no later ad remains to try.
				if (!item.isShowable(false)) 
				{
					if (item.isLoading(false)) 
					{
						if (i == len-1) 
						{
							hasNoCache = true;
						}
					}
					else 
					{
						hasNoCache = true;
					}
	
					continue;
				}
				
				// An expired ad is still shown. Expiry marks the cache as missing only for the
				// last ad.
				if (item.isExpired(false)) 
				{
					if (i == len-1) 
					{
						hasNoCache = true;
					}
				}
				
				item.show(act, loc);
	            shown = true;
				break;
			}
			
			if (!shown) 
			{
	            String msg = XorCodec.decode(new byte[] {}, "");
			}
	
			needsRefresh = false;
			if (hasNoCache) 
			{
	            needsRefresh = true;
	            // 前者无缓存的情况下，重新预载所有广告
				for (int i = 0; i < len; i++) 
				{
					WaterfallAd item = ads.get(i);
					item.reload();
					item.setNeedsReload(true);
				}
			}
		}
	}

	public void setListener(WaterfallListener listener) 
	{
		this.listener = listener;
	}
	
    /**
     * Rebuilds the list from the array. A null or empty array, or any exception while parsing,
     * leaves the list empty.
     */
    public void loadAds(JSONArray array) 
    {
    	XorCodec.decode(new byte[] {}, "");
    	
		try 
		{
		    if (array != null && array.length() > 0) 
		    {
		    	// 有广告，清空缓存
		    	ads.clear();
		    	
		        for (int i = 0; i < array.length(); i++) 
		        {
		        	JSONObject item = array.optJSONObject(i);
		        	
		        	String type = XorCodec.decode(new byte[] {}, "");
		        	
		            // Both stay -1 when the field is absent or cannot be parsed, so one bad entry
		            // does not stop the others.
		            int priceLevel = -1;
		        	int price = -1;
		        	
		        	// 单条字段解析失败时按-1处理，不影响其他广告
		        	try 
		        	{
			            Object objType = item.opt(XorCodec.decode(new byte[] {}, ""));
			            if (objType != null) 
			            {
			                type = objType.toString();
			            }
			        	
			        	Object objPriceLevel = item.opt(XorCodec.decode(new byte[] {}, ""));
			        	if (objPriceLevel != null) 
			        	{
			        		try 
			        		{
			        			// The value is parsed as a double and then truncated toward zero,
			        			// so "3.9" becomes 3 and "abc" becomes -1.
			        			priceLevel = (int) Double.parseDouble(objPriceLevel.toString());
			        		}
			        		catch (Exception e) 
			        		{
			        			priceLevel = -1;
			        		}
			        	}
			        	
			        	Object objPrice = item.opt(XorCodec.decode(new byte[] {}, ""));
			        	if (objPrice != null) 
			        	{
			        		try 
			        		{
			        			price = (int) Double.parseDouble(objPrice.toString());
			        		}
			        		catch (Exception e) 
			        		{
			        			price = -1;
			        		}
			        	}
			        	
			        	String adDesc = XorCodec.decode(new byte[] {}, "") + (type) 
			        			+ XorCodec.decode(new byte[] {}, "")+priceLevel
			        			+ XorCodec.decode(new byte[] {}, "")+price;
		        	}
		        	catch (Exception e) 
		        	{
		        		price = -1;
		        	}
		        	
		            // Entries whose type does not equal the fixed value are skipped. Each accepted
		            // entry gets the shared internalListener.
		            if (TextUtils.equals(type, XorCodec.decode(new byte[] {}, "")))
		            {
		            	CachedAd ad = new CachedAd(AppState.getApplication(), type);
		            	ad.setPriceLevel(priceLevel);
		            	ad.setPrice(price);
		        		ad.setAdListener(internalListener);
		        		ads.add(ad);
		            }
		        }
		    }
		    else 
		    {
		    	// 无广告，清空缓存
		    	ads.clear();
		    }
		}
		catch (Exception ex) 
		{
	    	// 发生异常，清空缓存
	    	ads.clear();
		}
		
        // 在这时候统一做个广告准备
        if (this.isSdkReady()) 
        {
            // If the SDK is not ready, the list is filled but its ads are not prepared here.
            if (ads != null && ads.size() > 0) 
            {
                int len = ads.size();
                for (int i = 0; i < len; i++) 
                {
                    WaterfallAd item = ads.get(i);
                    item.prepare();
                }
            }
        }
    }
    
	/**
	 * The loc argument is not used. The method returns true at the first ready ad.
	 */
	public boolean hasReadyAd(String loc) 
	{
		boolean ret = false;
		
		if (ads != null && ads.size() > 0) 
		{
			for (int i = 0; i < ads.size(); i++) 
			{
				ret = ads.get(i).isReady();
				if (ret) 
				{
					break;
				}
			}
		}
		else 
		{
			ret = false;
		}
		
		return ret;
	}

	public WaterfallListener getListener() 
	{
		return listener;
	}

	/**
	 * Empties the list without changing needsRefresh or the listeners.
	 */
	public void clearAds() 
	{
		ads.clear();
	}
	
}
