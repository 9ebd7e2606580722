package ads.config;

import android.os.Bundle;

import collections.EmptyList;

import app.crypto.AdUtils;
import app.crypto.RegexBuilder;

import json.CldPayload;
import json.SignalBundle;

import runtime.IntrinsicsKt;

import java.util.ArrayList;
import java.util.List;

public final class AdConfig {

    @annotations.Key(value = "initial_ad_unit_id")
    public final String initialAdUnitId;

    @annotations.Key(value = "ad_source_name")
    public final String adSourceName;

    @annotations.Key(value = "click_urls")
    public final List<String> clickUrls;

    /**
     * 曝光回调
     */
    @annotations.Key(value = "imp_urls")
    public final List<String> impressionUrls;

    /**
     * 手动触发的曝光回调
     */
    @annotations.Key(value = "manual_tracking_urls")
    public final List<String> manualTrackingUrls;

    @annotations.Key(value = "fill_urls")
    public final List<String> fillUrls;

    @annotations.Key(value = "video_start_urls")
    public final List<String> videoStartUrls;

    @annotations.Key(value = "video_reward_urls")
    public final List<String> videoRewardUrls;

    @annotations.Key(value = "video_complete_urls")
    public final List<String> videoCompleteUrls;

    @annotations.Key(value = "is_closable_area_disabled")
    public final boolean isClosableAreaDisabled;

    @annotations.Key(value = "recursive_request_parameters")
    public final SignalBundle recursiveRequestParameters;

    @annotations.Key(value = "is_analytics_logging_enabled")
    public final boolean isAnalyticsLoggingEnabled;

    /**
     * rewards is the only mutable field. The constructor always sets it to the shared empty list
     * and never takes it as an argument, so it gains entries only by later assignment.
     */
    @annotations.Key(value = "rewards")
    public List<Bundle> rewards;

    @annotations.Key(value = "recursive_signal_collection")
    public final CldPayload recursiveSignalCollection;

    /**
     * Only innerAdUnitId is checked; checkNotNullParameter rejects null. The ArrayList arguments
     * are stored by reference, not copied, so later changes the caller makes to those lists show
     * through this object.
     */
    public AdConfig(String innerAdUnitId, String adSourceName, ArrayList clickUrls, ArrayList impUrls, ArrayList manualTrackingUrls, ArrayList fillUrls, ArrayList videoStartUrls, ArrayList videoRewardUrls, ArrayList videoCompleteUrls, boolean isClosableAreaDisabled, SignalBundle recursiveRequestParameters, boolean isAnalyticsLoggingEnabled, CldPayload recursiveSignalCollectionConfig) {
        List<Bundle> emptyList = EmptyList.INSTANCE;
        IntrinsicsKt.checkNotNullParameter(innerAdUnitId, "innerAdUnitId");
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
     * Compares every field, rewards included. Two configs built from the same arguments stop being
     * equal once one of them has rewards assigned.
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
        if (!IntrinsicsKt.areEqual(this.initialAdUnitId, other.initialAdUnitId)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.adSourceName, other.adSourceName)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.clickUrls, other.clickUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.impressionUrls, other.impressionUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.manualTrackingUrls, other.manualTrackingUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.fillUrls, other.fillUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.videoStartUrls, other.videoStartUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.videoRewardUrls, other.videoRewardUrls)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.videoCompleteUrls, other.videoCompleteUrls)) {
            return false;
        }
        if (this.isClosableAreaDisabled != other.isClosableAreaDisabled) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.recursiveRequestParameters, other.recursiveRequestParameters)) {
            return false;
        }
        if (this.isAnalyticsLoggingEnabled != other.isAnalyticsLoggingEnabled) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.rewards, other.rewards)) {
            return false;
        }
        if (!IntrinsicsKt.areEqual(this.recursiveSignalCollection, other.recursiveSignalCollection)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running value by 31 between
     * steps. initialAdUnitId and recursiveRequestParameters.content are dereferenced without a
     * null check, so both must be non-null before hashing.
     */
    @Override
    public final int hashCode() {
        int hashCodeFromString = this.initialAdUnitId.hashCode() * 31;
        int hashCodeFromString2 = AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.combineHashList(AdUtils.hashStringWithSeed(this.adSourceName, hashCodeFromString), this.clickUrls), this.impressionUrls), this.manualTrackingUrls), this.fillUrls), this.videoStartUrls), this.videoRewardUrls), this.videoCompleteUrls);
        boolean closableAreaDisabled = this.isClosableAreaDisabled;
        int analyticsHash = 1;
        // Both branches of the nested ternary give 1 for true, so closableHash is just the flag as
        // 0 or 1.
        int closableHash = closableAreaDisabled ? 1 : closableAreaDisabled ? 1 : 0;
        int withClosableHash = (hashCodeFromString2 + closableHash) * 31;
        int hashCodeFromSignalBundle2 = (recursiveRequestParameters.content.hashCode() + withClosableHash) * 31;
        boolean analyticsLoggingEnabled = this.isAnalyticsLoggingEnabled;
        int analyticsFlag = analyticsLoggingEnabled ? 1 : analyticsLoggingEnabled ? 1 : 0;
        // analyticsHash starts at 1 and is replaced only when the flag is false, giving the same
        // 1/0 mapping as closableHash.
        if (analyticsFlag == 0) {
            analyticsHash = analyticsFlag;
        }
        // rewards and recursiveSignalCollection are null-checked, and each adds 0 when null.
        int iHashCode = (((hashCodeFromSignalBundle2 + analyticsHash) * 31) + (this.rewards == null ? 0 : this.rewards.hashCode())) * 31;
        CldPayload recursiveSignalCollectionConfig = this.recursiveSignalCollection;
        return iHashCode + (recursiveSignalCollectionConfig != null ? recursiveSignalCollectionConfig.content.hashCode() : 0);
    }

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
        SignalBundle signalBundle = this.recursiveRequestParameters;
        boolean analyticsLoggingEnabled = this.isAnalyticsLoggingEnabled;
        List<Bundle> rewardBundles = this.rewards;
        CldPayload recursiveSignalCollectionConfig = this.recursiveSignalCollection;
        // The labels in this output do not always match the field names (ParentAdConfig,
        // videoRewardsUrls, rewardsBundles), so search logs by the label text.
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
