/*
 * Eagerly created singleton whose reset and JSON callbacks accept any input and do nothing, so
 * callers can invoke them without effect.
 */
package app.ads4;

import org.json.JSONArray;

import util.xor.XorCodec;

public class StubManager {

    private static final StubManager instance = new StubManager();
    private final String logTag = XorCodec.decode(new byte[]{}, "");

    public static StubManager getInstance() {

        return instance;
    }

    public void reset() {

    }

    public void onConfigLoaded(JSONArray array) {

    }

    public void onDataReceived(JSONArray array) {

    }
}
