/*
 * Stand-in for Firebase Components' cycle-detector graph node (package-private in the served
 * firebase-components), under the name the app's code calls: a is the component, b the nodes it
 * depends on, c the nodes that depend on it.
 */
package t9;

import com.google.firebase.components.Component;

import java.util.HashSet;

public final class h_2 {
    public final Component a;
    public final HashSet b = new HashSet();
    public final HashSet c = new HashSet();

    public h_2(Component component) {
        this.a = component;
    }
}
