// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

public class Grayscale extends Color {
    private Grayscale(float gris) { super(gris, gris, gris); }

    public static Grayscale getBlack() { return new Grayscale(0f); }
}
