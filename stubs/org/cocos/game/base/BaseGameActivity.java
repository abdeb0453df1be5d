// Stand-in for the game template's base activity of the Cocos2d-x engine (a host engine).
package org.cocos.game.base;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseGameActivity extends Cocos2dxActivity {
}
