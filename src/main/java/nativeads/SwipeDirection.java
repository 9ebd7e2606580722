package nativeads;

/**
 * Each mask is a distinct power of two, so directions can be OR-ed, for example LEFT | UP = 6.
 */
public enum SwipeDirection {
    RIGHT(1),
    LEFT(2),
    UP(4),
    DOWN(8);
    
    // Single-bit flag for this direction
    public final int mask;

    private SwipeDirection(int i) {
        this.mask = i;
    }
}
