/*
 * Carries app and device descriptors, filled by one of three constructors of increasing length,
 * and turns them into a flat JSONObject in toJson. Each entry name comes from a XorCodec.decode
 * call. Fields a constructor does not take stay null, 0 or false. org.json drops a key whose put
 * value is null, so those entries are absent.
 */
package payload;

import org.json.JSONObject;

import com.miterix.fyber.common.log.ContextChecks;
import util.xor.XorCodec;

public class DeviceInfoPayload extends JsonPayload {

	String appId;
	String appVersion;
	String sdkVersion;
	String osVersion;
	String connectionType;
	String deviceModel;
	String countryCode;
	String carrier;
	String locale;
	/**
	 * This is passed to put as a double, which org.json rejects when it is NaN or infinite.
	 */
	double sampleRate;
	/**
	 * Only the two longer constructors set this, and only to true when ContextChecks.isDebug()
	 * returns true; otherwise it stays false.
	 */
	boolean debugEnabled;
	String networkType;
	String timeZone;

	public DeviceInfoPayload(String appId, String appVersion,
			String sdkVersion, String osVersion, String deviceModel,
			double sampleRate) {
		super();
		this.appId = appId;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
		this.osVersion = osVersion;

		this.deviceModel = deviceModel;
		this.sampleRate = sampleRate;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		// Entries are added in order inside one try. An exception on any put is printed, and the
		// returned object holds only the entries added before it.
		try {
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), appId);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), appVersion);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), sdkVersion);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), osVersion);

			jsonObject.put(XorCodec.decode(new byte[] {}, ""), deviceModel);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), sampleRate);

			jsonObject.put(XorCodec.decode(new byte[] {}, ""), countryCode);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), carrier);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), locale);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), networkType);

			jsonObject.put(XorCodec.decode(new byte[] {}, ""), connectionType);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), timeZone);

			
			// The debug entry is written only when debug mode holds at serialization time,
			// whatever debugEnabled holds.
			if (ContextChecks.isDebug()){
				jsonObject.put(XorCodec.decode(new byte[] {}, ""), debugEnabled);
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return jsonObject;
	}

	public DeviceInfoPayload(String appId, String appVersion,
			String sdkVersion, String osVersion, String deviceModel,
			double sampleRate, String countryCode, String carrier,
			String locale, String networkType) {
		super();
		this.appId = appId;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
		this.osVersion = osVersion;

		this.deviceModel = deviceModel;
		this.sampleRate = sampleRate;
		this.countryCode = countryCode;
		this.carrier = carrier;
		this.locale = locale;
		this.networkType = networkType;
		
		if (ContextChecks.isDebug()){
			debugEnabled = ContextChecks.isDebug();
		}
	}

	public DeviceInfoPayload(String appId, String appVersion,
			String sdkVersion, String osVersion, String deviceModel,
			double sampleRate, String countryCode, String carrier,
			String locale, String networkType, String connectionType,
			String timeZone) {
		super();
		this.appId = appId;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
		this.osVersion = osVersion;

		this.deviceModel = deviceModel;
		this.sampleRate = sampleRate;
		this.countryCode = countryCode;
		this.carrier = carrier;
		this.locale = locale;
		this.networkType = networkType;
		this.connectionType = connectionType;
		this.timeZone = timeZone;
		
		if (ContextChecks.isDebug()){
			debugEnabled = ContextChecks.isDebug();
		}
	}

}
