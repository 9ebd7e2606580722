/*
 * Holds a single static instance slot that stays null until something assigns it; the class has no
 * behaviour of its own.
 */
package filetypes;

/**
 * The shared file-type helper of the files screens; its one instance is made when the first video
 * download finishes (ProgressUpdateTask2).
 */
public final class FileTypeSelector {
    public static FileTypeSelector instance;
}
