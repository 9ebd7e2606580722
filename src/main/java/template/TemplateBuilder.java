/*
 * Lets a caller fill a parsed jsoup document, then serialises it.
 */
package template;

import org.jsoup.nodes.Document;

import functions.Function1;

/** Hands a parsed page to its filler and gives back the page's markup. */
public final class TemplateBuilder {
    private TemplateBuilder() {
    }

    public static String build(Document document, Function1 filler) {
        // The filler changes the document in place; its return value is ignored, and the markup is
        // read only after it returns.
        filler.invoke(document);
        return document.outerHtml();
    }
}
