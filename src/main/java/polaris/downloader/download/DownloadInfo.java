/*
 * Holds one download's identity, location, state and byte counters, plus helpers that turn the
 * counters into percentages and a copy method. All fields are public and mutable; click and task
 * code in this package writes status, errorCode, byte counts and retryCount directly.
 */
package polaris.downloader.download;

import java.io.Serializable;
import java.util.Date;

/**
 * 单个下载信息
 */
public final class DownloadInfo implements Serializable {
    /**
     * ID
     */
    public long taskId;
    /**
     * 文件名称
     */
    public String title;
    /**
     * URL
     */
    public String url;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * MIME
     */
    public String mimeType;
    /**
     * 创建时间
     */
    public Date createDate;
    /**
     * 下载状态
     */
    public int status;
    /**
     * 错误码
     */
    public int errorCode;

    /*downloading*/
    public long progressBytes;
    /**
     * 已下载
     */
    public long downloadedBytes;
    /**
     * 总大小
     */
    public long totalBytes;
    /**
     * 下载器重试次数
     */
    public int retryCount;

    public String fileName;

    public String directory;

    public float getProgressPercent() {
        // Returns 0 when totalBytes or progressBytes is not positive; otherwise progressBytes /
        // totalBytes × 100, divided in double before narrowing to float. For example, 250 of 1000
        // gives 25.0.
        return (totalBytes > 0 && progressBytes > 0 ? (float) ((double) progressBytes / totalBytes) : 0) * 100;
    }

    public float getDownloadedPercent() {
        // Same formula for downloadedBytes. The two percentages can differ, and getProgressOffset
        // returns their difference.
        return (totalBytes > 0 && downloadedBytes > 0 ? (float) ((double) downloadedBytes / totalBytes) : 0) * 100;
    }

    /** The row's full (secondary) progress in percent: getProgressPercent. */
    public float getProgress() {
        return getProgressPercent();
    }

    /** How far the full progress is ahead of the downloaded share, in percent points. */
    public float getProgressOffset() {
        return getProgressPercent() - getDownloadedPercent();
    }

    /**
     * Copies each field. createDate becomes a new Date with the same time, so changing one
     * object's date does not affect the other.
     */
    public DownloadInfo copy() {
        DownloadInfo object = new DownloadInfo();
        object.taskId = taskId;
        object.title = title;
        object.url = url;
        object.filePath = filePath;
        object.mimeType = mimeType;
        object.createDate = createDate == null ? null : new Date(createDate.getTime());
        object.status = status;
        object.errorCode = errorCode;
        object.fileName = fileName;
        object.directory = directory;
        object.downloadedBytes = downloadedBytes;
        object.totalBytes = totalBytes;
        object.retryCount = retryCount;
        object.progressBytes = progressBytes;
        return object;
    }
}
