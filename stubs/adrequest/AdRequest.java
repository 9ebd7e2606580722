/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: an ad request (ad unit id, keywords, content url, custom targeting, extras,
 * neighboring urls, categories, mediation extras, request agent).
 */
package adrequest;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class AdRequest {
    public final String adUnitId;
    public final LinkedHashSet keywords;
    public final String contentUrl;
    public final LinkedHashMap customTargeting;
    public final Bundle extras;
    public final HashSet neighboringContentUrls;
    public final HashSet categoryExclusions;
    public final LinkedHashMap mediationExtras;
    public final String requestAgent;

    public AdRequest(String adUnitId, LinkedHashSet keywords, String contentUrl, LinkedHashMap customTargeting,
            Bundle extras, HashSet neighboringContentUrls, HashSet categoryExclusions, LinkedHashMap mediationExtras,
            String requestAgent) {
        this.adUnitId = adUnitId;
        this.keywords = keywords;
        this.contentUrl = contentUrl;
        this.customTargeting = customTargeting;
        this.extras = extras;
        this.neighboringContentUrls = neighboringContentUrls;
        this.categoryExclusions = categoryExclusions;
        this.mediationExtras = mediationExtras;
        this.requestAgent = requestAgent;
    }
}
