/*
 * Repeats one resource id as a constant, so callers need not import R.
 */
package res;

/**
 * Dimension ids of the hsdp loading panel.
 */
public final class Dimens {
    public static final int sdk_hsdp_loading_ui_height = polaris.downloader.R.dimen.sdk_hsdp_loading_ui_height;
}
