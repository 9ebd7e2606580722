/*
 * Stand-in for ijkplayer's render view interface (not served), for app.core.MultiHolder.
 */
package render;

public interface RenderView {
}
