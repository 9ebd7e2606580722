/*
 * Subclasses must handle typed text, while button choices default to doing nothing.
 */
package prompts;

/**
 * Answer of a prompt dialog: the text typed (onText) or the button chosen (onChoice, 0 or 1).
 */
public abstract class PromptCallback {
    public abstract void onText(String text);

    /** A prompt that only takes text ignores the buttons. */
    public void onChoice(int choice) {
    }
}
