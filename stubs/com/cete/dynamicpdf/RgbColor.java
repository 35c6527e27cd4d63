// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

public class RgbColor extends Color {
    /** Components 0..255. */
    public RgbColor(int r, int g, int b) { super(r / 255f, g / 255f, b / 255f); }

    public static RgbColor getBlack() { return new RgbColor(0, 0, 0); }
    public static RgbColor getWhite() { return new RgbColor(255, 255, 255); }
    public static RgbColor getLightBlue() { return new RgbColor(173, 216, 230); }
    public static RgbColor getLightGrey() { return new RgbColor(211, 211, 211); }
}
