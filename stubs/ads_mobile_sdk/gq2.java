/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the full-screen loader module: builds the interstitial (jp2) or rewarded
 * (fq2) loader for the format in the graph.
 */
package ads_mobile_sdk;

import app.crypto.o1_2;

import javax.inject.Provider;

public final class gq2 implements Provider<Object> {
    private final ob1 format;

    public gq2(o1_2 loader, ah0 core, ob1 request, nj0 empty, o1_2 timing, o1_2 gate, nj0 base, ob1 format,
            o1_2 dispatch, ob1 flag, nj0 load, ab0 config, nj0 combined) {
        this.format = format;
    }

    public gq2(o1_2 loader, ah0 core, nj0 empty, o1_2 timing, o1_2 gate, nj0 base, ob1 format, o1_2 dispatch,
            ob1 flag, nj0 load, ob1 request, ab0 config, nj0 combined, int kind) {
        this.format = format;
    }

    @Override
    public Object get() {
        return format.get() == av2.REWARDED ? new fq2() : new jp2();
    }
}
