/*
 * A plain holder that the navigation JSON is read into; the fields stay 0 and null until filled.
 */
package navigation;

import java.util.ArrayList;

/**
 * The bundled home navigation list (assets home/navigation*.json): its version and its items.
 */
public final class NavigationData {
    public int version;
    public ArrayList items;
}
