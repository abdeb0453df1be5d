// Stand-in for the game engine's store of ad settings (part of the host engine, not rebuilt here):
// it keeps each value it is handed under its key.
package setup;

import java.util.HashMap;
import java.util.Map;

import ads.bridge.BasePrefs;

public class SetupCallback extends BasePrefs {
    public final Map<String, String> values = new HashMap<>();

    @Override
    protected boolean write(String key, String value) {
        values.put(key, value);
        return true;
    }
}
