package session;

import java.util.ArrayList;

import state.BaseState;

/**
 * Holds a list of items in a single shared static instance.
 */
public final class SessionState extends BaseState {
	public static SessionState instance;
    public ArrayList items;
}
