// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/** An element placed on a page: x and y from the top left of the page body, y growing downward. */
public abstract class PageElement {
    float x, y, alto;

    /** Draws the element with its top left at (x, y) in PDF coordinates, in the given height. */
    abstract void dibuja(PDDocument doc, PDPageContentStream cs, float x, float y, float alto) throws IOException;
}
