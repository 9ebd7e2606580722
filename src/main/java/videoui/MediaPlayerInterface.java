package videoui;

/** Listener type the video player accepts; the player keeps none. */
public interface MediaPlayerInterface {
}
