package model;

/**
 * The configuration a ConfigProvider hands out; no caller reads a member of it yet.
 */
public final class Config {
}
