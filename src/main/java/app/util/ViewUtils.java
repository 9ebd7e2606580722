/*
 * Stateless static helpers with no shared fields, so the methods can be called in any order.
 * Several methods map small integer codes to names or to Android visibility values. Others sum a
 * base size from a library call with extra ints, and two decide whether crypto is allowed from
 * Tink's FIPS-only flag and, through reflection, Conscrypt. The rest build strings in
 * StringBuilders and pass them to JSON lookups or to log helpers.
 */
package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.c5_2;
import com.applovin.impl.m5;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.play_billing.zzfx;

import kotlin.jvm.internal.Intrinsics;

import checks.Checks;
import app.crypto.RegexBuilder;
import com.google.crypto.tink.config.internal.TinkFipsUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import okio.Path;

public abstract class ViewUtils {



    /**
     * Only a zero i2 triggers anything: null goes to Kotlin's parameter null check under the name
     * str, which throws; any nonzero value returns silently.
     */
    public static void checkArgument(int i2, String str) {
        if (i2 == 0) {
            Intrinsics.checkParameterIsNotNull(null, str);
        }
    }

    /**
     * The result is the value zzfx.zzy derives from i plus j and i2; int overflow wraps without
     * error.
     */
    public static int hashCombine3(int i, int j, int i2) {
        int base = zzfx.zzy(i);
        return base + j + i2;
    }

    /**
     * Codes 1 to 9 map to names; any other code executes throw null, which raises
     * NullPointerException.
     */
    public static String getAnchorName(int i) {
        switch (i) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Same sum as hashCombine3, but the base comes from zzpv.zzC.
     */
    public static int hashSum3Z(int i, int j, int i2) {
        int base = zzpv.zzC(i);
        return base + j + i2;
    }

    public static int hashSum4Z(int i, int j, int i2, int i3) {
        int base = zzfx.zzy(i);
        return base + j + i2 + i3;
    }

    /**
     * Unknown codes return the four-letter text "null", not a null reference.
     */
    public static String getJsonTokenName(int i) {
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    // State 0 detaches the view from its parent; 1, 2 and 3 make it visible, gone and invisible.
    public static final void applyVisibility(int i, View layoutView) {
        // Only states 0 to 3 do anything; the logging branches build strings and discard them.
        int state = RegexBuilder.ordinal(i);
        if (state != 0) {
            if (state == 1) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(layoutView);
                }
                layoutView.setVisibility(0);
                return;
            } else if (state == 2) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(layoutView);
                }
                layoutView.setVisibility(8);
                return;
            } else {
                // Any state above 3 returns without touching the view.
                if (state != 3) {
                    return;
                }
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(layoutView);
                }
                layoutView.setVisibility(4);
                return;
            }
        }
        // The parent is cast to ViewGroup, so a parent of another ViewParent type throws
        // ClassCastException; a view with no parent is left as it is.
        ViewGroup viewGroup = (ViewGroup) layoutView.getParent();
        if (viewGroup != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                layoutView.toString();
                viewGroup.toString();
            }
            viewGroup.removeView(layoutView);
        }
    }

    /**
     * Code 1 is allowed only when FIPS-only mode is off; any other code is also allowed when
     * Conscrypt reports a BoringSSL FIPS build. With FIPS-only on and no Conscrypt, both paths
     * return false.
     */
    public static boolean isCryptoAllowed(int i) {
        if (i != 1) {
            return isBoringSslFipsOk(i);
        }
        return isFipsDisabled(i);
    }

    /**
     * i is ignored.
     */
    public static final boolean isFipsDisabled(int i) {
        if (!TinkFipsUtil.useOnlyFips()) {
            return true;
        }
        return false;
    }

    /**
     * i is ignored, and outside FIPS-only mode the result is true without any Conscrypt check.
     */
    public static final boolean isBoringSslFipsOk(int i) {
        if (TinkFipsUtil.useOnlyFips()) {
            Boolean fipsBuild;
            try {
                // Reflection means Conscrypt need not be present; any failure to load, find or
                // invoke the method is logged and treated as not a FIPS build.
                Method method = Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", null);
                fipsBuild = (Boolean) method.invoke(null, null);
            } catch (Exception e) {
                Logger.getLogger(TinkFipsUtil.class.getName()).info("Conscrypt is not available or does not support checking for FIPS build.");
                fipsBuild = Boolean.FALSE;
            }
            if (!fipsBuild) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, f=5, f2=1, f3=2 and f4=3 give (5-1)*2+3 = 11.
     */
    public static float scaleOffset(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    /**
     * computeTagSize gives the protobuf byte size of the tag for field number i; field 1 needs one
     * byte, so hashSum3Y(1, 2, 3) returns 6.
     */
    public static int hashSum3Y(int i, int j, int i2) {
        int base = androidx.datastore.preferences.protobuf.CodedOutputStream.computeTagSize(i);
        return base + j + i2;
    }

    /**
     * The base is the varint byte length of i; for example, 300 needs two bytes, so hashSum4Y(300,
     * 1, 1, 1) returns 5.
     */
    public static int hashSum4Y(int i, int j, int i2, int i3) {
        int base = androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(i);
        return base + j + i2 + i3;
    }

    /**
     * A VISIBLE view with alpha 0 reports 4, the same code as INVISIBLE; every other case goes
     * through toVisibilityCode.
     */
    public static int getVisibilityState(View view) {
        return view.getAlpha() == 0.0f && view.getVisibility() == 0 ? 4 : toVisibilityCode(view.getVisibility());
    }

    /**
     * VISIBLE (0) maps to 2, INVISIBLE (4) to 4 and GONE (8) to 3; any other value throws
     * IllegalArgumentException.
     */
    public static int toVisibilityCode(int i) {
        if (i != 0) {
            if (i != 4) {
                if (i != 8) {
                    throw new IllegalArgumentException(RegexBuilder.appendNumber(i, "Unknown visibility "));
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    // Maps null to 1, true to 2 and false to 3.
    public static int toTriState(Boolean value) {
        if (value == null) {
            return 1;
        }
        if (value) {
            return 2;
        }
        return 3;
    }

    public static c5_2 createTimedEntry(String key, long value, TimeUnit unit) {

        // The duration is turned into milliseconds first, so 2 SECONDS becomes 2000.
        return c5_2.a(key, Long.valueOf(unit.toMillis(value)));
    }

    /**
     * index counts back from the end: 1 is the last element, while 0 or anything above the size
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int index, ArrayList list) {
        return list.get(list.size() - index);
    }

    public static String appendViewName(RecyclerView recyclerView, StringBuilder sb) {
        // Appends to the caller's builder and returns its whole content, including any earlier
        // text.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String appendPath(Path path, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(path);
        return sb.toString();
    }

    /**
     * A null Fragment is appended as the text "null".
     */
    public static String concatParts(String prefix, Fragment obj, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(obj);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The caller's builder keeps the three appended parts after the call.
     */
    public static String appendThree(StringBuilder str, String groupId, String name, String version) {
        str.append(groupId);
        str.append(name);
        str.append(version);
        return str.toString();
    }

    /**
     * Elements are joined with bare commas, so {"a","b","c"} gives "a,b,c"; an empty array gives
     * an empty string.
     */
    public static String joinWithComma(CharSequence[] charSequenceArr) {
        StringBuilder sb = new StringBuilder();
        if (charSequenceArr.length > 0) {
            sb.append(charSequenceArr[0]);
            int length = charSequenceArr.length;
            for (int i = 1; i < length; i++) {
                sb.append((CharSequence) ",");
                sb.append(charSequenceArr[i]);
            }
        }
        return sb.toString();
    }

    public static JSONArray getJsonArray(String key, JSONObject jsonObject) {
        // A new empty JSONArray is passed as the fallback argument on every call.
        return JsonUtils.getJSONArray(jsonObject, key, new JSONArray());
    }

    public static JSONObject getJsonObject(m5 request, String str) {
        return request.a(str, new JSONObject());
    }

    /**
     * The five values are checked one by one in argument order.
     */
    public static void requireAllVisibility(int first, int second, int third, int fourth, int fifth) {
        Checks.checkValue(first);
        Checks.checkValue(second);
        Checks.checkValue(third);
        Checks.checkValue(fourth);
        Checks.checkValue(fifth);
    }

    /**
     * Same pattern as checkArgument, but it uses checkNotNullParameter.
     */
    public static void checkNotNull(int i, String str) {
        if (i == 0) {
            Intrinsics.checkNotNullParameter(null, str);
        }
    }

    /**
     * The message is urlString followed by requestUrl, logged under the imageDebugMode key.
     */
    public static void putConcatenated(String urlString, String requestUrl, p_2 listenerLogHelper, String imageDebugMode) {
        StringBuilder sb = new StringBuilder(urlString);
        sb.append(requestUrl);
        listenerLogHelper.a(imageDebugMode, sb.toString());
    }

    public static void putListenerLog(StringBuilder sb, MaxAdListener listener, p_2 listenerLogHelper, String imageDebugMode) {
        // The caller's builder keeps the appended listener after the call, as does putAppended's.
        sb.append(listener);
        listenerLogHelper.a(imageDebugMode, sb.toString());
    }

    public static void putAppended(StringBuilder sb, String requestUrl, p_2 listenerLogHelper, String imageDebugMode) {
        sb.append(requestUrl);
        listenerLogHelper.a(imageDebugMode, sb.toString());
    }
}
