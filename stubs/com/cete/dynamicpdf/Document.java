// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class Document {
    private final Pages paginas = new Pages();
    private Template plantilla;
    private String creador, autor, titulo;

    public void setCreator(String s) { creador = s; }
    public void setAuthor(String s) { autor = s; }
    public void setTitle(String s) { titulo = s; }
    public void setTemplate(Template t) { plantilla = t; }
    public Pages getPages() { return paginas; }

    /** Writes the PDF to the path; a failure is thrown unchecked. */
    public void draw(String ruta) {
        try (PDDocument doc = new PDDocument()) {
            PDDocumentInformation info = doc.getDocumentInformation();
            info.setCreator(creador);
            info.setAuthor(autor);
            info.setTitle(titulo);
            for (Page p : paginas.lista) {
                PageDimensions d = p.dimensiones;
                PDPage pdp = new PDPage(new PDRectangle(d.ancho, d.alto));
                doc.addPage(pdp);
                try (PDPageContentStream cs = new PDPageContentStream(doc, pdp)) {
                    if (plantilla != null) plantilla.elementos.dibuja(doc, cs, d.izq, d.alto - d.sup);
                    p.elementos.dibuja(doc, cs, d.izq, d.alto - d.sup);
                }
            }
            doc.save(new File(ruta));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Pages {
        private final List<Page> lista = new ArrayList<>();

        public void add(Page p) { lista.add(p); }
    }
}
