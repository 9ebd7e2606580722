/*
 * Stand-in for ijkplayer's player proxy (not served): a player that wraps another, for
 * app.flow.MessageDispatchHandler (kind 6), which looks through it at innerPlayer.
 */
package app.player;

public class PlayerWrapper {
    public Object innerPlayer;
}
