/*
 * An abstract class rather than an interface, so a handler is written as a subclass overriding
 * run.
 */
package popup;

/**
 * What a confirm dialog does when one of its buttons is pressed: run(0) for the positive button,
 * run(1) for the negative one.
 */
public abstract class ConfirmCallback {
    public abstract void run(int btnId);
}
