package topics

import androidx.privacysandbox.ads.adservices.topics.Topic

/** A topic of the served androidx Topics API, built with the names TopicsFetcher uses. */
fun TopicItem(taxonomyVersion: Long, modelVersion: Long, topicCode: Int): Topic =
    Topic(taxonomyVersion, modelVersion, topicCode)
