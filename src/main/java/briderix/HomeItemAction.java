/*
 * Runs one of three actions for a confirm dialog, chosen by kind, with target holding what that
 * action needs. Kind 3 copies a string to the clipboard, kind 1 opens a video player's source in
 * another app, and kind 0 runs a DataClearer over a home view's page cache. Kinds 3 and 0 act only
 * when run receives 0. Kind 1 ignores that argument, and any other kind does nothing.
 */
package briderix;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

import app.browser.tasks.MultiCallback;

import app.res2.StringResources2;

import app.clear.DataClearer;

import popup.ConfirmCallback;

import io.reactivex.Completable;

import analytics.Analytics;

import history.BookmarkDataSource;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import polaris.downloader.BrowserApp;
import polaris.downloader.home.view.HomeView;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import utils.FileUtils;

public final class HomeItemAction extends ConfirmCallback
{
	public final int kind;
	public final Object target;
	
	public HomeItemAction(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public void run(int i)
	{
		switch(kind)
		{
			case 3:
			{
				if(i == 0)
				{
					ClipboardManager clipboard = (ClipboardManager) BrowserApp.context.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText((String) target);
				}
			}
			break;
			case 1:
			{
				final String uri = ((MediaVideoPlayer) target).videoSource;
				try
				{
					final String shareVia = ((MediaVideoPlayer) target).getContext().getString(StringResources2.video_player_view_with);
					final Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.putExtra(Intent.EXTRA_SUBJECT, shareVia);
					
					Uri path = Uri.parse(uri);
					final String mimeType;
					// A content: URI is typed by its own provider; anything else is taken as a
					// file path and turned into a FileProvider URI that the receiving app can read
					// under the read grant added below.
					if(ContentResolver.SCHEME_CONTENT.equals(path.getScheme()))
					{
						mimeType = ((MediaVideoPlayer) target).getContext().getContentResolver().getType(path);
					}
					else
					{
						File file = new File(uri);
						path = FileProvider.getUriForFile(((MediaVideoPlayer) target).getContext(), "nova.all.video.downloader.fileprovider", file);
						String tag = FileUtils.TAG;
						
						String ext = null;
						String filename = file.getName();
						if(filename != null)
						{
							int index = filename.lastIndexOf(".");
							if(index >= 0)
							{
								ext = filename.substring(index);
							}
							else
							{
								ext = "";
							}
						}
						
						// The extension keeps its dot, so substring(1) drops it before the lookup:
						// a.mp4 gives .mp4, then mp4. A name with no dot gets
						// application/octet-stream.
						if(ext.length() > 0)
						{
							MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
							mimeType = mimeTypeMap.getMimeTypeFromExtension(ext.substring(1));
						}
						else
						{
							mimeType = "application/octet-stream";
						}
					}
					intent.setDataAndType(path, TextUtils.isEmpty(mimeType) ? "video/*" : mimeType);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					((MediaVideoPlayer) target).getContext().startActivity(Intent.createChooser(intent, shareVia));
				}
				catch(Exception e)
				{
				
				}
			}
			break;
			case 0:
			{
				if(i == 0)
				{
					final HomeView homeView = (HomeView) target;
					// The clear runs on the topSitesCache scheduler and its completion is
					// delivered on bookmarkCache to a MultiCallback holding this home view.
					Completable.fromAction(new DataClearer(25, (BookmarkDataSource) homeView.pageCache)).subscribeOn(homeView.topSitesCache).observeOn(homeView.bookmarkCache).subscribe(new CallbackCompletableObserver(new MultiCallback(12, homeView)));
				}
				
				// Logged whether or not the deletion was confirmed.
				Analytics.logEvent(null, "home_mostvisited_delete");
			}
			break;
			default:
			break;
		}
	}
}
