/*
 * Keeps process-wide SDK settings in a single eagerly created instance. refreshConfig first
 * reloads a stored JSON object of overrides. It then writes built-in defaults into the inner
 * Settings holder. It replaces the app key, publish key, extras and adjust token with override
 * values only when SdkSettings reports support and the overrides pass hasValidOverrides. The
 * public getters read straight from Settings, so they reflect the last refreshConfig call, and the
 * String getters return null before the first one.
 */
package app.config3;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.config2.AppState;
import app.config2.SdkConstants;
import app.config2.SdkSettings;
import app.device.AppUtils;
import util.xor.XorCodec;

public class AppConfig {
	/**
	 * Built when the class loads, so the key-name fields below are decoded once and shared by
	 * every caller.
	 */
	private static final AppConfig instance = new AppConfig();
	private final String versionKey;
	private final String appKeyName;
	private final String adjustTokenName;
	private final String publishKeyName;
	private final String requiredKey;
	/**
	 * Starts as an empty map and is replaced only by a non-empty parsed map, so a failed or empty
	 * load keeps whatever was loaded before.
	 */
	private Map<String, String> overrides;
	private Settings settings;
	
	private AppConfig() {
		overrides = new HashMap<String, String>();
		settings = new Settings();
		versionKey = XorCodec.decode(new byte[]{}
		,"");
		appKeyName = XorCodec.decode(new byte[]{}
		,"");
		adjustTokenName = XorCodec.decode(new byte[]{}
		,"");
		publishKeyName = XorCodec.decode(new byte[]{}
		,"");
		requiredKey = XorCodec.decode(new byte[]{}
		,"");
	}
	
	/**
	 * Returns null for blank input or when parsing throws, after printing the stack trace;
	 * otherwise returns a new map of each non-empty key to its string value, skipping values equal
	 * to the decoded marker.
	 */
	private Map<String, String> parseJsonMap(String jsonString) {
		if(TextUtils.isEmpty(jsonString))
			return null;
		
		try
		{
			JSONObject jsonObject = new JSONObject(jsonString);
			Map<String, String> newMap = new HashMap<String, String>();
			
			Iterator<String> iterator = jsonObject.keys();
			while(iterator.hasNext()) {
				String key = iterator.next();

				if(TextUtils.isEmpty(key))
					continue;
				
				String value = jsonObject.has(key)?jsonObject.getString(key):"";
				if(TextUtils.equals(value, XorCodec.decode(new byte[]{}
				,"")))
					continue;
				
				newMap.put(key, value);
			}
			return newMap;
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
		
	private boolean isDebuggable()
	{
		// Tests the FLAG_DEBUGGABLE bit of the application's flags.
		return ((AppState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
	
	private void loadOverrides() {
		try
		{
			String jsonString = AppUtils.getEncodedString(AppState.getApplication(), XorCodec.decode(new byte[]{}
		,""), "");
			if(TextUtils.isEmpty(jsonString))
				return;

			Map<String, String> newMap = parseJsonMap(jsonString);
			
			// An unparseable or empty result leaves the current overrides untouched instead of
			// clearing them.
			if(newMap == null || newMap.isEmpty()) {
				return;
			}
			
			overrides = newMap;			
		} catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public static AppConfig getInstance() {
		return instance;
	}
	
	/**
	 * Requires a non-empty stored string and non-empty entries for both the app key and the
	 * required key. The publish key and adjust token are not checked, so refreshConfig may later
	 * set them to null.
	 */
	private boolean hasValidOverrides() {
		String savedValue = AppUtils.getEncodedString(AppState.getApplication(), XorCodec.decode(new byte[]{}
		,""), "");

		if(TextUtils.isEmpty(savedValue))
			return false;
		
		String appKey = overrides.get(appKeyName);
		if(TextUtils.isEmpty(appKey))
			return false;

		String requiredValue = overrides.get(requiredKey);
		if(TextUtils.isEmpty(requiredValue))
			return false;
		
		return true;
	}

    public String[] getTags()
	{
		return settings.getTags();
	}

	public String getAppKey()
	{
		return settings.getAppKey();
	}

	public String getAdjustToken()
	{
		return settings.getAdjustToken();
	}

	/**
	 * Null or empty tokens are ignored, unlike saveToken below, which writes any value, null
	 * included.
	 */
	public void saveTokenIfPresent(String token)
	{
		if(TextUtils.isEmpty(token))
			return;
		
		AppUtils.saveEncodedString(AppState.getApplication(), XorCodec.decode(new byte[]{}
		,""), token);
	}

	public String getPlatform()
	{
		return settings.getPlatform();
	}

	public Map<String, String> getExtras()
	{
		return settings.getExtras();
	}

	public void saveToken(String token)
	{
		AppUtils.saveEncodedString(AppState.getApplication(), XorCodec.decode(new byte[]{}
		,""), token);
	}

	public String getRegion()
	{
		return settings.getRegion();
	}
	
	public String getPublishKey() {
		return settings.getPublishKey();
	}
	
	public void refreshConfig()
	{
		// Overrides are loaded before the defaults are written, so the check at the branch below
		// sees the freshly stored data.
		loadOverrides();

		// Defaults; replaced by the stored overrides when those are enabled and complete.
		settings.setRegion(XorCodec.decode(new byte[]{}
		,""));
		settings.setPlatform(XorCodec.decode(new byte[]{}
		,""));
		// Stores the SdkConstants array reference itself, so getTags hands callers that same
		// array.
		settings.setTags(SdkConstants.fallbackHosts);
		XorCodec.decode(new byte[]{}
		,"");
		settings.setPublishKey(XorCodec.decode(new byte[]{}
		,""));
		settings.setAdjustToken("");
		settings.setExtras(parseJsonMap(XorCodec.decode(new byte[]{}
		,"")));
		settings.setAppKey(XorCodec.decode(new byte[]{}
		,""));
		
		// Both conditions must hold; otherwise the defaults written above stay in effect.
		if(SdkSettings.isSupported() && hasValidOverrides())
		{
			XorCodec.decode(new byte[]{}
			,"");
			
			String appKey = overrides.get(appKeyName);
			// An empty override keeps the default app key written above.
			if(!TextUtils.isEmpty(appKey))
				settings.setAppKey(appKey);

			settings.setPublishKey(overrides.get(publishKeyName));
			// Extras becomes the whole overrides map, including the app key and required entries.
			// A later loadOverrides assigns a new map, so this reference changes only on the next
			// refresh.
			settings.setExtras(overrides);
			settings.setAdjustToken(overrides.get(adjustTokenName));
		}

		if(isDebuggable())
		{
			@SuppressWarnings("unused")
			String config = XorCodec.decode(new byte[]{}
			,"") + settings.toDebugString();
		}
	}

	/**
	 * Plain mutable holder with no validation; refreshConfig is its only writer here.
	 */
	private class Settings
	{
		
		private String appKey;
		private String publishKey;
		private String adjustToken;
		private String region;
		private String platform;
		private Map<String, String> extras;
		private String[] tags;

		/**
		 * Joins decoded labels with each field's value; null fields appear as "null" and tags are
		 * printed via Arrays.toString.
		 */
		public String toDebugString()
		{
			return XorCodec.decode(new byte[]{}
			,"") + appKey + "" + XorCodec.decode(new byte[]{}
			,"") + publishKey + "" + XorCodec.decode(new byte[]{}
			,"") + adjustToken + "" + XorCodec.decode(new byte[]{}
			,"") + extras + XorCodec.decode(new byte[]{}
			,"") + Arrays.toString(tags) + XorCodec.decode(new byte[]{}
			,"") + region + "" + XorCodec.decode(new byte[]{}
			,"") + platform + "";
		}

		public String getAppKey()
		{
			return appKey;
		}

		public void setAppKey(String appKey)
		{
			this.appKey = appKey;
		}

		public void setExtras(Map<String, String> extras)
		{
			this.extras = extras;
		}

		public void setTags(String[] tags)
		{
			this.tags = tags;
		}

		public String getAdjustToken()
		{
			return adjustToken;
		}

		public void setPlatform(String platform)
		{
			this.platform = platform;
		}

		public String getPlatform()
		{
			return platform;
		}

		public void setRegion(String region)
		{
			this.region = region;
		}

		public Map<String, String> getExtras()
		{
			return this.extras;
		}

		public void setAdjustToken(String adjustToken)
		{
			this.adjustToken = adjustToken;
		}

		public String getRegion()
		{
			return region;
		}
		
		public void setPublishKey(String publishKey) {
			this.publishKey = publishKey;
		}
		
		public String getPublishKey() { return this.publishKey; }

		public String[] getTags()
		{
			return this.tags;
		}

	}
}
