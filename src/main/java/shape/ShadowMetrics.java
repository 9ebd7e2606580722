/*
 * Computes the shadow padding from the shadow size and corner radius, and both methods add the
 * same corner term when corners are padded.
 */
package shape;

/**
 * The padding a card's shadow needs (cardview's own helpers are not public): 1.5 times the
 * shadow size vertically, the shadow size horizontally, plus the part of the corner radius outside
 * a 45 degree cut when the corners are padded too.
 */
public final class ShadowMetrics {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowMetrics() {
    }

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // For example, a shadow of 4 and a radius of 8 give 4 times 1.5 plus about 0.293 times
            // 8, which is roughly 8.34; without corner padding the result is 6.
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The same example horizontally gives 4 plus about 0.293 times 8, roughly 6.34, or
            // just 4 without corner padding.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
