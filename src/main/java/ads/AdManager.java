/*
 * Holds one shared AdManager that starts the AnyThink SDK and then attaches the user id from
 * SettingsReader as a custom map. When no id is available yet, a static Runnable polls for it on
 * the main handler every 2000 ms until the id appears or the retry counter reaches its cap. In
 * debuggable builds init also turns on SDK network logging and integration checking.
 */
package ads;

import android.app.Application;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.miterix.fyber.common.log.SettingsReader;

import java.util.HashMap;
import java.util.Map;

import app.config2.AppState;
import util.xor.XorCodec;

public class AdManager {
    private static AdManager instance = null;

    private AdManager() {

    }
    public static AdManager getInstance() {// 获取单例对象
        if (instance == null) {
            synchronized (AdManager.class) {// 加入同步锁
                if (instance == null) {
                    instance = new AdManager();// 当instance为null的时候，创建AdManager并赋值给instance
                }
            }
        }
        return instance;
    }
    private static final String sdkKey= XorCodec.decode(new byte[]{}, "");
    private static int retryCount = 0;

    /**
     * The appId and sdkKey parameters go straight to ATSDK.init; the static sdkKey field is not
     * read here.
     */
    public  void init(Application application, String appId, String sdkKey){
        ATSDK.init(application,appId,sdkKey);
        String userId = SettingsReader.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            XorCodec.decode(new byte[]{}, "");
            Map<String, Object> custom = new HashMap<>();
            custom.put(XorCodec.decode(new byte[]{}, ""),userId );
            ATSDK.initCustomMap(custom);
        }else{
            // An empty or null id is polled for later instead of blocking; retryRunnable keeps
            // reposting itself while the id stays empty.
            AppState.getMainHandler().postDelayed(retryRunnable,2000);
        }

        if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(application)) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(application);
        }


    }

    static int getRetryCount() {
        return retryCount;
    }

    // 每2秒重试读取一次，达到次数上限后放弃
    private  static  final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is static and never reset. The first run makes it 1 and the eighth returns
            // at once, so there are at most seven reads, about 2 to 14 seconds after the first
            // post.
            retryCount++;
            if (getRetryCount() >= 8) {
                return;
            }
            String userId = SettingsReader.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                Map<String, Object> custom = new HashMap<>();
                custom.put(XorCodec.decode(new byte[]{}, ""), userId);
                ATSDK.initCustomMap(custom);
            } else {
                AppState.getMainHandler().postDelayed(this, 2000);
            }
        }
    };
}
