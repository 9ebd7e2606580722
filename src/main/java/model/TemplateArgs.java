/*
 * An immutable holder of the three strings that fill a page template's placeholders, set once in
 * the constructor.
 */
package model;

/** The values of a page template's placeholders (${TITLE}, ${IMAGE}, ${BASE_URL}). */
public final class TemplateArgs {
    public final String title;
    public final String image;
    public final String baseUrl;

    public TemplateArgs(String title, String image, String baseUrl) {
        this.title = title;
        this.image = image;
        this.baseUrl = baseUrl;
    }
}
