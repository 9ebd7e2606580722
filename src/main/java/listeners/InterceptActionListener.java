package listeners;

/**
 * What an AdContainer asks about a finished tap: the region of the ad that takes taps
 * (regions.AdClickRegion is the one kind).
 */
public interface InterceptActionListener {
}
