/*
 * Loads rewarded fullscreen ads in price order and keeps up to three loaded ones ready to show.
 * parseAds builds pendingAds, sorted from highest to lowest price, and starts loadNextBatch, which
 * loads them three at a time. Each load result goes through loadCallback to onBatchDone.
 * onBatchDone counts callbacks, and once a batch's count is reached while fewer than three ads are
 * ready, it starts the next batch. readyAds stays sorted and is capped at three, and showNextAd
 * takes its head. Closing an ad resets the batch counters and loads again from the start of
 * pendingAds.
 */
package app.ads4;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.adapter.FullscreenAdapterBase;
import ads.adapter.FullscreenLoadListener;
import adtypes.AdListener;
import adtypes.BidAd;
import fullscreen.FullscreenAd;
import app.config2.AppState;
import util.xor.XorCodec;

public class RewardedAdManager {

    private final String logTag = XorCodec.decode(new byte[] {}, "");
	
	private AdListener listener = null;
    /**
     * Passed into each FullscreenAd that parseAds builds, so setParams must run before parseAds
     * for the value to reach those ads.
     */
    private String placementId = null;
	private AdListener internalListener = null;
	/**
	 * Rebuilt by parseAds and sorted by price, highest first. Ads stay in it after they load.
	 */
	private List<FullscreenAdapterBase> pendingAds = new ArrayList<FullscreenAdapterBase>();
	/**
	 * Loaded ads, highest price first, holding at most maxReady entries after each onAdLoaded.
	 */
	private List<FullscreenAdapterBase> readyAds = new ArrayList<FullscreenAdapterBase>();
	/**
	 * Exclusive end of the last full window that loadNextBatch handed out, counted from index 0 of
	 * pendingAds.
	 */
	private int batchIndex = 0;
	
	// 最多同时缓存三个视频
	private final int maxReady = 3;
	
	// 同时载入三个
	private final int batchSize = 3;
	/**
	 * Load callbacks received since the last resetBatch, compared against batchIndex.
	 */
	private int callbackCount = 0;
	
	private static RewardedAdManager instance = null;
	
	private RewardedAdManager() 
	{
		internalListener = new AdListener()
		{

			@Override
			public void onClosed(BidAd ad) 
			{
				if (listener != null) 
				{
					listener.onAdClosed(ad);
				}
				
                // Restarts from index 0. Ads there that are already ready are counted through
                // onBatchDone instead of being reloaded.
                resetBatch();
                loadNextBatch();
			}

			@Override
			public void onLoadFailed(BidAd ad) 
			{
				if (listener != null) 
				{
					listener.onAdError(ad);
				}
			}

			@Override
			public void onOpened(BidAd ad) 
			{
				if (listener != null) 
				{
					listener.onAdShown(ad);
				}
			}

			@Override
			public void onShowFailed(BidAd ad) 
			{
				if (listener != null) 
				{
					listener.onAdShowFailed(ad);
				}
			}
			
		};

		loadCallback = new FullscreenLoadListener() 
		{

			@Override
			public void onAdLoaded(FullscreenAdapterBase ad) 
			{
				XorCodec.decode(new byte[] {}, "");

				String msg = XorCodec.decode(new byte[] {}, "");
				msg += ad.getName();
				msg += XorCodec.decode(new byte[] {}, "");
				msg += ad.getPrice();

				readyAds.add(ad);
				sortByPrice(readyAds);
				
				// When a fourth ad loads, the sort places it and the copy keeps the three highest
				// prices, dropping the lowest.
				if (readyAds.size() > maxReady) 
				{
					readyAds = new ArrayList<>(readyAds.subList(0, maxReady));
				}
		
				onBatchDone();
			}

			@Override
			public void onAdError(int code, String message) 
			{
				XorCodec.decode(new byte[] {}, "");
				String msg = XorCodec.decode(new byte[] {}, "")+code+XorCodec.decode(new byte[] {}, "")+message;
				
				// A failed load still counts toward the batch, so the next batch can start.
				onBatchDone();
			}
			
		};
	}
	
	private void onBatchDone() 
	{
		// 本批回调全部返回且缓存未满时，加载下一批
		callbackCount++;
        // Example with seven pending ads: the first call loads 0 to 2 and sets batchIndex to 3.
        // The third callback matches and loads 3 to 5, and the sixth loads ad 6 and resets the
        // counters.
        if (callbackCount == batchIndex) 
        {
			if (readyAds.size() < maxReady) 
			{
                loadNextBatch();
			}
        }
	}
	
	private void sortByPrice(List<FullscreenAdapterBase> ads) 
	{
		// 如果广告列表为空，直接跳出，防止发生空指针异常
		if (ads == null || ads.size() <= 0)
		{
			return;
		}

		// 对本地缓存的广告进行排序，价格由高到低排列
		Collections.sort(ads, new Comparator<FullscreenAdapterBase>() 
		{

			@Override
			public int compare(FullscreenAdapterBase ad1, FullscreenAdapterBase ad2) 
			{
				// The result is negative when ad1 is pricier, which puts it first. Equal prices
				// return 0, and Collections.sort is stable, so those keep their parsed order.
				double value = ad2.getPrice() - ad1.getPrice();
				int ret = 0;
				if (value < 0) 
				{
					ret = -1;
				}
				else if (value > 0) 
				{
					ret = 1;
				}
				
				return ret;
			}
			
		});
	}
	
	/**
	 * Field initializers run before the constructor body, so the constructor's assignment replaces
	 * this null.
	 */
	private FullscreenLoadListener loadCallback = null;
	
	public static RewardedAdManager getInstance() 
	{
		if (instance == null) 
		{
			synchronized (RewardedAdManager.class) 
			{
				if (instance == null) 
				{
					instance = new RewardedAdManager();
				}
			}
		}
		
		return instance;
	}
	
	private void resetBatch() 
	{
	    batchIndex = 0;
        callbackCount = 0;
	}
	
	/**
	 * Shows the highest-priced ready ad and removes it, and does nothing when none is ready.
	 * Loading a replacement happens only when the ad closes.
	 */
	public void showNextAd(Activity act, String loc) 
	{
        if (readyAds.size() > 0) 
        {
            FullscreenAdapterBase ad = readyAds.get(0);
            ad.show(act, loc);
            
            readyAds.remove(ad);
        }
    }

    public void setParams(Map<String, String> params) 
    {
        if (params != null) 
        {
        	placementId = params.get(XorCodec.decode(new byte[] {}, ""));
        }
    }

    public void setListener(AdListener listener) 
	{
		this.listener = listener;
	}
	
	public void parseAds(JSONArray array) 
	{
		XorCodec.decode(new byte[] {}, "");
    	
    	try 
    	{

        	pendingAds.clear();
        	
        	for (int i = 0; i < array.length(); i++) 
        	{
    			FullscreenAd item = null;
    			
    			JSONObject object = array.optJSONObject(i);
    			// The casts to String and Double.parseDouble throw on unexpected values. The catch
    			// below then stops parsing, leaving pendingAds with the entries read so far and
    			// skipping the sort and loadNextBatch.
    			String name = (String) object.opt(XorCodec.decode(new byte[] {}, ""));
    			
    			Object objPrice = object.opt(XorCodec.decode(new byte[] {}, ""));
    			
    			double price = 0;
    			if (objPrice != null) 
    			{
    				String strPrice = objPrice.toString();
    				price = Double.parseDouble(strPrice);
    			}
    			
    			String type = (String) object.opt(XorCodec.decode(new byte[] {}, ""));
    			
    			// Only entries whose type equals the fixed value become ads. Any other entry
    			// leaves item null and is dropped.
    			if (XorCodec.decode(new byte[] {}, "").equals(type))
    			{
    				item = new FullscreenAd(AppState.getApplication(), type, placementId, name, price);
    			}
    			
    			if (item != null) 
    			{
    				item.setAdListener(internalListener);
    				item.setListener(loadCallback);
    				pendingAds.add(item);
    			}

    			String msg = XorCodec.decode(new byte[] {}, "")+(type)+XorCodec.decode(new byte[] {}, "")+name+XorCodec.decode(new byte[] {}, "") + price;
        	}
        	
        	sortByPrice(pendingAds);
        	loadNextBatch();
        	
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
	}
	
	/**
	 * The head of readyAds has the highest price because the list is kept sorted. The method
	 * returns 0 when the list is empty.
	 */
	public double getTopPrice() 
	{
		double ret = 0;
		
		if (readyAds != null && readyAds.size() > 0) 
		{
			FullscreenAdapterBase item = readyAds.get(0);
			ret = item.getPrice();
		}
		
		return ret;
	}

	public boolean hasReadyAds() 
	{
	    return readyAds.size() > 0;
	}
	
	public boolean hasPendingAds() 
	{
		return pendingAds.size() > 0;
	}

    public void loadNextBatch() 
    {
		if (pendingAds == null || pendingAds.size() <= 0) 
		{
		    return;
		}
		
		// When more ads remain beyond the next window, batchIndex advances by three and that
		// window loads. Ads already ready there report to onBatchDone at once.
		if (pendingAds.size() > batchIndex + batchSize) 
		{
			// 更新loaded索引
            batchIndex += batchSize;
			for (int i = batchIndex - batchSize; i < batchIndex; i++) 
			{
				FullscreenAdapterBase item = pendingAds.get(i);
				if (!item.isReady()) 
				{
					item.load();
				}
				else
				{
					onBatchDone();
				}
			}
		}
		else 
		{
			// Final partial window: every remaining ad that is not ready is loaded, and the
			// counters reset so a later call starts again from index 0.
			for (int i = batchIndex; i < pendingAds.size(); i++) 
			{
                FullscreenAdapterBase item = pendingAds.get(i);
                if (!item.isReady()) 
                {
                    item.load();
                }
			}
			
			// 本批载入完毕。
			resetBatch();
		}
    }
    
}
