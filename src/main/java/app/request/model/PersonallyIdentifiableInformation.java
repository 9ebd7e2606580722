/*
 * Groups the device and app identifiers sent with an ad request, each under its own JSON key, with
 * value-based equality. Every field is a nullable public value that starts null, so an instance
 * from either constructor carries nothing until a caller fills it in. equals, hashCode and
 * toString each walk the same fifteen fields in the same order. That shared order keeps equal
 * objects hashing alike, and a field added to the class has to be added to all three.
 */
package app.request.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are public and mutable, and equals and hashCode read them all, so changing a field
 * after the object is stored as a hash key or set member can make it unfindable.
 */
public final class PersonallyIdentifiableInformation {

    @SerializedName("pvid")
    public String appSetId = null;

    @SerializedName("pvid_s")
    public Integer appSetIdScope = null;

    @SerializedName("paidv1_id_android")
    public String perAppIdV1 = null;
    /**
     * Creation time is kept twice, in milliseconds here and in seconds next, and nothing here
     * derives one from the other; a caller setting 1500000 ms would set 1500 s to keep them
     * matched.
     */
    @SerializedName("paidv1_creation_time_android")
    public Long paidV1CreationTimeMilliseconds = null;
    @SerializedName("paidv1_creation_time_android_seconds")
    public Long paidV1CreationTimeSeconds = null;
    @SerializedName("paidv2_id_android")
    public String perAppIdV2 = null;
    @SerializedName("paidv2_creation_time_android")
    public Long paidV2CreationTimeMilliseconds = null;
    @SerializedName("paidv2_user_option_android")
    public Boolean paidV2UserOption = null;
    @SerializedName("paidv2_pub_option_android")
    public Boolean paidV2PubOption = null;

    @SerializedName("rdid")
    public String adId = null;
    @SerializedName("is_lat")
    public Boolean isLimitedAdTracking = null;
    @SerializedName("idtype")
    public String idTypeParameter = null;

    @SerializedName("adsid")
    public String adsId = null;

    @SerializedName("afai")
    public String amazonFireAdId = null;

    @SerializedName("is_afai_lat")
    public Boolean isAmazonFireAdIdLimitAdTracking = null;

    /**
     * Delegates to the int constructor, which does nothing, so this gives an all-null instance and
     * a no-argument constructor that reflection-based code such as Gson can call.
     */
    public PersonallyIdentifiableInformation() {
        this(0);
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch.
     * Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal,
     * otherwise calling equals, so boxed numbers compare by value.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PersonallyIdentifiableInformation)) return false;
        PersonallyIdentifiableInformation otherPii = (PersonallyIdentifiableInformation) other;
        if (!Intrinsics.areEqual(this.appSetId, otherPii.appSetId)) return false;
        if (!Intrinsics.areEqual(this.appSetIdScope, otherPii.appSetIdScope)) return false;
        if (!Intrinsics.areEqual(this.perAppIdV1, otherPii.perAppIdV1)) return false;
        if (!Intrinsics.areEqual(this.paidV1CreationTimeMilliseconds, otherPii.paidV1CreationTimeMilliseconds)) return false;
        if (!Intrinsics.areEqual(this.paidV1CreationTimeSeconds, otherPii.paidV1CreationTimeSeconds)) return false;
        if (!Intrinsics.areEqual(this.perAppIdV2, otherPii.perAppIdV2)) return false;
        if (!Intrinsics.areEqual(this.paidV2CreationTimeMilliseconds, otherPii.paidV2CreationTimeMilliseconds)) return false;
        if (!Intrinsics.areEqual(this.paidV2UserOption, otherPii.paidV2UserOption)) return false;
        if (!Intrinsics.areEqual(this.paidV2PubOption, otherPii.paidV2PubOption)) return false;
        if (!Intrinsics.areEqual(this.adId, otherPii.adId)) return false;
        if (!Intrinsics.areEqual(this.isLimitedAdTracking, otherPii.isLimitedAdTracking)) return false;
        if (!Intrinsics.areEqual(this.idTypeParameter, otherPii.idTypeParameter)) return false;
        if (!Intrinsics.areEqual(this.adsId, otherPii.adsId)) return false;
        if (!Intrinsics.areEqual(this.amazonFireAdId, otherPii.amazonFireAdId)) return false;
        if (!Intrinsics.areEqual(this.isAmazonFireAdIdLimitAdTracking, otherPii.isAmazonFireAdIdLimitAdTracking)) return false;
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 and adding each field's
     * hash, or 0 for null. With only appSetIdScope set to 2, the result after it is 0*31+2 = 2,
     * which is then multiplied by 31 once for each of the thirteen later null fields, wrapping on
     * int overflow.
     */
    public int hashCode() {
        int result = (appSetId == null ? 0 : appSetId.hashCode());
        result = result * 31 + (appSetIdScope == null ? 0 : appSetIdScope.hashCode());
        result = result * 31 + (perAppIdV1 == null ? 0 : perAppIdV1.hashCode());
        result = result * 31 + (paidV1CreationTimeMilliseconds == null ? 0 : paidV1CreationTimeMilliseconds.hashCode());
        result = result * 31 + (paidV1CreationTimeSeconds == null ? 0 : paidV1CreationTimeSeconds.hashCode());
        result = result * 31 + (perAppIdV2 == null ? 0 : perAppIdV2.hashCode());
        result = result * 31 + (paidV2CreationTimeMilliseconds == null ? 0 : paidV2CreationTimeMilliseconds.hashCode());
        result = result * 31 + (paidV2UserOption == null ? 0 : paidV2UserOption.hashCode());
        result = result * 31 + (paidV2PubOption == null ? 0 : paidV2PubOption.hashCode());
        result = result * 31 + (adId == null ? 0 : adId.hashCode());
        result = result * 31 + (isLimitedAdTracking == null ? 0 : isLimitedAdTracking.hashCode());
        result = result * 31 + (idTypeParameter == null ? 0 : idTypeParameter.hashCode());
        result = result * 31 + (adsId == null ? 0 : adsId.hashCode());
        result = result * 31 + (amazonFireAdId == null ? 0 : amazonFireAdId.hashCode());
        result = result * 31 + (isAmazonFireAdIdLimitAdTracking == null ? 0 : isAmazonFireAdIdLimitAdTracking.hashCode());
        return result;
    }

    /**
     * Lists every field, identifiers included, in the same order as equals; StringBuilder prints a
     * null field as the text null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PersonallyIdentifiableInformation(");
        sb.append("appSetId=").append(appSetId).append(", ");
        sb.append("appSetIdScope=").append(appSetIdScope).append(", ");
        sb.append("perAppIdV1=").append(perAppIdV1).append(", ");
        sb.append("paidV1CreationTimeMilliseconds=").append(paidV1CreationTimeMilliseconds).append(", ");
        sb.append("paidV1CreationTimeSeconds=").append(paidV1CreationTimeSeconds).append(", ");
        sb.append("perAppIdV2=").append(perAppIdV2).append(", ");
        sb.append("paidV2CreationTimeMilliseconds=").append(paidV2CreationTimeMilliseconds).append(", ");
        sb.append("paidV2UserOption=").append(paidV2UserOption).append(", ");
        sb.append("paidV2PubOption=").append(paidV2PubOption).append(", ");
        sb.append("adId=").append(adId).append(", ");
        sb.append("isLimitedAdTracking=").append(isLimitedAdTracking).append(", ");
        sb.append("idTypeParameter=").append(idTypeParameter).append(", ");
        sb.append("adsId=").append(adsId).append(", ");
        sb.append("amazonFireAdId=").append(amazonFireAdId).append(", ");
        sb.append("isAmazonFireAdIdLimitAdTracking=").append(isAmazonFireAdIdLimitAdTracking).append(")");
        return sb.toString();
    }

    // The argument is ignored; all fields keep their null defaults.
    public PersonallyIdentifiableInformation(int unused) {}
}
