/*
 * One class serves two roles, with kind set at construction. As a WebViewStartUpResult it answers
 * every timing and location query with null. As an RxJava Function it turns a path String into a
 * File.
 */
package filetype;

import androidx.webkit.StartUpLocation;
import androidx.webkit.WebViewStartUpResult;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Merged class picked by kind. Kind 17 is the start-up result handed to a WebView start-up callback
 * when no timing data is available; it carries nothing. Kind 29 maps a path of a files-list scan
 * (FilesListActivity.scanFiles) to its File.
 */
public final class FileTypeSelector implements WebViewStartUpResult, Function<Object, Object> {
    public final int kind;

    public FileTypeSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        // Null, not 0, so no measurement is reported at all.
        return null;
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public List<StartUpLocation> getUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public List<StartUpLocation> getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public Object apply(Object path) {
        // The cast takes each item as a String; any other type throws ClassCastException inside
        // the stream.
        return new File((String) path);
    }
}
