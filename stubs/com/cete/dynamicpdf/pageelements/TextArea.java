// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;
import java.io.IOException;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/** Text wrapped at word boundaries within its width; lines beyond its height are not drawn. */
public class TextArea extends PageElement {
    private String texto;
    private final float ancho;
    private final Font fuente;
    private float tam;
    private final TextAlign alineacion;

    public TextArea(String texto, float x, float y, float ancho, float alto, Font fuente, float tam, TextAlign alineacion) {
        this.texto = texto;
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
        this.fuente = fuente;
        this.tam = tam;
        this.alineacion = alineacion;
    }

    /** Helvetica 12, left aligned. */
    public TextArea(String texto, float x, float y, float ancho, float alto) {
        this(texto, x, y, ancho, alto, Font.getHelvetica(), 12f, TextAlign.LEFT);
    }

    public void setText(String texto) { this.texto = texto; }
    public void setFontSize(float tam) { this.tam = tam; }
    public void setHeight(float alto) { this.alto = alto; }
    public void setY(float y) { this.y = y; }

    /** Height of all the wrapped lines. */
    public float getRequiredHeight() { return fuente.parte(texto, tam, ancho).size() * tam * 1.2f; }

    /** Height of the wrapped lines that fit in the current height. */
    public float getTextHeight() { return visibles(alto) * tam * 1.2f; }

    private int visibles(float alto) {
        return Math.min(fuente.parte(texto, tam, ancho).size(), (int) ((alto + .01f) / (tam * 1.2f)));
    }

    void dibuja(PDDocument doc, PDPageContentStream cs, float x, float y, float alto) throws IOException {
        List<String> lineas = fuente.parte(texto, tam, ancho);
        for (int i = 0; i < visibles(alto); i++)
            escribe(cs, fuente, tam, null, lineas.get(i), x, y - i * tam * 1.2f - tam * .9f, ancho, alineacion);
    }

    /** Writes one line with its baseline at base, aligned within [x, x + ancho]. */
    static void escribe(PDPageContentStream cs, Font fuente, float tam, Color color, String linea, float x,
            float base, float ancho, TextAlign alineacion) throws IOException {
        float w = fuente.ancho(linea, tam);
        if (alineacion == TextAlign.RIGHT) x += ancho - w;
        else if (alineacion == TextAlign.CENTER) x += (ancho - w) / 2f;
        if (color == null) cs.setNonStrokingColor(0f, 0f, 0f);
        else cs.setNonStrokingColor(color.r, color.g, color.b);
        cs.beginText();
        cs.setFont(fuente.pdf, tam);
        cs.newLineAtOffset(x, base);
        cs.showText(linea);
        cs.endText();
    }
}
