/*
 * Checks how LabelUtils.drawMultilineText renders a print object set in 10 pt bold SansSerif,
 * inside a 20 mm box at 203 dpi. It covers wrapping, the two compression modes, alignment after
 * compression and black backgrounds. Images are judged by ink, meaning opaque pixels whose blue
 * channel is below 128, and by their size in pixels.
 */
package com.AlraRio.utils;

import com.AlraRio.AlraRio;
import com.AlraRio.ZMLabelobject;
import org.junit.Test;

import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LabelUtilsTest {
    private static final String WIDE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static BufferedImage draw(String data, int textwidthbeyound, boolean blackbackground) {
        return draw(data, textwidthbeyound, blackbackground, 0);
    }

    private static BufferedImage draw(String data, int textwidthbeyound, boolean blackbackground, int texttextalign) {
        AlraRio printer = new AlraRio();
        printer.printerdpi = 203;
        ZMLabelobject item = new ZMLabelobject();
        item.objectdata = data;
        item.textfont = "SansSerif";
        item.fontstyle = 1;
        item.fontsize = 10;
        item.textwidth = 20;
        item.textwidthbeyound = textwidthbeyound;
        item.blackbackground = blackbackground;
        item.texttextalign = texttextalign;
        return LabelUtils.drawMultilineText(printer, item);
    }

    /** An opaque dark pixel. */
    private static boolean isInk(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) >>> 24 >= 128 && (image.getRGB(x, y) & 0xFF) < 128;
    }

    /** Rightmost column holding an opaque dark pixel. */
    private static int lastInkColumn(BufferedImage image) {
        int last = -1;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (isInk(image, x, y)) last = x;
            }
        }
        return last;
    }

    /** Leftmost column holding an opaque dark pixel. */
    private static int firstInkColumn(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (isInk(image, x, y)) return x;
            }
        }
        return -1;
    }

    @Test
    public void overflowModesKeepTextInWidth() {
        // 20 mm at 203 dpi is 159.8, so the box is 160 pixels wide.
        int width = Math.round(20 * 203 / 25.4F);
        int lineHeight = draw("A", 0, false).getHeight();

        // Wrapping, mode 0, must spread the 26 letters over at least three single-line heights.
        assertTrue(draw(WIDE, 0, false).getHeight() >= 3 * lineHeight);

        // Width compression, mode 1, keeps one line at the full box width. Its ink must reach past
        // the middle but stop before the last column.
        BufferedImage compressed = draw(WIDE, 1, false);
        assertEquals(width, compressed.getWidth());
        assertEquals(lineHeight, compressed.getHeight());
        assertTrue(lastInkColumn(compressed) > width / 2 && lastInkColumn(compressed) < width - 1);

        // Font-size compression, mode 2, also fits the box, and its line is shorter than one line
        // at the full font size.
        BufferedImage shrunk = draw(WIDE, 2, false);
        assertEquals(width, shrunk.getWidth());
        assertTrue(shrunk.getHeight() < lineHeight);
        assertTrue(lastInkColumn(shrunk) > width / 2 && lastInkColumn(shrunk) < width - 1);
    }

    @Test
    public void compressedTextKeepsItsAlignment() {
        int width = Math.round(20 * 203 / 25.4F);
        BufferedImage centered = draw(WIDE, 1, false, 1);
        int left = firstInkColumn(centered);
        int right = width - 1 - lastInkColumn(centered);
        // Centred text must leave margins on both sides that differ by at most 3 pixels.
        assertTrue(left > 0 && right > 0 && Math.abs(left - right) <= 3);

        BufferedImage rightAligned = draw(WIDE, 1, false, 2);
        // Right-aligned text must end within the last 4 columns yet still start after column 0.
        assertTrue(firstInkColumn(rightAligned) > 0 && lastInkColumn(rightAligned) >= width - 4);
    }

    @Test
    public void blackBackgroundFillsEveryLine() {
        BufferedImage image = draw("A\nB\nC", 0, true);
        // The image must be exactly three single-line heights tall. Its bottom-left pixel must be
        // opaque black, so the fill reaches the last line.
        assertEquals(3 * draw("A", 0, true).getHeight(), image.getHeight());
        assertEquals(0xFF000000, image.getRGB(0, image.getHeight() - 1));
    }
}
