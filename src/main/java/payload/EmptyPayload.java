package payload;

import org.json.JSONObject;

/**
 * Payload without content; {@link #toJson()} returns null.
 */
public class EmptyPayload extends JsonPayload {

	@Override
	public JSONObject toJson() {
		return null;
	}

}
