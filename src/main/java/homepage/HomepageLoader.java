/*
 * Implements Function1 with two behaviours fixed by the constructor's mode, both reading from one
 * HomePageFactory. Mode 0 parses a fixed HTML homepage with jsoup and returns what TemplateBuilder
 * builds from it. Any other mode takes a content string and returns a WriteFileTask for
 * homepage.html in the application's files directory. Callers must pass a TemplateArgs in mode 0
 * and a String otherwise, or the casts in invoke throw.
 */
package homepage;

import app.browser.tasks.SettingsCallback;

import android.app.Application;

import app.crypto.SdkAdapter;

import functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import model.TemplateArgs;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pages.HomePageFactory;

import storage.WriteFileTask;

import template.TemplateBuilder;

public final class HomepageLoader implements Function1 {

    // mode 0 builds the homepage document, any other mode writes the given content to homepage.html
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    // The template arguments are only null-checked, never read; a null argument
                    // throws here. The next line throws if the factory's adapter is null or not an
                    // SdkAdapter, and otherwise does nothing with it.
                    Intrinsics.checkNotNullParameter((TemplateArgs) obj, "<destruct>");
                    ((SdkAdapter) this.source.adapter).getClass();
                    // Parses a fixed page with jsoup. ${TITLE}, ${IMAGE} and ${BASE_URL} stay as
                    // literal text in the markup. The viewport meta pins scale at 1.0 and disables
                    // user zoom. The image, search form and line breaks in the inner div are
                    // wrapped in HTML comments, so the live body is three nested divs plus a
                    // script. search() appends the search_input value to ${BASE_URL} and navigates
                    // there when the value is non-empty, clears the field, and returns false so a
                    // form submit through it is cancelled.
                    Document parse = Jsoup.parse("<!DOCTYPE html>\n" +
                        "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" + "\n" +
                        "<head>\n" +
                        "    <meta content=\"en-us\" http-equiv=\"Content-Language\" />\n" +
                        "    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n"
                        +
                        "    <title>${TITLE}</title>\n" + "</head>\n" + "<style>\n" +
                        "    <!--body {-->\n" +
                        "        <!--background: #f5f5f5;-->\n" +
                        "        <!--text-align: center;-->\n" +
                        "        <!--margin: 0px;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--#search_input {-->\n" +
                        "        <!--height: 35px;-->\n" +
                        "        <!--width: 100%;-->\n" +
                        "        <!--outline: none;-->\n" +
                        "        <!--border: none;-->\n" +
                        "        <!--font-size: 16px;-->\n" +
                        "        <!--background-color: transparent;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--span {-->\n" +
                        "        <!--display: block;-->\n" +
                        "        <!--overflow: hidden;-->\n" +
                        "        <!--padding-left: 5px;-->\n" +
                        "        <!--vertical-align: middle;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--.search_bar {-->\n" +
                        "        <!--display: table;-->\n" +
                        "        <!--vertical-align: middle;-->\n" +
                        "        <!--width: 90%;-->\n" +
                        "        <!--height: 35px;-->\n" +
                        "        <!--max-width: 500px;-->\n" +
                        "        <!--margin: 0 auto;-->\n" +
                        "        <!--background-color: #fff;-->\n" +
                        "        <!--box-shadow: 0px 2px 3px rgba(0, 0, 0, 0.25);-->\n" +
                        "        <!--font-family: Arial;-->\n" +
                        "        <!--color: #444;-->\n" +
                        "        <!-- -moz-border-radius: 2px;-->\n" +
                        "        <!-- -webkit-border-radius: 2px;-->\n" +
                        "        <!--border-radius: 2px;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--#search_submit {-->\n" +
                        "        <!--outline: none;-->\n" +
                        "        <!--height: 37px;-->\n" +
                        "        <!--float: right;-->\n" +
                        "        <!--color: #404040;-->\n" +
                        "        <!--font-size: 16px;-->\n" +
                        "        <!--font-weight: bold;-->\n" +
                        "        <!--border: none;-->\n" +
                        "        <!--background-color: transparent;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--.outer {-->\n" +
                        "        <!--display: table;-->\n" +
                        "        <!--position: absolute;-->\n" +
                        "        <!--height: 100%;-->\n" +
                        "        <!--width: 100%;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--.middle {-->\n" +
                        "        <!--display: table-cell;-->\n" +
                        "        <!--vertical-align: middle;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--.inner {-->\n" +
                        "        <!--margin-left: auto;-->\n" +
                        "        <!--margin-right: auto;-->\n" +
                        "        <!--margin-bottom: 10%;-->\n" +
                        "        <!--width: 100%;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--img.smaller {-->\n" +
                        "        <!--width: 50%;-->\n" +
                        "        <!--max-width: 300px;-->\n" +
                        "    <!--}-->\n" +
                        "    <!---->\n" +
                        "    <!--.box {-->\n" +
                        "        <!--vertical-align: middle;-->\n" +
                        "        <!--position: relative;-->\n" +
                        "        <!--display: block;-->\n" +
                        "        <!--margin: 10px;-->\n" +
                        "        <!--padding-left: 10px;-->\n" +
                        "        <!--padding-right: 10px;-->\n" +
                        "        <!--padding-top: 5px;-->\n" +
                        "        <!--padding-bottom: 5px;-->\n" +
                        "        <!--background-color: #fff;-->\n" +
                        "        <!--box-shadow: 0px 3px rgba(0, 0, 0, 0.1);-->\n" +
                        "        <!--font-family: Arial;-->\n" +
                        "        <!--color: #444;-->\n" +
                        "        <!--font-size: 12px;-->\n" +
                        "        <!-- -moz-border-radius: 2px;-->\n" +
                        "        <!-- -webkit-border-radius: 2px;-->\n" +
                        "        <!--border-radius: 2px;-->\n" +
                        "    <!--}-->\n" + "\n" + "</style>\n" + "\n" +
                        "<body>\n" +
                        "    <div class=\"outer\">\n" +
                        "        <div class=\"middle\">\n" +
                        "            <div class=\"inner\">\n" +
                        "                <!--<img id=\"image_url\" class=\"smaller\" src=\"${IMAGE}\">-->\n" +
                        "                <!--</br>-->\n" +
                        "                <!--</br>-->\n" +
                        "                <!--<form onsubmit=\"return search()\" class=\"search_bar\" autocomplete=\"off\">-->\n" +
                        "                    <!--<input type=\"submit\" id=\"search_submit\" value=\"Search\">-->\n" +
                        "                    <!--<span>-->\n" +
                        "                        <!--<input class=\"search\" type=\"text\" value=\"\" id=\"search_input\" />-->\n" +
                        "                    <!--</span>-->\n" +
                        "                <!--</form>-->\n" +
                        "                <!--</br>-->\n" +
                        "                <!--</br>-->\n" +
                        "            </div>\n" +
                        "        </div>\n" +
                        "    </div>\n" +
                        "    <script type=\"text/javascript\">\n" +
                        "        function search() {\n" +
                        "            if (document.getElementById(\"search_input\").value != \"\") {\n" +
                        "                window.location.href = \"${BASE_URL}\" + document.getElementById(\"search_input\").value;\n"
                        +
                        "                document.getElementById(\"search_input\").value = \"\";\n" +
                        "            }\n" + "            return false;\n" + "        }\n" + "    </script>\n" +
                        "</body>\n" + "\n" +
                        "</html>\n");
                    // Throws if jsoup returned null; the label names the call being checked.
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                    // Returns whatever TemplateBuilder.build produces from the parsed document and
                    // a SettingsCallback created with 17; the Document itself is not returned.
                    return TemplateBuilder
                        .build(parse, new SettingsCallback(17));
                }
            default:
                {
                    // A non-String argument throws ClassCastException here, before the null check
                    // below.
                    String content = (String) obj;
                    // Null content throws, naming "content" as the parameter.
                    Intrinsics.checkNotNullParameter(content, "content");
                    HomePageFactory factory = this.source;
                    // Throws a NullPointerException if the loader was built with a null factory.
                    factory.getClass();
                    // The application's private files directory from Application.getFilesDir; the
                    // cast throws if the factory's application field holds another type.
                    File filesDir = ((Application) factory.application).getFilesDir();
                    // Each call builds a File with the same name, so every content string targets
                    // the same homepage.html.
                    return new WriteFileTask(new File(filesDir, "homepage.html"),
                        content);
                }
        }
    }

    /**
     * Stores both values without checks; a null factory only surfaces when invoke runs.
     */
    public HomepageLoader(HomePageFactory factory, int mode) {
        this.mode = mode;
        this.source = factory;
    }

    /**
     * Fixed at construction, so each instance always takes the same branch of invoke.
     */
    public final int mode;
    /**
     * Supplies the adapter checked in mode 0 and the application whose files directory the other
     * modes use.
     */
    public final HomePageFactory source;
}
