/*
 * Downloads one DownloadEntry's URL into that entry's backup file on behalf of an HlsDownloadTask,
 * as a Runnable. run() opens and truncates the file with prepareFile, then calls connect(), which
 * follows redirects itself. On a 200, connect() reads the expected length and streams the body
 * through transferData and writeBuffer, updating the byte counts on the worker, the entry and the
 * task. Failures become numeric status codes, and network-type errors are turned into retry codes
 * based on the count of consecutive failures and on the current network. Finally the file is
 * closed, the task's counter is lowered and message 3 carrying this worker is posted to the task's
 * handler.
 */
package polaris.downloader.download;

import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PARTIAL;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

import http.RequestHeaders;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;

public final class DownloadWorker2 implements Runnable {

    /** 
     * Download task object  
     */
    public final HlsDownloadTask task;
	
	/**
	 * Data request  
	 */
	public final DownloadEntry request;
	
	/**
	 * Consecutive failed attempts without receiving any data  
	 */
	public int retryCount;
	
	/**
	 * Final status code of this worker  
	 */
	public int resultCode;

    /**
     * Current redirect location  
     */
    public URL currentUrl;

    /**
     * Did receive any data from the download location?  
     */
	
	public boolean receivedData;
    /**
     * Delay in milliseconds taken from Retry-After by handleRetryAfter; it is 0 when the header is
     * missing.
     */
    public int retryDelay;
    /**
     * -1 means the length is unknown, and then transferData skips its end-of-stream length check.
     */
    public long expectedLength;
    public RandomAccessFile outputFile;
    /**
     * Type of the active network when run() started; on a failure it is compared with the current
     * network to choose the retry code.
     */
    public int networkType;
    /**
     * Bytes written for the current response only; prepareFile resets it to 0.
     */
    public long downloadedBytes;

	public DownloadWorker2(HlsDownloadTask task, DownloadEntry request) {
		this.task = task;
		currentUrl = null;
		receivedData = false;
		retryDelay = 0;
		retryCount = 0;
		networkType = 0;
		expectedLength = -1;
		// Starts at 491, the same generic failure code run() falls back to for unexpected errors.
		resultCode = 491;
		outputFile = null;
		this.request = request;
	}
	
	/**
	 * Apply the headers provided by the caller to the request
	 * @param conn the connection where the headers will be applied
	 */
    public final void applyRequestHeaders(HttpURLConnection conn) {
    	
    	HlsDownloadTask inf = task;
        RequestHeaders.apply(conn, inf.info);

        // RequestHeaders may already have set a User-Agent; only when none is present is the
        // task's own value used, or the library default if that is null.
        if (conn.getRequestProperty("User-Agent") == null) {
        	String ua = inf.info.userAgent;
            conn.addRequestProperty("User-Agent", ua != null ? ua : DownloadDefaults.DEFAULT_USER_AGENT);
        }

        // Asks for an unencoded body so the bytes read can be compared with Content-Length in
        // transferData and the file holds the body exactly as sent.
        conn.setRequestProperty("Accept-Encoding", "identity");
    }
	
	/**
	 * Open the connection, following at most five redirects, and transfer the data
	 * @throws DownloadException HTTP Status error
	 */
	public final void connect() throws DownloadException {
		// The counter grows on every request, not only on redirects. At most five requests are
		// made: four redirects followed by a 200 succeed, while five redirect responses in a row
		// end the loop with 497.
		int redirectionCount = 0;
		
		while(redirectionCount++ < 5) {
			HttpURLConnection conn = null;
			try {
				// Set from the entry only once; later passes reuse the redirect target stored
				// below.
				if(currentUrl == null) {
					currentUrl = new URL(request.url);
				}
			
				HlsDownloadTask inf = task;
				// Checked before every request, so a stop request is noticed between redirect
				// hops.
				inf.checkStopRequested();
			
				conn = (HttpURLConnection) currentUrl.openConnection();
				// Redirects are handled by the loop instead of the connection, so each hop passes
				// the stop check, has the headers applied again and counts toward the limit.
				conn.setInstanceFollowRedirects(false);
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				applyRequestHeaders(conn);
			
				final int responseCode = conn.getResponseCode();
			
				switch(responseCode) {
					case HTTP_OK:
						readContentLength(conn);
						transferData(conn);
						return;
					case HTTP_MOVED_PERM:
					case HTTP_MOVED_TEMP:
					case HTTP_SEE_OTHER:
					case 307:
					case 308:
						String location = conn.getHeaderField("Location");
						// Resolved against the current URL so that relative Location values work.
						currentUrl = new URL(currentUrl, location);
						continue;
					// The file was truncated to zero and is written from the start, so only a full
					// 200 body fits; a partial response is treated as an error.
					case HTTP_PARTIAL:
						throw new DownloadException(489, "Expected OK, but received partial");
					case HTTP_UNAVAILABLE:
						// Retry-After is read before throwing so that retryDelay is already set
						// when the handler receives this worker.
						handleRetryAfter(conn);
						throw new DownloadException(HTTP_UNAVAILABLE, conn.getResponseMessage());
					case HTTP_INTERNAL_ERROR:
						throw new DownloadException(HTTP_INTERNAL_ERROR, conn.getResponseMessage());
					case 416:
						throw new DownloadException(489, "Requested range not satisfiable");
					default:
						DownloadException.throwForStatus(responseCode, conn.getResponseMessage());
				}
			} catch(IOException e) {
				// Every IOException, including timeouts and malformed URLs, becomes 495, which
				// run() treats as retryable.
				throw new DownloadException(495, e);
			} finally {
				if(conn != null) {
					try {
						// Also runs after a redirect's continue, so each hop's connection is
						// released.
						conn.disconnect();
					} catch(Exception ex) {}
				}
			}
		}
		throw new DownloadException(497, "Too many redirects");
	}

    @Override
    public final void run() {

        // failureCount is raised here and lowered in the finally block, both under the task's
        // lock, so it counts workers currently inside run().
        synchronized (task) {
			task.failureCount++;		
		}
		
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        resultCode = 491;
		// The entry's retryCount is 1 while this runs, 3 after a success, and 4 when a success is
		// undone by a failed close.
		request.retryCount = 1;
		try {
			HlsDownloadTask inf = task;
			long downloadId = inf.info.taskId;
			NetworkInfo info = inf.clock.getActiveNetworkInfo();
			if(info != null) {
				networkType = info.getType();
			}
			prepareFile();
			connect();
			resultCode = HTTP_OK;
			request.retryCount = 3;
		} catch (DownloadException ex) {
			ex.getMessage();
			HlsDownloadTask hlsTask = task;
			long downloadId = hlsTask.info.taskId;
			resultCode = ex.statusCode;
			// Only 495, 500 and 503 can become retry codes; any other status keeps ex.statusCode.
			if ((resultCode == 495 || resultCode == 500 || resultCode == 503)) {
				// Counts consecutive failures that received no data. Once data has arrived, the
				// next failure restarts the count at 1. For example, three data-less failures give
				// 3, and a failure after data gives 1.
				if(receivedData) {
					retryCount = 1;
					receivedData = false;
				} else {
					retryCount += 1;
				}
				// Below 5 the code becomes a retry code. On the fifth consecutive data-less
				// failure the original status, such as 495, is kept.
				if(retryCount < 5) {
					NetworkInfo info = hlsTask.clock.getActiveNetworkInfo();
					if((info != null) && (info.isConnected())) {
						// Same network type gives 195. A switch to mobile when bit 0 of
						// allowedNetworkMask is clear gives 197, and any other change gives 195.
						// No connected network at all gives 196.
						if(info.getType() == networkType) {
							resultCode = 195;
						} else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
							if((task.info.allowedNetworkMask & 1) == 0) {
								resultCode = 197;
							} else {
								resultCode = 195;
							}
						} else {
							resultCode = 195;
						}
					} else {
						resultCode = 196;						
					}
				}
			}
		} catch(CancellationException ex) {
			ex.toString();
			// A cancellation is reported as 490 and never retried.
			resultCode = 490;		
		} catch (Throwable me) {
			me.getMessage();
		   	me.printStackTrace();
			HlsDownloadTask hlsTask = task;
			long downloadId = hlsTask.info.taskId;
			// Any other error ends as 491.
			resultCode = 491;

		} finally {
			if (resultCode == HTTP_OK) {
			    // Only a successful transfer is counted as a network operation.
			    TrafficStats.incrementOperationCount(1);
			} else if (resultCode != 495) {
				synchronized (task.state) {
					HlsDownloadTask hlsTask = task;
						if (hlsTask.attemptCount > 0) {
							hlsTask.state.getClass();
						}
					}
				}			
            TrafficStats.clearThreadStatsTag();
			// The file is closed for every outcome, and the field is cleared even when close
			// fails.
			if (outputFile != null) {
				try {
					outputFile.close();
				} catch (IOException ioe) {
                    Log.e("downloads",
                          "Unable to close HLS cache file",
                          ioe);
					// a failed close turns a finished download into a file error
					if (resultCode == HTTP_OK) {
						resultCode = 492;
						request.retryCount = 4;
					}
				} finally {
					outputFile = null;
				}
			}
			
			HlsDownloadTask hlsTask;
			synchronized (task) {
				hlsTask = task;
				// The count is lowered before the message is sent, so the handler no longer sees
				// this worker as active.
				hlsTask.failureCount--;
			}
			// The handler gets the worker itself and can read resultCode, retryDelay and the entry
			// from it.
			hlsTask.handler.obtainMessage(3, DownloadWorker2.this).sendToTarget();
		}
	}
	
	/**
	 * Read the Retry-After header and turn it into a delay in milliseconds,
	 * clamped to 5..60 seconds plus a random 0..5 seconds. Without the header the delay is 0.
	 *
	 * @param conn The connection.
	 */
	public final void handleRetryAfter(HttpURLConnection conn) {
		// Gives -1 when the header is missing or not a number.
		retryDelay = conn.getHeaderFieldInt("Retry-After", -1);
		if(retryDelay < 0) {
			retryDelay = 0;
			return;
		}
		if(retryDelay < 5) {
			retryDelay = 5;
		} else if(retryDelay > 60) {
			retryDelay = 60;
		}
		// Example: Retry-After 2 is raised to 5, then 0..5 is added, giving 5000..10000 ms. A
		// value of 120 is cut to 60, giving 60000..65000 ms.
		retryDelay = (retryDelay + RandomSource.random.nextInt(6)) * 1000;
	}
	
	/**
	 * Read the expected content length unless the response uses a transfer encoding
	 */
	public final void readContentLength(HttpURLConnection conn) {
		String transferEncoding = conn.getHeaderField("Transfer-Encoding");
		
		// With a Transfer-Encoding such as chunked, Content-Length is ignored. A missing
		// Content-Length makes parseLong fail, which also gives -1.
		if(transferEncoding == null) {
			try {
				expectedLength = Long.parseLong(conn.getHeaderField("Content-Length"));
			} catch(NumberFormatException ex) {
				expectedLength = -1;
			}
		} else {
			expectedLength = -1;
		}
	}
	
	/**
	 * Prepare file for download 
	 */
	public final void prepareFile() throws DownloadException {
		DownloadEntry inf = request;
		try {
			// The path comes from the entry URL, so every retry writes to the same file.
			File file = HlsDownloadTask.getBackupFile(inf.url);
			if(!file.exists()) {
				if(!file.createNewFile()) {
					throw new DownloadException(492, "cant create download file");
				}
			}
			String url = inf.url;
			file.getPath();
			outputFile = new RandomAccessFile(file, "rw");
			// Truncated so a retry starts from scratch and no bytes from an earlier attempt
			// remain. The write position of a new RandomAccessFile is already 0.
			outputFile.setLength(0);
			expectedLength = -1;
			downloadedBytes = 0L;
		} catch (IOException ex) {
			throw new DownloadException(492, "get download file error");
		}
	}
	
	/**
	 * Transfer data from the server to the file
	 */
	public final void transferData(HttpURLConnection conn) throws DownloadException {
		InputStream in = null;
		final byte[] buffer = new byte[4096];
		DownloadEntry inf = request;
		HlsDownloadTask hlsTask = task;
		// Status 192 is set when a body transfer begins. attemptCount is raised here and lowered
		// in the finally block, so it counts workers that are reading a body.
		hlsTask.info.setStatus(192);
		hlsTask.attemptCount++;
		
		try {
			try {
				in = conn.getInputStream();
			} catch(IOException ex) {
				throw new DownloadException(495, ex);
			}
			for(;;) {
				int bytesRead = 0;
				HlsDownloadTask info = task;
				// Checked before every read, so a cancellation is seen within one buffer.
				info.checkCanceled();
				
				bytesRead = HlsDownloadTask.readResponse(in, buffer);
				if(bytesRead != -1) {
					receivedData = true;
					// Written before the counters are updated, so a failed write, which throws
					// 492, leaves the counts matching what is on disk.
					writeBuffer(bytesRead, buffer);
					long currentBytes = downloadedBytes;

					currentBytes += bytesRead;

					downloadedBytes = currentBytes;
					// Unlike the worker's field, prepareFile does not reset the entry's count, so
					// it keeps growing across attempts.
					inf.downloadedBytes = inf.downloadedBytes + bytesRead;
					info.updateProgress(bytesRead);
					continue;
				}
				long contentLength = expectedLength;
				long currentBytes = downloadedBytes;
				// Example: Content-Length 10000 with only 8192 bytes read throws 495, which run()
				// may retry. With length -1, any amount is accepted.
				if((contentLength >= 0) && (contentLength != currentBytes)) {
					throw new DownloadException(495, "closed socket before end of file");
				}
				return;
			}
		} catch(DownloadException dle) {
			long bytesSoFar = inf.downloadedBytes;
			String title = task.info.title;
			dle.getMessage();
			throw dle;
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(IOException ex) {}
			}
			hlsTask.attemptCount--;
			
		}
	}
	
	/**
	 * Write the file buffer to persistent storage
	 * @param len length of data to write
	 * @param buffer buffer with data to write
	 * @throws DownloadException if the write fails
	 */
	public final void writeBuffer(int len, final byte[] buffer) throws DownloadException {
		try {
			// Writes at the file pointer, which only moves forward, so buffers land in the order
			// they were read.
			outputFile.write(buffer, 0, len);
		} catch(IOException ex) {
			DownloadEntry inf = request;
			long bytesSoFar = inf.downloadedBytes;
			String title = task.info.title;
			throw new DownloadException(492, ex);
		}
	}
}
