// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

public enum PageSize {
    LETTER(612f, 792f);

    final float ancho, alto;

    PageSize(float ancho, float alto) { this.ancho = ancho; this.alto = alto; }
}
