/*
 * Abstract base; subclasses build their JSON form in toJson.
 */
package payload;

import org.json.JSONObject;

public abstract class JsonPayload {
	
	abstract public JSONObject toJson();
}
