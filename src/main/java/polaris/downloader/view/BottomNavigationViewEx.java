/*
 * Exposes the item views of a material BottomNavigationView by walking the children of its menu
 * view. getBottomNavigationItemViews builds a new array on every call, so the array holds the
 * items present at that moment.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * Bottom navigation that also hands out its item views, so a badge can be attached to one.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    /** Whether items shift when selected; the app's bars keep them fixed. */
    public static boolean shiftingMode = false;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The item views in menu order. */
    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        ArrayList<BottomNavigationItemView> items = new ArrayList<>();
        // getMenuView is cast to ViewGroup so that its children can be walked.
        collect((ViewGroup) getMenuView(), items);
        return items.toArray(new BottomNavigationItemView[0]);
    }

    /**
     * Walks the children depth-first in child order, so the items keep menu order even when they
     * sit inside other groups. An item view is matched before the ViewGroup test, so its own
     * children are never searched.
     */
    private static void collect(ViewGroup group, ArrayList<BottomNavigationItemView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                out.add((BottomNavigationItemView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }
}
