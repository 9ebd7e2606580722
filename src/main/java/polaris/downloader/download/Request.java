/*
 * Describes one download before it is stored: source URI, website, destination path, referer, MIME
 * type, headers, and network and visibility flags. Callers fill it through setDestination,
 * addHeader or setHeader, and setStreamInfo. toContentValues turns it into a downloads-table row,
 * and writeToParcel flattens it for passing between components. Both Uri constructors accept only
 * http and https schemes, while the String constructor parses anything.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import polaris.downloader.BrowserApp;
import polaris.downloader.extractor.model.StreamInfo;

public class Request implements Parcelable {
    public Uri uri;
    public String website, destinationPath;
    public String referer;
    public String mimeType;
    public StreamInfo streamInfo;
    /**
     * Ordered list of ParcelablePair name/value entries. addHeader allows repeated names;
     * setHeader replaces entries by case-insensitive name.
     */
    public final ArrayList headers = new ArrayList<>();
    public int allowedNetworkTypes = 6;
    public boolean allowRoaming = true;
    public boolean allowMetered = true;
    public boolean visibleInDownloadsUi = true;
    public boolean userControlled = true;
    public boolean scanned = false;
    public int visibility = 0;

    public Request(Uri uri) {
        // getClass() throws NullPointerException on a null uri before the scheme check runs.
        uri.getClass();
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public Request(String url) {
        uri = Uri.parse(url);
    }

    public Request(Uri uri, String website) {
        uri.getClass();
        website.getClass();
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
        this.website = website;
    }

    public final void addHeader(String header, String value) {
        // A null name throws NullPointerException, and a name containing ':' throws
        // IllegalArgumentException. A null value is stored as an empty string.
        if (header == null) {
            throw new NullPointerException("header cannot be null");
        } else if (header.contains(":")) {
            throw new IllegalArgumentException("header may not contain ':'");
        } else {
            if (value == null) {
                value = "";
            }

            headers.add(new ParcelablePair(header, value));
        }
    }

    public final void setDestination(String mVideosDir, String subdir) {
        File folder;
        // Under scoped storage, the mVideosDir argument is replaced by the app's download folder.
        if (DownloadFileManager.isScopedStorage()) {
            folder = DownloadFileManager.getDownloadDir(BrowserApp.instance);
            mVideosDir = folder.getAbsolutePath();
        }
        folder = new File(mVideosDir);
        // The folder is created when missing. A plain file in its place, or a failed mkdirs,
        // throws IllegalStateException.
        if (folder.exists()) {
            if (!folder.isDirectory()) {
                throw new IllegalStateException(folder.getAbsolutePath() +
                        " already exists and is not a directory");
            }
        } else if (!folder.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " +
                    folder.getAbsolutePath());
        }

        // A null subdir throws only after the folder exists. Folder /x/Download with subdir a.mp4
        // gives destinationPath /x/Download/a.mp4.
        if(subdir != null) {
            Uri destinationUri = Uri.withAppendedPath(Uri.fromFile(folder), subdir);
            String mDestinationUrl = destinationUri.getPath();
            destinationPath = mDestinationUrl;
        } else {
            throw new NullPointerException("subPath cannot be null");
        }
	}

    public final void setHeader(String header, String value) {
        // Walks backwards so a removal does not shift entries still to be checked. Every
        // case-insensitive match is removed, so both Referer and referer go.
        for (int i = headers.size() - 1; i >= 0; i--) {
            ParcelablePair header2 = (ParcelablePair) headers.get(i);
            if (header2.first.equalsIgnoreCase(header)) {
                headers.remove(i);
            }
        }
        // A null or empty value only removes the header.
        if (value == null || value.isEmpty()) {
            return;
        }
        addHeader(header, value);
    }

    public final void setStreamInfo(StreamInfo s) {
        this.streamInfo = s;
        // A null stream info clears streamInfo but keeps the MIME type and headers already set.
        // Otherwise, each of its request headers replaces any entry with the same name.
        if (s != null) {
            this.mimeType = s.getMimeType();
            Map<String, String> getHeaders = s.getRequestHeaders();
            Iterator iterator = getHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                setHeader((String) next.getKey(), (String) next.getValue());
            }
        }
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uri", uri.toString());
        contentValues.put("website", website);

        // destinationPath must be set through setDestination before this call, or
        // IllegalStateException is thrown.
        if (destinationPath == null)
            throw new IllegalStateException("Why mDestinationUri == null ?");

        contentValues.put("file", destinationPath);
        // scanned true is stored as 0, and false as 2.
        contentValues.put("scanned", scanned ? 0 : 2);

        if (!headers.isEmpty()) {
            int size = headers.size();
            // Headers are numbered from 0 in list order, for example http_header_0 holding
            // Referer: x.
            for (int i = 0; i < size; i++) {
                Pair headerPair = (ParcelablePair) headers.get(i);
                String headerString = headerPair.first + ": " + headerPair.second;
                contentValues.put("http_header_" + i, headerString);
            }
        }
        if (referer != null) {
            contentValues.put("referer", referer.toString());
        }
        if (mimeType != null) {
            contentValues.put("mimetype", mimeType.toString());
        }
        contentValues.put("visibility", visibility);
        contentValues.put("allowed_network_types", allowedNetworkTypes);
        contentValues.put("allow_roaming", allowRoaming);
        contentValues.put("allow_metered", allowMetered);
        contentValues.put("is_visible_in_downloads_ui", visibleInDownloadsUi);
        // Only a request not under user control gets control 1 and status 194 here.
        if (!userControlled) {
            contentValues.put("control", 1);
            contentValues.put("status", 194);
        }
        return contentValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format, and the reading side must take fields in the same
        // order. Booleans are written as 1 or 0, and headers come last as a typed list.
        dest.writeString(uri.toString());
        dest.writeString(website);
        dest.writeString(destinationPath);
        dest.writeString(referer);
        dest.writeString(mimeType);
        dest.writeInt(allowedNetworkTypes);
        dest.writeInt(allowRoaming ? 1 : 0);
        dest.writeInt(allowMetered ? 1 : 0);
        dest.writeInt(visibleInDownloadsUi ? 1 : 0);
        dest.writeInt(userControlled ? 1 : 0);
        dest.writeInt(scanned ? 1 : 0);
        dest.writeInt(visibility);
        dest.writeTypedList(headers);
    }

    /**
     * @noinspection rawtypes
     */
    public static final Parcelable.Creator<Request> CREATOR = new RequestCreator();

    /**
     * A String pair that parcels itself as first, then second. The constructor casts its Object
     * arguments to String, so any other type throws ClassCastException.
     */
    public static class ParcelablePair extends Pair<String, String> implements Parcelable {
        public static final Parcelable.Creator<ParcelablePair> CREATOR = new ParcelablePairCreator();

        public ParcelablePair(Object object, Object object2) {
            super((String) object, (String) object2);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(first);
            dest.writeString(second);
        }
    }
}
