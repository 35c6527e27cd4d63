// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/** Only declared by the program, never drawn. */
public class Line extends PageElement {
    void dibuja(PDDocument doc, PDPageContentStream cs, float x, float y, float alto) { }
}
