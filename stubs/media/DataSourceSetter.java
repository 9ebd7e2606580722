/*
 * Stand-in for an internal of Glide'"'"'s video decoder (package-private in the served Glide), under the
 * name the app'"'"'s code calls: sets a MediaMetadataRetriever'"'"'s data source from a model.
 */
package media;

import android.media.MediaMetadataRetriever;

public interface DataSourceSetter {
    void setDataSourceFromDescriptor(MediaMetadataRetriever retriever, Object model);
}
