/*
 * Stand-in for a merged lambda class of the Google Mobile Ads SDK (not served) that R8 filed under
 * emoji2's package. TaskRunnable kind 10 runs one as a network callback inside a trace section; it
 * is only that Runnable shape here.
 */
package androidx.emoji2.text;

public abstract class m_2 implements Runnable {
}
