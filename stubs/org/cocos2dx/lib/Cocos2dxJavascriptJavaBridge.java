// Stand-in for the Cocos2d-x engine's bridge to the game's JS: there is no JS engine here, so the
// strings it is given are recorded where a test can read them.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String value) {
        evaluated.add(value);
        return 0;
    }
}
