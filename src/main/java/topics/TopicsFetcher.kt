/*
 * Bridges the platform TopicsManager to the androidx Topics types. The androidx request is turned
 * into a platform GetTopicsRequest, and the coroutine suspends until the receiver passed to
 * getTopics resumes it. Each returned platform topic is then copied into a TopicItem.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import com.android.billingclient.api.k_2
import com.applovin.impl.ra_2
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest as TopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse as TopicsResponse

abstract class TopicsFetcher(
    @JvmField val mTopicsManager: TopicsManager
) {
    /**
     * The wait is cancellable because it goes through suspendCancellableCoroutine. Errors
     * delivered through the receiver surface here as exceptions only if ContinuationReceiver
     * resumes with them.
     */
    open suspend fun fetchTopics(request: TopicsRequest): TopicsResponse {
        // TopicsRequest Build
        val getTopicsRequestBuilder = buildRequest(request)
        // Call API
        val topicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            mTopicsManager.getTopics(
                getTopicsRequestBuilder,
                ra_2(4),
                ContinuationReceiver(continuation)
            )
        }
        // Build the response
        val topics = topicsResponse.topics.map { topic ->
            TopicItem(
                taxonomyVersion = topic.taxonomyVersion,
                modelVersion = topic.modelVersion,
                topicCode = topic.topicId
            )
        }
        // map keeps the platform's topic order, and topicCode carries the platform topicId.
        return TopicsResponse(topics)
    }

    open fun buildRequest(request: TopicsRequest): GetTopicsRequest = k_2.f(k_2.e()).build()
}
