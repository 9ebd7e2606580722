package viewer;

/**
 * The photo pager's tap callback (ImagePagerAdapter.photoHandler). The tap handlers only check
 * that one is set; nothing is called on it.
 */
public interface PhotoCallback {
}
