/*
 * Fetches data through a WebFetcher on a worker thread and hands the outcome to the fetcher's
 * callback. Mode 0 encodes the stored string into a grid request path that carries the screen
 * size, reads the reply as text and reports it with tag 1. Every other mode fetches the stored
 * string as a url, reads the reply as bytes and reports it with tag 2. Both modes try up to five
 * times, stopping at the first non-null response, and still notify the callback when every attempt
 * fails.
 */
package home;

import android.text.TextUtils;

import com.android.billingclient.api.v_2;

import adapter.DownloadListAdapter;

import app.util2.NetworkUtils;

import net.WebFetcher;
import app.crypto.RegexBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import polaris.downloader.BrowserApp;

public final class GridFetchTask implements Runnable
{
    public final String data;
    public final WebFetcher client;
    public final int requestId;

    /**
     * 0 selects the grid request; every other value selects the plain byte download.
     */
    public final int mode;

    public GridFetchTask(
        WebFetcher stream, int code, String val, int mode
    )
    {
        this.mode = mode;
        this.client = stream;
        this.requestId = code;
        this.data = val;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
        case 0:
        {
                    WebFetcher stream = client;
                    // the client's lock is only taken and released around the request
                    synchronized (stream)
                    {
                    }
                        int id = requestId;
                        // In this mode a negative requestId or a null or empty string skips both
                        // the request and the callback.
                        if (id >= 0)
                        {
                            
                            if (!TextUtils.isEmpty((String)data))
                            {
                                String result = "";

                                // getBytes uses the platform default charset; an IOException from
                                // the encoder is rethrown unchecked, which ends the task without a
                                // callback.
                                byte[] in = ((String)data).getBytes();
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                DownloadListAdapter encoder = new DownloadListAdapter(21);
                                try
                                {
                                    encoder.encode(in, in.length, out);
                                }
                                catch (IOException e)
                                {
                                    throw new RuntimeException("exception encoding base64 string: " + e);
                                }
                                String value = out.toString();

                                StringBuilder builder = new StringBuilder("/DefineGrid/index?u=");
                                
                                int width = NetworkUtils.getScreenWidth(BrowserApp.appContext);
                                int height = (BrowserApp.appContext.getResources().getDisplayMetrics().heightPixels
                                );
                                // The size is sent in pixels as width*height, for example
                                // 1080*2340, after &vga= and the encoded value.
                                String val = width +"*"+height;
                                
                                String url = RegexBuilder.concat(builder.append(value), "&vga=", val);
                                
                                int attempt = 0;
                                // The do-while makes at least one fetch; a fetch that keeps
                                // returning null is called exactly five times before the loop
                                // gives up.
                                do 
                                { 
                                    out = stream.fetch(url); 
                                    attempt++; 
                                } while (attempt < 5 && out == null);

                                if (out != null)
                                {
                                    // result stays the empty string when all attempts returned
                                    // null, so the callback receives empty text rather than
                                    // nothing.
                                    result = out.toString();
                                    try
                                    {
                                        out.close();
                                    }
                                    catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                if ((v_2) stream.callback != null)
                                {
                                    // The reply text is passed with the names errno and data and
                                    // the original unencoded string, and delivered under this
                                    // request's id with tag 1.
                                    androidx.activity.l_2 data_ = androidx.activity.l_2.c(
                                    (String)result,
                                    "errno",
                                    "data",
                                    (String)data
                                    );
                                    ((v_2)stream.callback).g(id, data_, 1);
                                }
                            }

                        }
                        synchronized (stream)
                        {
                        }
            return;
        }
        default:
        {
            WebFetcher stream = client;
                int attempt;
                synchronized (stream)
                {
                    attempt = 0;
                }
                byte[] buf = null;
                String url;
                ByteArrayOutputStream out;
                    do
                    {
                        // The string is used as the url as it stands, without the encoding mode 0
                        // applies; requestId is not checked in this mode.
                        url = (String)data;
                        out = stream.fetch(url);
                        attempt++;
                    }
                    while (attempt < 5 && out == null);

                if (out != null)
                {
                    // buf stays null when every attempt failed, and the callback still receives it
                    // together with the url that was tried.
                    buf = out.toByteArray();
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    out = null;
                }
                if ((v_2) stream.callback != null)
                {
                    androidx.activity.l_2 data_ = androidx.activity.l_2.c(
                        buf,
                        null,
                        null,
                        url
                    );
                    ((v_2)stream.callback).g(requestId, data_, 2);
                }
                synchronized (stream)
                {
                }
            return;
        }
        }
    }
}
