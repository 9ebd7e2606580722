/*
 * Carries one public, mutable text value that is null until set.
 */
package model;

public final class EventInfo {

    public String text;

}
