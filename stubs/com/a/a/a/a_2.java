/*
 * Stand-in for the letter-tile library's colour generator: a colour from a small palette that
 * stays the same for the same key.
 */
package com.a.a.a;

public class a_2 {
    public static final a_2 b = new a_2(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFFA1887F});

    private final int[] colors;

    private a_2(int[] colors) {
        this.colors = colors;
    }

    /** The colour for the key. */
    public int a(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
