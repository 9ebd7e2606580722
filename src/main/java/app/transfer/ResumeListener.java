/*
 * Single-method callback told when a transfer resumes.
 */
package app.transfer;

/** Told when a transfer resumes. */
public interface ResumeListener {
    void resume(Transfer transfer);
}
