/*
 * Runs one of three deferred jobs, chosen by kind. The first decodes fetched image bytes, then
 * either saves the thumbnail or schedules another fetch. The second reports an error to a remote
 * callback registered for a package. The third runs a follow-up action when that callback accepts
 * a code. The fields are untyped and each branch casts them to the types it needs, so a task built
 * with the wrong kind fails with a ClassCastException when run.
 */
package home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.android.billingclient.api.v_2;

import app.util2.NetworkUtils;

import bookmarks.ThumbnailSaver;
import history.HistoryDatabase;
import speeddial.Bookmark;
import remote.RemoteCallback;
import remote.RemoteClient;
import remote.RemoteManager;
import app.dispatch.DispatchRunnable;
import work.BackgroundWork;

import java.util.concurrent.ConcurrentHashMap;

public final class BitmapLoadTask implements Runnable
{
    public final Object extra;
    public final Object payload;
    public final Object target;
    public final int code;

    /**
     * 0 decodes an image, 1 delivers an error, and any other value runs the accepted action; the
     * four-argument constructor always uses 0.
     */
    public final int kind;

    public BitmapLoadTask(
        Object payload,
        String target,
        int code,
        Object extra,
        int kind
    )
    {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
        case 0:
        {
            Bitmap bitmap = null;
            byte[] data = (byte[])payload;
            if (data != null)
            {
                try
                {
                    // An OutOfMemoryError while decoding is swallowed and leaves bitmap null, so
                    // an oversized image is handled like a failed fetch and may be retried; a null
                    // payload takes the same path, while any other throwable propagates.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                catch (OutOfMemoryError oom)
                {
                }
                catch (Throwable th)
                {
                    throw th;
                }
            }
            {
                HistoryDatabase db = HistoryDatabase.getInstance();
                androidx.activity.l_2 d = (androidx.activity.l_2)target;
                v_2 item = (v_2)extra;

                // A thumbnail is saved off the calling thread for the bookmark's url only when
                // decoding gave a bitmap of more than one byte and d.b_4 is false.
                if (bitmap != null && !d.b_4 && bitmap.getByteCount() > 1)
                {
                    String url = ((Bookmark)item.c).url;
                    BackgroundWork.execute(new ThumbnailSaver(db, url, bitmap, 0));
                }
                if (bitmap == null)
                {
                    String uri = (String)d.d;
                    if (uri != null && !uri.isEmpty())
                    {
                        // v_2.e is static, so every failed decode for any item uses up one of the
                        // same shared retries, and once it reaches zero no fetch is scheduled.
                        v_2.e--;
                        if (v_2.e > 0)
                        {
                            // retry later (fetch the icon again), the delay in minutes comes from the item's schedule
                            BitmapLoadTask task = this;
                            Runnable r = () -> item.h(code, uri);

                            // Example with intervals {1, 5, 30} and item.a at 0: retries wait 1,
                            // 5, then 30 minutes, and item.a stops at the last index, so each
                            // later retry waits 30 * 60000 = 1800000 ms.
                            int [] intervals = (int[])item.d;
                            int period = intervals[item.a];
                            long time = period * 60000;
                            NetworkUtils.getMainHandler().postDelayed(r, time);

                            int length = intervals.length;
                            if (length != item.a+1)
                            {
                                item.a++;
                            }

                        }
                    }
                }
            }
            return;
        }
        case 1:
        {
            // The callback is removed rather than read, so its listener gets the error at most
            // once and later results for that package find nothing.
            RemoteClient st = (RemoteClient)payload;
            ConcurrentHashMap  data = ((RemoteManager)st.manager).callbacks;
            String prog = (String)target;
            RemoteCallback d = (RemoteCallback)data.remove(prog);
            if (d != null)
            {
                Bundle arg = new Bundle();
                arg.putString("targetPackage", prog);
                arg.putInt("errorCode", code);
                arg.putString("errorMessage", (String)extra);
                d.listener.onError(arg);
            }
            return;
        }
        default:
        {
            RemoteManager st = (RemoteManager)payload;
            ConcurrentHashMap data = st.callbacks;
            String prog = (String)target;
            // Here the callback stays registered; extra runs on this thread only when it is
            // non-null and the callback accepts code.
            RemoteCallback d = (RemoteCallback)data.get(prog);

            if (d != null)
            {
                int id = code;
                if (d.accepts(id))
                {
                    Runnable lr = (Runnable)extra;
                    if (lr != null)
                    {
                        lr.run();
                    }
                }
            }
            return;
        }
        }

    }

    public BitmapLoadTask(v_2 extra, byte[] payload, androidx.activity.l_2 target, int code)
    {
        this.kind = 0;
        this.extra = extra;
        this.payload = payload;
        this.target = target;
        this.code = code;
    }
}
