/*
 * Serializes a key plus a map copied into a nested JSONObject, with entry names from
 * XorCodec.decode. A null map leaves only the key entry.
 */
package payload;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import util.xor.XorCodec;

public class MapPayload extends JsonPayload {
	String key;
	Map<String, Object> values = null;


	public MapPayload(String key, Map<String, Object> values) {
		super();
		this.key = key;
		this.values = values;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put(XorCodec.decode(new byte[] {}, ""), key);
			if (values != null) {
				JSONObject valuesObject= new JSONObject();
				Iterator<Entry<String, Object>> iter = values.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Entry<String, Object> entry = iter.next();
					try {
						// Each map entry has its own try, so one rejected entry, such as a
						// non-finite Double, is printed and skipped while the rest are still
						// copied.
						valuesObject.put(entry.getKey(), entry.getValue());
					} catch (Exception e) {

						e.printStackTrace();
					}
				}

				jsonObject.put(XorCodec.decode(new byte[] {}, ""),
						valuesObject);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

}
