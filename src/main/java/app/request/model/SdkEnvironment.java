/*
 * Holds two environment flags for an ad request: a nullable instant-app flag and a
 * privileged-process flag that defaults to false. Equality, hash and text cover both fields.
 */
package app.request.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class SdkEnvironment {

    @SerializedName("instant_app")
    public Boolean isInstantApp = null;

    @SerializedName("is_privileged_process")
    public boolean isPrivilegedProcess = false;

    /**
     * Delegates to the int constructor, which ignores its argument, so both fields keep their
     * declared defaults.
     */
    public SdkEnvironment() {
        this(0);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SdkEnvironment)) return false;
        SdkEnvironment otherEnv = (SdkEnvironment) other;
        if (!Intrinsics.areEqual(this.isInstantApp, otherEnv.isInstantApp)) return false;
        if (this.isPrivilegedProcess != otherEnv.isPrivilegedProcess) return false;
        return true;
    }

    /**
     * A null instant-app flag adds 0 and the boolean adds 1 or 0; for example null and true give
     * 0*31+1 = 1.
     */
    public int hashCode() {
        int result = (this.isInstantApp == null ? 0 : this.isInstantApp.hashCode());
        result = result * 31 + (this.isPrivilegedProcess ? 1 : 0);
        return result;
    }

    public String toString() {
        return "SdkEnvironment(isInstantApp=" + this.isInstantApp + ", isPrivilegedProcess=" + this.isPrivilegedProcess + ")";
    }

    // The argument is ignored; all fields keep their defaults.
    public SdkEnvironment(int unused) {}
}
