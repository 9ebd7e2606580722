package session;

/**
 * Something that reports whether it is ready and can release what it holds.
 */
public interface Pausable {
    boolean isReady() ;

    void release();
}
