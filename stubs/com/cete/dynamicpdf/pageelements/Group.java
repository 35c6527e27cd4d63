// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/** The elements of a page or template; each keeps the position and height it had when added. */
public class Group {
    private record Entrada(PageElement e, float x, float y, float alto) { }

    private final List<Entrada> lista = new ArrayList<>();

    /** A null element (an image that could not be read) is ignored. */
    public void add(PageElement e) {
        if (e != null) lista.add(new Entrada(e, e.x, e.y, e.alto));
    }

    /** Draws the elements on a page whose body starts at (izq, sup) in PDF coordinates. */
    public void dibuja(PDDocument doc, PDPageContentStream cs, float izq, float sup) throws IOException {
        for (Entrada en : lista) en.e().dibuja(doc, cs, izq + en.x(), sup - en.y(), en.alto());
    }
}
