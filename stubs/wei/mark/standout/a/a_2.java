/*
 * Stand-in for the StandOut library's window flag bits; the stand-in service reads none of them.
 */
package wei.mark.standout.a;

public final class a_2 {
    public static final int g = 1 << 6;
    public static final int j = 1 << 9;
    public static final int n = 1 << 13;
}
