/*
 * Picks a random colour from a fixed palette of RGB values and returns it as an opaque and a
 * translucent ARGB int.
 */
package com.dl7.tag.utils;

import java.util.Random;

public final class ColorsFactory {

    private static final int[] COLORS = new int[]{
            0xe51c23,
            0xe91e63,
            0x9c27b0,
            0x673ab7,
            0x3f51b5,
            0x5677fc,
            0x03a9f4,
            0x00bcd4,
            0x009688,
            0x259b24,
            0x8bc34a,
            0x607d8b,
            0xffc107,
            0xff9800,
            0xff5722,
            0x795548,
            0x9e9e9e
    };

    private static Random sRandom = new Random();

    private ColorsFactory() {
        // Blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    public static int[] provideColor() {
        int index = sRandom.nextInt(COLORS.length);
        // Adding 0xFF000000 sets the top byte to FF, and subtracting 0x78000000 wraps it to 88:
        // 0xe51c23 gives 0xFFe51c23 and 0x88e51c23.
        int[] colors = {COLORS[index] + 0xFF000000, COLORS[index] - 0x78000000};

        return colors;
    }

}
