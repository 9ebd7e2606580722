/*
 * Holds settings shared across an ad response, mapped from JSON by Gson: no-fill tracking URLs, a
 * refresh interval, a query id and an extras JSON object. The constructor stores all four as
 * given, with no checks. equals compares every field, while hashCode needs noFillUrls and
 * responseInfoExtras to be non-null.
 */
package ads.config;

import app.crypto.AdUtils;
import app.crypto.RegexBuilder;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CommonConfig {

    @SerializedName(value = "nofill_urls")
    public final List<String> noFillUrls;

    /**
     * toString labels this value refreshIntervalInSeconds.
     */
    @SerializedName(value = "refresh_interval")
    public final long refreshInterval;

    @SerializedName(value = "gws_query_id")
    public final String gwsQueryId;

    @SerializedName(value = "response_info_extras")
    public final JsonObject responseInfoExtras;

    /**
     * The list is stored by reference, so later changes to the caller's list show up here.
     */
    public CommonConfig(ArrayList noFillUrls, long refreshInterval, String gwsQueryId, JsonObject responseInfoExtras) {
        this.noFillUrls = noFillUrls;
        this.refreshInterval = refreshInterval;
        this.gwsQueryId = gwsQueryId;
        this.responseInfoExtras = responseInfoExtras;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonConfig)) {
            return false;
        }
        CommonConfig other = (CommonConfig) o;
        if (!Intrinsics.areEqual(this.noFillUrls, other.noFillUrls)) {
            return false;
        }
        if (this.refreshInterval != other.refreshInterval) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gwsQueryId, other.gwsQueryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.responseInfoExtras, other.responseInfoExtras)) {
            return false;
        }
        return true;
    }

    /**
     * noFillUrls and responseInfoExtras are dereferenced without null checks, so both must
     * be non-null to hash. gwsQueryId is folded in with the running seed.
     */
    @Override
    public final int hashCode() {
        // The noFillUrls hash times 31 seeds a fold with refreshInterval, and gwsQueryId is then
        // folded in. responseInfoExtras is added last, with no further multiplication.
        int hashStringWithSeed = RegexBuilder.combineHashLong(this.noFillUrls.hashCode() * 31, 31, this.refreshInterval);
        return this.responseInfoExtras.hashCode() + AdUtils.hashStringWithSeed(this.gwsQueryId, hashStringWithSeed);
    }

    @Override
    public final String toString() {
        List noFillUrls = this.noFillUrls;
        long refreshInterval = this.refreshInterval;
        String gwsQueryId = this.gwsQueryId;
        JsonObject responseInfoExtras = this.responseInfoExtras;
        return "ParentCommonConfig(noFillUrls=" + noFillUrls + ", refreshIntervalInSeconds=" + refreshInterval + ", gwsQueryId=" + gwsQueryId
                + ", responseInfoExtras=" + responseInfoExtras + ")";
    }
}
