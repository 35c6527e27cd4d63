// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/** An image file (JPEG, GIF, PNG); its natural size is its pixels at 72 dpi. */
public class Image extends PageElement {
    private final File archivo;
    private float ancho;
    private PDDocument docUltimo;
    private PDImageXObject objeto;

    /** Throws (unchecked) when the file is missing or cannot be read as an image. */
    public Image(String ruta, float x, float y) {
        archivo = new File(ruta);
        BufferedImage bi;
        try { bi = ImageIO.read(archivo); } catch (IOException e) { throw new UncheckedIOException(ruta, e); }
        if (bi == null) throw new IllegalArgumentException("No es una imagen: " + ruta);
        this.x = x;
        this.y = y;
        ancho = bi.getWidth();
        alto = bi.getHeight();
    }

    public void setWidth(float ancho) { this.ancho = ancho; }
    public void setHeight(float alto) { this.alto = alto; }

    void dibuja(PDDocument doc, PDPageContentStream cs, float x, float y, float alto) throws IOException {
        if (doc != docUltimo) { objeto = PDImageXObject.createFromFileByContent(archivo, doc); docUltimo = doc; }
        cs.drawImage(objeto, x, y - alto, ancho, alto);
    }
}
