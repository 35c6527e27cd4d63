// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

/** Page size with its margins; the body is what lies inside the margins. */
public class PageDimensions {
    final float ancho, alto;
    float izq, sup, der, inf;

    public PageDimensions(PageSize tam, PageOrientation orientacion) {
        boolean horizontal = orientacion == PageOrientation.LANDSCAPE;
        ancho = horizontal ? tam.alto : tam.ancho;
        alto = horizontal ? tam.ancho : tam.alto;
    }

    public void setLeftMargin(float m) { izq = m; }
    public void setTopMargin(float m) { sup = m; }
    public void setRightMargin(float m) { der = m; }
    public void setBottomMargin(float m) { inf = m; }

    public Dimensions getBody() { return new Dimensions(ancho - izq - der, alto - sup - inf); }

    public static class Dimensions {
        private final float ancho, alto;

        Dimensions(float ancho, float alto) { this.ancho = ancho; this.alto = alto; }

        public float getWidth() { return ancho; }
        public float getHeight() { return alto; }
    }
}
