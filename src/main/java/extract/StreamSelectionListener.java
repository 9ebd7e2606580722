/*
 * A single-method callback, so a lambda can implement it.
 */
package extract;

/**
 * Receives the stream-choice sheet's answer: the index of the first checked stream (-1 when none
 * is checked) and the file name to save it under.
 */
public interface StreamSelectionListener {
    void onStreamSelected(int index, String fileName);
}
