// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

/** Line style of a border side; without one the line is solid. */
public class LineStyle {
    private static final LineStyle PUNTOS = new LineStyle();

    private LineStyle() { }

    public static LineStyle getDots() { return PUNTOS; }
}
