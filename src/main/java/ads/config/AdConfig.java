/*
 * Holds the settings for one ad, mapped from JSON keys by Gson through the @SerializedName names.
 * It carries tracking URL lists for click, impression, manual-tracking, fill and video start,
 * reward and complete events, along with two flags, two nested JSON objects and a list of reward
 * bundles. The constructor stores its arguments as given and always starts rewards empty. rewards
 * is the only non-final field, so it is the one value callers can replace later. equals, hashCode
 * and toString all walk the fields in the same order, so a new field must be added to all three.
 */
package ads.config;

import android.os.Bundle;

import kotlin.collections.EmptyList;

import app.crypto.AdUtils;
import app.crypto.RegexBuilder;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AdConfig {

    /**
     * Required: the constructor rejects null, and hashCode dereferences it directly.
     */
    @SerializedName(value = "initial_ad_unit_id")
    public final String initialAdUnitId;

    @SerializedName(value = "ad_source_name")
    public final String adSourceName;

    /**
     * Like the other URL lists, this holds the list object passed to the constructor, not a copy.
     * The constructor takes a raw ArrayList, so element types are not checked when compiling.
     */
    @SerializedName(value = "click_urls")
    public final List<String> clickUrls;

    /**
     * 曝光回调
     */
    @SerializedName(value = "imp_urls")
    public final List<String> impressionUrls;

    /**
     * 手动触发的曝光回调
     */
    @SerializedName(value = "manual_tracking_urls")
    public final List<String> manualTrackingUrls;

    @SerializedName(value = "fill_urls")
    public final List<String> fillUrls;

    @SerializedName(value = "video_start_urls")
    public final List<String> videoStartUrls;

    @SerializedName(value = "video_reward_urls")
    public final List<String> videoRewardUrls;

    @SerializedName(value = "video_complete_urls")
    public final List<String> videoCompleteUrls;

    @SerializedName(value = "is_closable_area_disabled")
    public final boolean isClosableAreaDisabled;

    /**
     * hashCode calls hashCode() on this without a null check, so a null here makes hashing throw
     * even though equals accepts it.
     */
    @SerializedName(value = "recursive_request_parameters")
    public final JsonObject recursiveRequestParameters;

    @SerializedName(value = "is_analytics_logging_enabled")
    public final boolean isAnalyticsLoggingEnabled;

    /**
     * Starts as Kotlin's shared read-only empty list. Callers should assign a new list here rather
     * than add to the current one. Because equals and hashCode include this field, reassigning it
     * changes both.
     */
    @SerializedName(value = "rewards")
    public List<Bundle> rewards;

    @SerializedName(value = "recursive_signal_collection")
    public final JsonObject recursiveSignalCollection;

    /**
     * Only innerAdUnitId is checked for null, and it throws if null. Every other argument may be
     * null and is stored by reference. There is no rewards parameter: rewards always starts empty.
     */
    public AdConfig(String innerAdUnitId, String adSourceName, ArrayList clickUrls, ArrayList impUrls, ArrayList manualTrackingUrls, ArrayList fillUrls, ArrayList videoStartUrls, ArrayList videoRewardUrls, ArrayList videoCompleteUrls, boolean isClosableAreaDisabled, JsonObject recursiveRequestParameters, boolean isAnalyticsLoggingEnabled, JsonObject recursiveSignalCollectionConfig) {
        // The raw cast lets Kotlin's EmptyList be held as a List<Bundle>.
        List<Bundle> emptyList = (List) EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(innerAdUnitId, "innerAdUnitId");
        this.initialAdUnitId = innerAdUnitId;
        this.adSourceName = adSourceName;
        this.clickUrls = clickUrls;
        this.impressionUrls = impUrls;
        this.manualTrackingUrls = manualTrackingUrls;
        this.fillUrls = fillUrls;
        this.videoStartUrls = videoStartUrls;
        this.videoRewardUrls = videoRewardUrls;
        this.videoCompleteUrls = videoCompleteUrls;
        this.isClosableAreaDisabled = isClosableAreaDisabled;
        this.recursiveRequestParameters = recursiveRequestParameters;
        this.isAnalyticsLoggingEnabled = isAnalyticsLoggingEnabled;
        this.rewards = emptyList;
        this.recursiveSignalCollection = recursiveSignalCollectionConfig;
    }

    /**
     * Intrinsics.areEqual is null-safe, so two null lists count as equal. The flags are compared
     * with !=, and rewards takes part like every other field.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdConfig)) {
            return false;
        }
        AdConfig other = (AdConfig) o;
        if (!Intrinsics.areEqual(this.initialAdUnitId, other.initialAdUnitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adSourceName, other.adSourceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clickUrls, other.clickUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.impressionUrls, other.impressionUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manualTrackingUrls, other.manualTrackingUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fillUrls, other.fillUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoStartUrls, other.videoStartUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoRewardUrls, other.videoRewardUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoCompleteUrls, other.videoCompleteUrls)) {
            return false;
        }
        if (this.isClosableAreaDisabled != other.isClosableAreaDisabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recursiveRequestParameters, other.recursiveRequestParameters)) {
            return false;
        }
        if (this.isAnalyticsLoggingEnabled != other.isAnalyticsLoggingEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewards, other.rewards)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recursiveSignalCollection, other.recursiveSignalCollection)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running value by 31 between
     * steps. initialAdUnitId and recursiveRequestParameters are dereferenced without a
     * null check, so both must be non-null before hashing.
     */
    @Override
    public final int hashCode() {
        int hashCodeFromString = this.initialAdUnitId.hashCode() * 31;
        int hashCodeFromString2 = AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.hashStringWithSeed(this.adSourceName, hashCodeFromString), this.clickUrls), this.impressionUrls), this.manualTrackingUrls), this.fillUrls), this.videoStartUrls), this.videoRewardUrls), this.videoCompleteUrls);
        boolean closableAreaDisabled = this.isClosableAreaDisabled;
        int analyticsHash = 1;
        // Both branches of the nested ternary give 1 when the flag is true, so closableHash is 1
        // for true and 0 for false.
        int closableHash = closableAreaDisabled ? 1 : closableAreaDisabled ? 1 : 0;
        int withClosableHash = (hashCodeFromString2 + closableHash) * 31;
        // Each step adds the next field's hash to the running value, then multiplies by 31.
        int hashCodeFromSignalBundle2 = (recursiveRequestParameters.hashCode() + withClosableHash) * 31;
        boolean analyticsLoggingEnabled = this.isAnalyticsLoggingEnabled;
        // analyticsHash starts at 1 and is set to 0 only when the flag is false. With both flags
        // true, each adds 1 at its step.
        int analyticsFlag = analyticsLoggingEnabled ? 1 : analyticsLoggingEnabled ? 1 : 0;
        if (analyticsFlag == 0) {
            analyticsHash = analyticsFlag;
        }
        // rewards is null-checked here because it is public and mutable, although the constructor
        // never sets it to null.
        int iHashCode = (((hashCodeFromSignalBundle2 + analyticsHash) * 31) + (this.rewards == null ? 0 : this.rewards.hashCode())) * 31;
        JsonObject recursiveSignalCollectionConfig = this.recursiveSignalCollection;
        return iHashCode + (recursiveSignalCollectionConfig != null ? recursiveSignalCollectionConfig.hashCode() : 0);
    }

    /**
     * The labels are fixed strings. Some differ from the field names, such as videoRewardsUrls and
     * rewardsBundles, so search logs by these labels.
     */
    @Override
    public final String toString() {
        String innerAdUnitId = this.initialAdUnitId;
        String sourceName = this.adSourceName;
        List<String> clicks = this.clickUrls;
        List<String> impressions = this.impressionUrls;
        List<String> manualTracking = this.manualTrackingUrls;
        List<String> fills = this.fillUrls;
        List<String> videoStarts = this.videoStartUrls;
        List<String> videoRewards = this.videoRewardUrls;
        List<String> videoCompletes = this.videoCompleteUrls;
        boolean closableAreaDisabled = this.isClosableAreaDisabled;
        JsonObject signalBundle = this.recursiveRequestParameters;
        boolean analyticsLoggingEnabled = this.isAnalyticsLoggingEnabled;
        List<Bundle> rewardBundles = this.rewards;
        JsonObject recursiveSignalCollectionConfig = this.recursiveSignalCollection;
        // The first five pieces go to RegexBuilder.builderOf; the remaining fields are appended in
        // field order.
        StringBuilder builder = RegexBuilder.builderOf("ParentAdConfig(innerAdUnitId=", innerAdUnitId, ", adSourceName=", sourceName, ", clickUrls=");
        builder.append(clicks);
        builder.append(", impressionUrls=");
        builder.append(impressions);
        builder.append(", manualTrackingUrls=");
        builder.append(manualTracking);
        builder.append(", fillUrls=");
        builder.append(fills);
        builder.append(", videoStartUrls=");
        builder.append(videoStarts);
        builder.append(", videoRewardsUrls=");
        builder.append(videoRewards);
        builder.append(", videoCompleteUrls=");
        builder.append(videoCompletes);
        builder.append(", isClosableAreaDisabled=");
        builder.append(closableAreaDisabled);
        builder.append(", recursiveRequestParameters=");
        builder.append(signalBundle);
        builder.append(", isAnalyticsLoggingEnabled=");
        builder.append(analyticsLoggingEnabled);
        builder.append(", rewardsBundles=");
        builder.append(rewardBundles);
        builder.append(", recursiveSignalCollectionConfig=");
        builder.append(recursiveSignalCollectionConfig);
        builder.append(")");
        return builder.toString();
    }
}
