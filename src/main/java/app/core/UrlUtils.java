/*
 * Creates Editables for emoji-aware text, using SpannableBuilder with watcherClass when it is set
 * and the platform default otherwise. The lock and the volatile instance back the single shared
 * factory.
 */
package app.core;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * The editable factory of emoji-aware edit texts (MultiHolder's edit-text kind): new text is built
 * as an emoji2 SpannableBuilder that keeps the layout's change watcher working, when that watcher
 * class was found. MultiHolder installs the one shared instance.
 */
public final class UrlUtils extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile UrlUtils instance;
    /**
     * While this is null, every new text is a plain platform Editable.
     */
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return watcherClass != null ? SpannableBuilder.create(watcherClass, source) : super.newEditable(source);
    }
}
