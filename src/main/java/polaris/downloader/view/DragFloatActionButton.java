/*
 * A floating action button that the user can drag around the screen after holding a finger on it.
 * onTouchEvent detects the hold, then moves the view by each raw touch delta. It keeps the view
 * inside bounds built from the screen size and the status bar height, which initScreenMetrics
 * reads once from each constructor. A press that ends within 500 ms still reaches
 * FloatingActionButton's own handling, so ordinary clicks keep working. A press held longer than
 * that is consumed on release.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;

import app.util2.NetworkUtils;

public class DragFloatActionButton extends FloatingActionButton {
    /**
     * Screen size in pixels, filled only by initScreenMetrics at construction.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Raw screen coordinates of the last accepted move, used as the origin of the next move delta.
     */
    public int lastX;
    public int lastY;
    public boolean isDragging;
    /**
     * Wall-clock times of the last down and up; their difference decides on release whether the
     * tap may become a click.
     */
    public long downTime = 0L;
    /**
     * Status bar height in pixels, or -1 when the reflective lookup fails.
     */
    public int statusBarHeight;
    public long upTime = 0L;
    public boolean isLongPressed = false;

    public DragFloatActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initScreenMetrics();
    }

    public DragFloatActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initScreenMetrics();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        // Masking with 255 strips the pointer index, so a second finger's pointer-down or
        // pointer-up events match none of these cases.
        switch (motionEvent.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                this.isDragging = false;
                // Stops scrolling parents from taking over the gesture once the finger is on the
                // button.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.lastX = rawX;
                this.lastY = rawY;
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.isLongPressed) {
                    // The hold is timed from the event timestamps, not from downTime. Once a move
                    // arrives 500 ms or more after the down, the flag stays set until ACTION_UP.
                    // Until then every move re-applies the 1.1 scale.
                    if (motionEvent.getEventTime() - motionEvent.getDownTime() >= 500) {
                        this.isLongPressed = true;
                    } else {
                        this.isLongPressed = false;
                    }
                    this.setScaleY(1.1f);
                    this.setScaleX(1.1f);
                }
                if (this.isLongPressed) {
                    this.isDragging = true;
                    int dx = rawX - this.lastX;
                    int dy = rawY - this.lastY;
                    // Moves under 3 px are skipped without updating lastX/lastY, so small jitters
                    // add up until they pass 3 px. For example, dx 2 and dy 2 give sqrt(8),
                    // truncated to 2, so that move is skipped.
                    if ((int) Math.sqrt(dx * dx + dy * dy) < 3) {
                        this.isDragging = false;
                        break;
                    } else {
                        float newX = this.getX() + (float) dx;
                        float newY = this.getY() + (float) dy;
                        // X is clamped to the range 0 to screenWidth minus the button width.
                        newX = newX < 0.0F ? 0.0F : (newX > (float) (this.screenWidth - this.getWidth()) ? (float) (this.screenWidth - this.getWidth()) :
                                newX);
                        if (newY < 0.0F) {
                            newY = 0.0F;
                        }
                        // Y is kept between twice the status bar height and the screen height less
                        // twice that height and the button height. For example, screenHeight 1920,
                        // statusBarHeight 72 and height 168 allow 144 to 1608.
                        newY =
                                newY > (float) (this.screenHeight - this.statusBarHeight * 2 - this.getHeight()) ? (float) (this.screenHeight -
                                this.statusBarHeight * 2 - this.getHeight()) : (newY < (float) (this.statusBarHeight * 2) ? (float) (this.statusBarHeight * 2) : newY);
                        this.setX(newX);
                        this.setY(newY);
                        this.lastX = rawX;
                        this.lastY = rawY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.upTime = System.currentTimeMillis();
                // Release clears the long-press flag and the pressed state, and the scale goes
                // back to 1.
                if (this.isLongPressed) {
                    this.isLongPressed = false;
                    this.setPressed(false);
                }

                this.setScaleY(1.0f);
                this.setScaleX(1.0f);
                // A press longer than 500 ms is consumed here, so super never sees this ACTION_UP
                // and no click fires. A shorter press falls through to the return below.
                if (this.upTime - this.downTime > 500L) {
                    return true;
                }
        }

        // While dragging, the event is consumed; otherwise FloatingActionButton handles it, which
        // is how a quick tap becomes a click.
        return this.isDragging || super.onTouchEvent(motionEvent);
    }

    public final void initScreenMetrics() {
        screenWidth = NetworkUtils.getScreenWidth(getContext());
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        statusBarHeight = -1;
        try {
            // Reads the platform's internal status_bar_height dimension id through reflection and
            // converts it to pixels with the app's resources. If anything throws, the stack trace
            // is printed and -1 remains.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
