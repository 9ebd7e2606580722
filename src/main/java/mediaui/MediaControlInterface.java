/*
 * A single seek callback: a percent of the duration, plus whether the seek is final.
 */
package mediaui;

/**
 * What the controller bar drives: a seek to a percent of the duration, previewed while dragging
 * and committed on release.
 */
public interface MediaControlInterface {
    void seekTo(int percent, boolean commit);
}
