/*
 * Stand-in for an internal of a library that is not served here (ResultHandler kind 2 takes it as
 * the failed call's source and only checks it is there). No members are called.
 */
package ce;

public final class c_2 {
}
