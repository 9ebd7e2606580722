/*
 * Creates the module-install API client for the GMS client framework by calling the zaz
 * constructor reflectively, passing context, looper, client settings and both connection listeners
 * in that order.
 */
package moduleinstall;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

import java.lang.reflect.Constructor;

public final class InstallClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options argument obj is ignored and never reaches the client.
        // The served client's constructor is package-private, so it is reached reflectively.
        try {
            // The parameter types must match the declared constructor exactly, or the lookup fails
            // with NoSuchMethodException at run time.
            Constructor<zaz> constructor = zaz.class.getDeclaredConstructor(Context.class, Looper.class, ClientSettings.class, ConnectionCallbacks.class, OnConnectionFailedListener.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown by the constructor itself,
            // becomes an unchecked IllegalStateException carrying the original as its cause.
            throw new IllegalStateException(e);
        }
    }
}
