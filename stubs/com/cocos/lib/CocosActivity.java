// Stand-in for the Cocos Creator engine's game activity (a host engine, not rebuilt here): a plain
// activity that shows nothing of its own.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
