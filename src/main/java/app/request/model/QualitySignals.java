/*
 * Wraps one required AppStats value, written under the app key, and takes its equality, hash and
 * text from that value alone.
 */
package app.request.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class QualitySignals {

    @SerializedName("app")
    public final AppStats appStats;

    /**
     * checkNotNullParameter throws when appStats is null, so a built instance always holds a value
     * and hashCode can call it without a null check.
     */
    public QualitySignals(AppStats appStats) {
        Intrinsics.checkNotNullParameter(appStats, "appStats");
        this.appStats = appStats;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QualitySignals)) return false;
        if (!Intrinsics.areEqual(this.appStats, ((QualitySignals) other).appStats)) return false;
        return true;
    }

    public int hashCode() {
        return this.appStats.hashCode();
    }

    public String toString() {
        return "QualitySignals(appStats=" + this.appStats + ")";
    }
}
