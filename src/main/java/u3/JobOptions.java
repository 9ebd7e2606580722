/*
 * A plain mutable holder with no logic. Every field starts at null, zero or false until the
 * request is filled.
 */
package u3;

import com.bumptech.glide.Priority;

import o3.ModelKey;
import o3.Transformation;
import o4.ResourceCallback;
import r3.DataFetcher;
import r3.EncodeOptions;

/**
 * What an image-load job (LoadJob) was asked for, filled by nf.DownloadNotifier.obtainRequest.
 */
public final class JobOptions {
    public ModelKey modelKey;
    public Object model;
    public DataFetcher fetcher;
    /**
     * Target size of the load; no range is checked here.
     */
    public int width;
    public int height;
    public Priority priority;
    public Class resourceClass;
    public Object provider;
    public Class transcodeClass;
    public Transformation transformation;
    public EncodeOptions encodeOptions;
    public ResourceCallback callback;
    public boolean isRequired;
    public boolean isScaleOnly;
}
