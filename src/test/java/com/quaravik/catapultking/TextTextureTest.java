/*
 * Checks wwTextUtil.CreateTextTexture on a 128×64 pixel buffer: the colour channels it writes, the
 * height it returns, wrapping, shrinking to a maximum width, and centring. After each call,
 * drawnColumns scans the buffer column by column for the first and last columns holding any
 * non-zero pixel.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaravik.wwlibandroid.wwTextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTextureTest {
    private static final int WIDTH = 128;
    private static final int HEIGHT = 64;

    private final int[] pixels = new int[WIDTH * HEIGHT];

    /** The columns the text covers, as {first, last}, or {-1, -1} for none. */
    private int[] drawnColumns() {
        // first is set once, at the leftmost column with a drawn pixel, while last follows every
        // hit and so ends at the rightmost.
        int first = -1;
        int last = -1;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                if (pixels[y * WIDTH + x] != 0) {
                    first = first < 0 ? x : first;
                    last = x;
                }
            }
        }
        return new int[] {first, last};
    }

    @Test
    public void redTextIsDrawnBlueAndItsHeightReturned() {
        // The call asks for red 1, green 0, blue 0, yet every pixel must have a zero red byte and
        // at least one must be opaque blue, so red and blue trade places in the buffer.
        int oneLine = wwTextUtil.CreateTextTexture(pixels, "Hi", WIDTH, HEIGHT, 0, WIDTH, WIDTH, 20, 1f, 0f, 0f);
        boolean opaqueBlue = false;
        for (int pixel : pixels) {
            assertEquals(0, (pixel >> 16) & 0xFF);
            opaqueBlue |= pixel == 0xFF0000FF;
        }
        assertTrue(opaqueBlue);

        assertTrue(oneLine > 0);

        // The wrap width of 1000 is clamped to the texture's 128.
        int wrapped = wwTextUtil.CreateTextTexture(pixels, "Hi Hi Hi Hi Hi Hi Hi Hi", WIDTH, HEIGHT, 0, 1000, 1000, 20, 1f, 0f, 0f);
        // Eight "Hi" words don't fit on one 128-pixel line, so the returned height covers at least
        // two lines.
        assertTrue(wrapped >= 2 * oneLine);
    }

    @Test
    public void aLineWiderThanMaxWidthShrinksToFitUnlessMaxWidthIsOverTheTextureWidth() {
        String text = "WWWWWWWWWWWW";
        // Twelve W's at size 40 would overrun 60 pixels, so the text shrinks until its last column
        // lies left of 57 and its height falls under 20.
        int shrunk = wwTextUtil.CreateTextTexture(pixels, text, WIDTH, HEIGHT, 0, 1000, 60, 40, 1f, 1f, 1f);
        assertTrue(drawnColumns()[1] < 60 - 3);
        assertTrue(shrunk < 20);

        // A maximum width of 129 is over the texture's 128, so the text is not shrunk and instead
        // wraps to more than 80 pixels of height.
        int wrapped = wwTextUtil.CreateTextTexture(pixels, text, WIDTH, HEIGHT, 0, 1000, WIDTH + 1, 40, 1f, 1f, 1f);
        assertTrue(wrapped > 80);
    }

    @Test
    public void justification1CentresTheText() {
        wwTextUtil.CreateTextTexture(pixels, "i", WIDTH, HEIGHT, 0, WIDTH, WIDTH, 20, 1f, 1f, 1f);
        int[] normal = drawnColumns();
        wwTextUtil.CreateTextTexture(pixels, "i", WIDTH, HEIGHT, 1, WIDTH, WIDTH, 20, 1f, 1f, 1f);
        int[] centred = drawnColumns();
        assertTrue(normal[0] < 10);
        // Left-justified, "i" starts within the first 10 columns; centred, the midpoint of its
        // drawn columns lies within 3 pixels of column 64.
        assertTrue(Math.abs((centred[0] + centred[1]) / 2 - WIDTH / 2) <= 3);
    }
}
