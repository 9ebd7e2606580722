/*
 * Stand-in for the row labels of ijkplayer's statistics overlay (not served; upstream they are
 * string resources), used as row keys by app.hud.PlayerStats.setRowValue.
 */
package app.labels;

public final class StatKeys {
    public static final int vdec = 1;
    public static final int fps = 2;
    public static final int v_cache = 3;
    public static final int a_cache = 4;
    public static final int load_cost = 5;
    public static final int seek_cost = 6;
    public static final int seek_load_cost = 7;
    public static final int tcp_speed = 8;
    public static final int bit_rate = 9;

    private StatKeys() {
    }
}
