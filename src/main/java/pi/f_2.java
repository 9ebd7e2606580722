/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package pi;

/**
 * A player's listener: DelegatingHandler kind 23 keeps one for a player and passes j() on to it.
 */
public interface f_2 {
    void j();
}
