/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the state of one ad load that app.flow.LambdaCollector kind 1 maps a
 * load result with: its trace timings (h), its response-info source (e) and its failure listener (j).
 */
package ads_mobile_sdk;

import android.os.Bundle;

public final class qc1 {
    public final Trace h = new Trace();
    public final Info e = new Info();
    public final FailureListener j = new FailureListener();

    /** Trace timings of a load: the step times (c) and the extra marks (d). */
    public static final class Trace {
        public final Timing c = new Timing();
        public final Marks d = new Marks();
    }

    public static final class Timing {
        public long a;
        public long b_4;
        public long c;
        public long d;
        public long e;
        public long f;
        public long h;
    }

    public static final class Marks {
        public long b_4;
        public long c;
    }

    /** The adapter that served the ad (e), the response id (b) and the loaded adapters (f). */
    public static final class Info {
        public Adapter e;
        public String b;
        public Object f;

        /** Extras of the response for the given source; the placeholder ad has none. */
        public Bundle a(Object source) {
            return new Bundle();
        }

        /** Response info of a failed load. */
        public y6.y_2 a() {
            return new y6.y_2(e != null ? e.b() : null, b, new Bundle(), e, f);
        }
    }

    public static final class Adapter {
        public final String a;

        public Adapter(String className) {
            this.a = className;
        }

        public String b() {
            return a;
        }
    }

    /** Keeps the last failure and its response info. */
    public static final class FailureListener {
        public av0 a;
        public y6.y_2 b;

        public void a(av0 failure, y6.y_2 info) {
            this.a = failure;
            this.b = info;
        }
    }
}
