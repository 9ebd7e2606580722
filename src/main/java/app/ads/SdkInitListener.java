/*
 * Bridges AppLovin SDK initialization to an InitCallback: initAppLovin registers this listener,
 * and when the SDK reports it is initialized the stored callback runs, whatever configuration came
 * back.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import callbacks.InitCallback;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final InitCallback callback;

    public SdkInitListener(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        callback.run();
    }
}
