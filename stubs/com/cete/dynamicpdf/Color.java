// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

/** Common supertype of the colours; components 0..1. */
public abstract class Color {
    public final float r, g, b;

    Color(float r, float g, float b) { this.r = r; this.g = g; this.b = b; }
}
