/*
 * A full-size overlay added into its target container. onDraw places a circle a quarter of radius
 * right of and above the view's center and, in text mode, centers the text inside it. Visibility
 * is the only on/off state: attach and refresh show the badge, hide takes it out of layout.
 */
package badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * A badge drawn over a tab item: in mode 1 a plain dot, otherwise a dot with the text inside.
 * The dot sits near the top right of the item's icon: radius is the size of the ring around the
 * item's center it is placed on, a quarter of it right of and above the center.
 */
public class TabBadgeView extends View {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The text's paint. */
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Opaque red in ARGB. It is copied to backgroundPaint on every draw, so a change appears at
     * the next invalidate, for example through refresh.
     */
    public int badgeColor = 0xFFFF0000;
    public int radius;
    public String text = "";
    /**
     * 1 forces the plain dot; any other value shows the text when it isn't empty.
     */
    public int mode = 1;
    public View target;

    public TabBadgeView(Context context) {
        super(context);
        badgePaint.setColor(0xFFFFFFFF);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        // 10 scaled pixels, so the text follows the user's font size setting.
        badgePaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Lays the badge over the target, a container such as a bottom navigation item. */
    public void attach(View target) {
        this.target = target;
        // Reparents only when needed. An existing parent is detached first, because a view can
        // have only one parent and addView would throw otherwise.
        if (getParent() != target && target instanceof ViewGroup) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Made visible in every case, including a target that isn't a ViewGroup and so receives no
        // child.
        setVisibility(VISIBLE);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void refresh() {
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the overlay takes no space and isn't drawn.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Example: a 100×100 view with radius 40 puts the center at (60, 40).
        float cx = getWidth() / 2f + radius / 4f;
        float cy = getHeight() / 2f - radius / 4f;
        // Empty text also falls back to the dot, so a non-1 mode with "" still draws the small
        // circle.
        boolean dot = mode == 1 || TextUtils.isEmpty(text);
        // Circle radius in dp: 4 for the dot and 8 to fit text, which is 8 and 16 px at density 2.
        float size = dot ? 4 * density : 8 * density;
        backgroundPaint.setColor(badgeColor);
        canvas.drawCircle(cx, cy, size, backgroundPaint);
        if (!dot) {
            Paint.FontMetrics metrics = badgePaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centers the glyphs vertically on cy.
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, badgePaint);
        }
    }
}
