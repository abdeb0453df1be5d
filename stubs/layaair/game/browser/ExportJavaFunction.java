// Stand-in for the LayaAir engine's bridge back into the game's JS (a host engine, not rebuilt
// here): there is no JS engine, so each call back is recorded where a test can read it.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<String> calls = new ArrayList<>();

    public static void CallBackToJS(Object target, String method, Object value) {
        calls.add(target + "." + method + "(" + value + ")");
    }
}
