/*
 * Holds a native ad layout's resource id and the view ids of its assets. Each asset id starts at
 * -1 until the builder sets it.
 */
package kf;

/**
 * The layout of a native ad placement and the ids of its asset views; an id of -1 is not in the
 * layout. Filled in as a builder and copied into the config registered for a placement.
 */
public final class AdLayoutConfig {
    public final int layoutId;
    public int titleId = -1;
    public int bodyId = -1;
    public int iconId = -1;
    public int imageId = -1;
    public int mediaViewId = -1;
    public int mediaContentId = -1;
    public int optionsContentId = -1;
    public int actionTextId = -1;
    public int actionButtonId = -1;
    public int coverLayoutId = -1;
    public int adChoicesId = -1;

    public AdLayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Copies every id one by one, so later changes to the builder don't reach this copy; a field
     * added to the class must also be added here, or the copy keeps -1 for it.
     */
    public AdLayoutConfig(AdLayoutConfig builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.bodyId = builder.bodyId;
        this.iconId = builder.iconId;
        this.imageId = builder.imageId;
        this.mediaViewId = builder.mediaViewId;
        this.mediaContentId = builder.mediaContentId;
        this.optionsContentId = builder.optionsContentId;
        this.actionTextId = builder.actionTextId;
        this.actionButtonId = builder.actionButtonId;
        this.coverLayoutId = builder.coverLayoutId;
        this.adChoicesId = builder.adChoicesId;
    }
}
