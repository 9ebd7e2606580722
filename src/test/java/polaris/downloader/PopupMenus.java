/*
 * popupList reads WindowManagerGlobal's private list of window root views by reflection and
 * searches it newest first, returning the first ListView found depth-first. Both choose overloads
 * go through pick, which idles the main looper, finds that list, clicks the first adapter item the
 * predicate accepts, and idles again. Any failure ends in an AssertionError.
 */
package polaris.downloader;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The popup window shown last (a row menu, the address bar's suggestions) and its menu items picked. */
public final class PopupMenus {
    private PopupMenus() {
    }

    /** The list of the popup window shown last. */
    @SuppressWarnings("unchecked")
    public static ListView popupList() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(instance);
            // Later roots were added later, so walking backwards finds the most recently shown
            // popup before the lists of older windows.
            for (int r = roots.size() - 1; r >= 0; r--) {
                ListView list = findList(roots.get(r));
                if (list != null) {
                    return list;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no popup list");
    }

    /** Picks the item of the popup menu shown last by its id (the row menus are androidx PopupMenus). */
    public static void choose(int itemId) {
        pick(item -> item.getItemId() == itemId, "id " + itemId);
    }

    /** Picks the item of the popup menu shown last by its title. */
    public static void choose(String title) {
        pick(item -> title.equals(String.valueOf(item.getTitle())), title);
    }

    private static void pick(Predicate<MenuItem> wanted, String what) {
        // Idling first lets a popup whose show was posted to the main thread be attached before
        // the search.
        shadowOf(getMainLooper()).idle();
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A menu popup's adapter returns MenuItem objects; any other adapter would throw
            // ClassCastException here.
            if (wanted.test((MenuItem) list.getAdapter().getItem(i))) {
                // The row view is passed as null, and the position doubles as the id.
                list.performItemClick(null, i, i);
                // Idling again lets the click's listener and anything it posts run before the
                // caller continues.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup menu item " + what);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
