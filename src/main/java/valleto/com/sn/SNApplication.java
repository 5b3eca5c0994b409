/*
 * Application class whose startup adds nothing beyond MultiDexApplication's own onCreate.
 */
package valleto.com.sn;

import android.support.multidex.MultiDexApplication;

public class SNApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
