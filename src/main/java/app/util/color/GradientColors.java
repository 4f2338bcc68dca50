/*
 * Fixed table of RGB values with no alpha bits, and a helper that picks one at random and returns
 * it in two forms: fully opaque and partly transparent.
 */
package app.util.color;

import android.support.annotation.ColorInt;

import java.util.Random;

public final class GradientColors {

    // @formatter:off
    @ColorInt
    public static final int[] colors = {
            15014947, 15277667,
            10233776, 6765239,
            4149685, 5666812,
            240116, 48340,
            38536, 2464548,
            9159498, 6323595,
            16761095, 16750592,
            16733986, 7951688,
            10395294
    };
    // @formatter:on

    public static Random random = new Random();

    /**
     * Any call throws, so this class is used only through its static members.
     */
    public GradientColors() {
        throw new AssertionError();
    }

    @ColorInt
    public static int[] randomColorPair() {
        // Uses the shared static Random, so each call can return a different pair.
        int index = random.nextInt(colors.length);
        // Adding 0xFF000000 sets alpha to 255. Subtracting 0x78000000 wraps in int arithmetic to
        // alpha 0x88, which works because every table value is below 0x01000000.
        return new int[]{colors[index] + 0xFF000000, colors[index] - 0x78000000};
    }
}
