/*
 * Runs one of eleven background jobs picked by caseIndex and hands back its result from call(), so
 * an instance can be given to any executor that accepts a Callable. The jobs include: building
 * bookmark tasks, collecting signal strings, writing a store file through a temporary copy, a
 * reflective method lookup, history and bookmark searches, choosing a loader, and fetching search
 * suggestions over HTTP. Each case casts input and payload to the types it expects, so a
 * mismatched pair fails with ClassCastException. Any throwable, checked or not, leaves call()
 * unchanged through sneakyThrow.
 */
package app.browser.tasks;

import bookmarks.BookmarkListFragment;
import ads_mobile_sdk.dj0;
import ads_mobile_sdk.f63;
import ads_mobile_sdk.fl0;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.ia3;
import ads_mobile_sdk.k43;
import ads_mobile_sdk.mm0;
import ads_mobile_sdk.n83;
import ads_mobile_sdk.rp1;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.emoji2.text.m_2;

import data.Bookmark;
import app.bookmarkstore.BookmarkDatabase;
import app.bookmarkstore.BookmarkLookup;
import app.bookmarkstore.BookmarkModel;
import history.BookmarkDataSource;
import app.home.LoaderProvider;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.io.CloseableKt;
import web.UrlInitializer;
import app.operators.FunctionTask;
import app.shared.DecodeException;
import app.shared.SignalSource;
import app.signals.SignalCollector;
import app.sources.SingleTask;
import app.storage.Preferences;
import app.suggestions.SuggestionsSource;
import app.tasks.Task;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.web.WebViewCommand;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import polaris.downloader.extractor.M3U8Extractor;

// Runs one of several background jobs, selected by caseIndex.
public final class CallableTask implements Callable {
   /**
    * Values 0 to 9 pick a case in call(); any other value runs the suggestion fetch in the default
    * branch.
    */
   public final int caseIndex;
   /**
    * In cases 0 and 1 only its nullness matters: null reads the bookmark store, anything else
    * gives an empty result.
    */
   public final Object input;
   public final Object payload;

   public CallableTask(int caseIndex, Object input, Object payload) {
      this.caseIndex = caseIndex;
      this.input = input;
      this.payload = payload;
   }

   /**
    * Always case 8, with the roles swapped: the command is stored as payload and the query string
    * as input.
    */
   public CallableTask(WebViewCommand input, String payload) {
      this.caseIndex = 8;
      this.payload = input;
      this.input = payload;
   }

   @Override
   public final Object call() {
      try {
         switch(this.caseIndex) {
         case 0: {
            Task task;
            // payload is only read on the null path, so a non-null input never touches the
            // bookmark model.
            if(this.input == null) {
               BookmarkModel model = ((AppContext)this.payload).bookmarkModel;
               // The model must really be a BookmarkDatabase, or this cast throws
               // ClassCastException.
               BookmarkDatabase database = (BookmarkDatabase)model;
               BookmarkLookup lookup = new BookmarkLookup(database, 1);
               task = new SingleTask(lookup, 1);
            } else {
               EmptyList empty = EmptyList.INSTANCE;
               task = new FunctionTask(3, empty);
            }

            return task;
         }
         case 1: {
            Task task;
            if(this.input == null) {
               // Same as case 0, except the model comes from a BookmarkListFragment instead of an
               // AppContext.
               BookmarkDatabase database = (BookmarkDatabase)((BookmarkListFragment)this.payload).getBookmarkModel();
               BookmarkLookup lookup = new BookmarkLookup(database, 1);
               task = new SingleTask(lookup, 1);
            } else {
               EmptyList empty = EmptyList.INSTANCE;
               task = new FunctionTask(3, empty);
            }

            return task;
         }
         case 2: {
            g43 owner = (g43)this.input;
            Context context = (Context)this.payload;
            SignalCollector collector = owner.a.a();
            String signals;
            // With no collector, the null-handle event is passed to owner.d.b and an empty string
            // is returned, not null.
            if(collector == null) {
               owner.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
               signals = "";
            } else {
               // Holding the collector's lock makes building, collecting and clearing the map one
               // step for that collector.
               synchronized(collector) {
                  dj0 engine = (dj0)collector.engine;
                  ia3 sources = engine.b;
                  HashMap map = new HashMap<>();
                  // Every source in engine.b.a adds its entries to the same map before engine.a
                  // receives it.
                  for(SignalSource source : (Set<SignalSource>)sources.a) {
                     source.addSignals(map);
                  }
                  engine.a(map);
                  // These fixed keys are put after the sources and engine.a have run, so they
                  // replace any same-named entries those added.
                  map.put("f", "q");
                  map.put("ctx", context);
                  map.put("aid", null);
                  byte[] bytes = collector.collect(map);
                  if(collector.clearAfterUse) {
                     map.clear();
                  }
                  signals = SignalCollector.encode(bytes);
               }

               // A null encoding is reported the same way as a missing collector, so every path of
               // this case returns a non-null string.
               if(signals == null) {
                  owner.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS);
                  signals = "";
               }
            }

            return signals;
         }
         case 3: {
            k43 engine = (k43)this.input;
            Context context = (Context)this.payload;
            HashMap map = new HashMap<>();
            fl0 event = fl0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE;
            // The composer gets the engine, the shared map and the context, and runs under the
            // compose-state event; a_5 then turns the filled map into the result.
            m_2 composer = new m_2(engine, map, context, 1);
            engine.g.a(event, composer);
            String signals = engine.a_5(map);
            map.clear();
            return signals;
         }
         case 4: {
            mm0 store = (mm0)this.input;
            Object value = this.payload;
            // Locking on the store keeps two tasks that share it from writing the same temporary
            // file at once.
            synchronized(store) {
               Preferences.prepare(store.a);
               // Write to a temporary file first, then move it over the target.
               File file = new File(store.a.getParent(), store.a.getName() + ".temp");
               try {
                  try(FileOutputStream stream = new FileOutputStream(file)) {
                     store.c.a(value, stream);
                  }
                  // A false return from renameTo counts as a failed write and is raised as an
                  // IOException.
                  if(!file.renameTo(store.a)) {
                     throw new IOException("Failed to rename file.");
                  }
               } catch(IOException e) {
                  // A failure while writing or renaming removes the temporary file and rethrows,
                  // so the target file is never touched by a partial write.
                  file.delete();
                  throw e;
               }
            }

            // The job is run only for its effect, so null is the result.
            return null;
         }
         case 5: {
            rp1 loader = (rp1)this.input;
            ClassLoader classLoader = loader.l;
            byte[] key = loader.k;
            f63 target = (f63)this.payload;
            String className = target.a;
            String methodName = target.b;
            Class[] parameterTypes = target.c;
            Exception error;
            try {
               // Both names go through n83.a with the loader's key, and the resulting bytes are
               // read as text in the charset held by n83.a before the class and method are looked
               // up.
               byte[] classBytes = n83.a(key, className);
               Charset charset = n83.a;
               Class<?> type = classLoader.loadClass(new String(classBytes, charset));
               byte[] methodBytes = n83.a(key, methodName);
               // getMethod finds public methods only, inherited ones included, matching the exact
               // parameter types in target.c.
               return type.getMethod(new String(methodBytes, charset), parameterTypes);
            } catch(DecodeException e) {
               error = e;
            } catch(ClassNotFoundException e) {
               error = e;
            } catch(NoSuchMethodException e) {
               error = e;
            } catch(NullPointerException e) {
               error = e;
            }

            // The four lookup failures are wrapped in one unchecked IllegalStateException; other
            // exceptions pass through unwrapped.
            throw new IllegalStateException(error);
         }
         case 6:
            return M3U8Extractor.extractor((String)this.input, (Map)this.payload);
         case 7: {
            // Finds input anywhere in title or url, newest first, at most five rows; e.g. input
            // "news" gives the pattern "%news%", and a null input becomes "%null%".
            Cursor c = ((BookmarkDataSource)this.payload).getDatabase().query("history", null, "title LIKE ? OR url LIKE ?", new String[]{"%" + this.input + "%", "%" + this.input + "%"}, null, null, "time DESC", "5");

            ArrayList results;
            try {
               results = new ArrayList();

               while(c.moveToNext()) {
                  results.add(BookmarkDataSource.fromCursor(c));
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(c, e);
               }
            }

            c.close();
            return results;
         }
         case 8: {
            ArrayList results = new ArrayList();
            WebViewCommand command = (WebViewCommand)this.payload;
            int size = command.bookmarks.size();
            int found = 0;

            // Scans in list order and stops at the fifth match, so the first five matching
            // bookmarks are returned.
            for(int i = 0; i < size && found < 5; i++) {
               ArrayList bookmarks = command.bookmarks;
               String title = ((Bookmark)bookmarks.get(i)).title;
               Locale locale = Locale.getDefault();
               String lowerTitle = title.toLowerCase(locale);
               String query = (String)this.input;
               // The lowercased title must start with the query, compared case-sensitively; e.g.
               // query "new" matches title "News", but "New" does not.
               if(StringsKt.startsWith(lowerTitle, query, false)) {
                  results.add(bookmarks.get(i));
               } else {
                  // Otherwise the url must contain the query, also case-sensitively; a bookmark
                  // matching both tests is still added once.
                  if(!StringsKt.contains(((Bookmark)bookmarks.get(i)).url, query, false)) {
                     continue;
                  }
                  results.add(bookmarks.get(i));
               }

               // Only added bookmarks are counted; non-matching ones skip this through continue.
               found++;
            }

            return results;
         }
         case 9: {
            String url = (String)this.input;
            // A non-null url gets a fresh UrlInitializer; null falls back to the provider's
            // defaultLoader.
            return url != null?new UrlInitializer(url):((LoaderProvider)this.payload).defaultLoader;
         }
         default: {
            String query = (String)this.input;
            SuggestionsSource source = (SuggestionsSource)this.payload;
            Collection results = EmptyList.INSTANCE;
            String encoded;

            try {
               // An encoding the platform does not support ends the job with an empty list instead
               // of an error.
               encoded = URLEncoder.encode(query, source.encoding);
            } catch (UnsupportedEncodingException e) {
               return results;
            }

            HttpUrl url = source.createUrl(encoded, (String)SuggestionsSource.urlParameter.getValue());
            CacheControl cachePolicy = source.cachePolicy;
            String encoding = source.encoding;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("Accept-Charset", encoding);
            String cacheControl = cachePolicy.toString();
            // An empty CacheControl text carries no directive, so the header is removed rather
            // than sent blank.
            if(cacheControl.length() == 0) {
               builder.removeHeader("Cache-Control");
            } else {
               builder.header("Cache-Control", cacheControl);
            }

            Request request = builder.build();
            Response response;
            try {
               response = source.client.newCall(request).execute();
            } catch (Exception e) {
               // the call does not declare IOException, so it is filtered here
               if(!(e instanceof IOException)) {
                  throw e;
               }
               // Network I/O errors leave response null, so the job returns the empty list; other
               // exceptions are rethrown.
               response = null;
            }

            if(response != null) {
               ResponseBody body = response.body();
               if(body != null) {
                  try {
                     try {
                        // At most five parsed results are kept; e.g. eight parsed suggestions
                        // yield the first five.
                        results = CollectionsKt.plus(results, (Iterable)CollectionsKt.take(source.parseResults(body), 5));
                     } catch (Throwable e) {
                        // The body is closed with the parse error attached, then the error goes on
                        // to the outer handler.
                        CloseableKt.closeFinally(body, e);
                        throw e;
                     }

                     body.close();
                     return results;
                  } catch (Throwable e) {
                     // Parse or close errors are logged, not thrown; results is then returned as
                     // it stands, empty if parsing failed.
                     Log.e("Closeable", "Unable to parse results", e);
                  }
               }
            }

            return results;
         }
         }
      } catch (Throwable e) {
         // Checked exceptions such as the IOException from case 4 reach the caller as they are;
         // this throw is never reached, since sneakyThrow always throws.
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked exceptions unchanged from a method that cannot declare them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so this cast performs no runtime check and the original throwable is thrown
      // as is.
      throw (T)thrown;
   }
}
