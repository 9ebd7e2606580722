/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the trace and error event ids its signal engines report.
 */
package ads_mobile_sdk;

public enum fl0 {
    EVENT_ID_DG_ENGINE_NULL_HANDLE,
    EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS,
    EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE
}
