// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/** The one font the program uses (Helvetica, WinAnsi), with its measuring and line breaking. */
public class Font {
    private static final Font HELVETICA = new Font(new PDType1Font(Standard14Fonts.FontName.HELVETICA));
    public final PDFont pdf;

    private Font(PDFont pdf) { this.pdf = pdf; }

    public static Font getHelvetica() { return HELVETICA; }

    /** The text with every character the font cannot encode replaced by "?" (tabs become spaces, line breaks stay). */
    public String limpia(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            String t = c == '\t' || c == '\u00a0' ? " " : String.valueOf(c);
            try { if (c != '\n') pdf.encode(t); } catch (IOException | IllegalArgumentException e) { t = "?"; }
            sb.append(t);
        }
        return sb.toString();
    }

    public float ancho(String s, float tam) { return medida(limpia(s), tam); }

    private float medida(String limpio, float tam) {
        try { return pdf.getStringWidth(limpio) / 1000f * tam; }
        catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** Breaks the (cleaned) text into lines no wider than ancho: at spaces, inside a word only when it alone is too wide. */
    public List<String> parte(String s, float tam, float ancho) {
        List<String> lineas = new ArrayList<>();
        if (s == null || s.isEmpty()) return lineas;
        for (String parrafo : limpia(s.replace("\r", "")).split("\n", -1)) {
            String linea = "";
            for (String palabra : parrafo.split(" ")) {
                String prueba = linea.isEmpty() ? palabra : linea + " " + palabra;
                if (linea.isEmpty() || medida(prueba, tam) <= ancho) linea = prueba;
                else { lineas.add(linea); linea = palabra; }
                while (linea.length() > 1 && medida(linea, tam) > ancho) {
                    int n = linea.length() - 1;
                    while (n > 1 && medida(linea.substring(0, n), tam) > ancho) n--;
                    lineas.add(linea.substring(0, n));
                    linea = linea.substring(n);
                }
            }
            lineas.add(linea);
        }
        return lineas;
    }
}
