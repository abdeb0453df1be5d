/*
 * Wraps a key and a nested JSONObject into one JSONObject, with entry names from XorCodec.decode.
 * A null value is skipped, leaving only the key entry, and exceptions are printed.
 */
package payload;

import org.json.JSONObject;

import util.xor.XorCodec;

public class JsonObjectPayload extends JsonPayload {
	String key;
	JSONObject value = null;
	

	public JsonObjectPayload(String key, JSONObject value) {
		super();
		this.key = key;
		this.value = value;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), key);
			if (value != null) {
				jsonObject.put(XorCodec.decode(new byte[] {}, ""), value);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

}
