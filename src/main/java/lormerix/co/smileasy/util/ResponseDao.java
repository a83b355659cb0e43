/*
 * Pairs an org.json JSONObject with an arbitrary Object result. Both start null and are set
 * independently.
 */
package lormerix.co.smileasy.util;

import org.json.JSONObject;

public class ResponseDao {

	private JSONObject json;
	private Object object;

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
