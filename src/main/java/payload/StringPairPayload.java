/*
 * Stores a key and a string value in a new JSONObject under names from XorCodec.decode. A null
 * value leaves its entry out, and a JSONException is printed.
 */
package payload;

import org.json.JSONException;
import org.json.JSONObject;

import util.xor.XorCodec;

public class StringPairPayload extends JsonPayload{

	String key;
	String value;
	
	
	public StringPairPayload(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}


	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), key);
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), value);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonObject;
	}

}
