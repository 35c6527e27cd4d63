// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.LineStyle;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.VAlign;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

/**
 * A table of columns and rows. Rows grow to fit their wrapped text; only the rows that fit in the
 * table's height are drawn, the others are handed on by getOverflowRows. Cell styles are resolved
 * when measured or drawn, cell first, then row, column (where the cell starts) and table.
 */
public class Table2 extends PageElement {
    private final float ancho;
    private float espacio;
    private CellDefault def = new CellDefault();
    private Border borde = new Border();
    private Column2List columnas = new Column2List();
    private final Row2List renglones = new Row2List();
    /** The table was handed on without any row having fit: at least one row is now placed. */
    private boolean sinAvance;

    public Table2(float x, float y, float ancho, float alto) {
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
    }

    public CellDefault getCellDefault() { return def; }
    public void setCellSpacing(float espacio) { this.espacio = espacio; }
    public Border getBorder() { return borde; }
    public Column2List getColumns() { return columnas; }
    public Row2List getRows() { return renglones; }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setHeight(float alto) { this.alto = alto; }

    /** Height of the rows that fit in the table's height (0 when none fits). */
    public float getVisibleHeight() { return altoDe(visibles(alto)); }

    /** Width of the columns with their spacing. */
    public float getVisibleWidth() { return xColumna(columnas.lista.size()); }

    /** A table with the rows that do not fit in the current height (same columns and defaults), or null. */
    public Table2 getOverflowRows() {
        int n = visibles(alto);
        List<Row2> todos = renglones.lista;
        if (n >= todos.size()) return null;
        Table2 t = new Table2(x, y, ancho, alto);
        t.espacio = espacio;
        t.def = def;
        t.borde = borde;
        t.columnas = columnas;
        t.sinAvance = n == 0;
        t.renglones.lista.addAll(todos.subList(n, todos.size()));
        return t;
    }

    private int visibles(float alto) {
        float total = espacio;
        int n = 0;
        for (Row2 r : renglones.lista) {
            total += altoRenglon(r) + espacio;
            if (total > alto + .01f) break;
            n++;
        }
        return n == 0 && sinAvance && !renglones.lista.isEmpty() ? 1 : n;
    }

    private float altoDe(int n) {
        float total = espacio;
        for (int i = 0; i < n; i++) total += altoRenglon(renglones.lista.get(i)) + espacio;
        return n == 0 ? 0f : total;
    }

    private float xColumna(int i) {
        float x = espacio;
        for (int k = 0; k < i; k++) x += columnas.lista.get(k).ancho + espacio;
        return x;
    }

    /** Places the row's cells left to right: span at least 1, cut at the last column, cells beyond it dropped. */
    private void ubica(Row2 r) {
        int col = 0, n = columnas.lista.size();
        for (Cell2 c : r.celdas.lista) {
            c.ini = col < n ? col : -1;
            c.fin = Math.min(n, col + Math.max(1, c.span));
            col += Math.max(1, c.span);
        }
    }

    private CellDefault[] cadena(Row2 r, Cell2 c) {
        return new CellDefault[] {c.def, r.def, columnas.lista.get(c.ini).def, def};
    }

    private static <T> T primero(CellDefault[] cadena, Function<CellDefault, T> valor, T omision) {
        for (CellDefault d : cadena) if (valor.apply(d) != null) return valor.apply(d);
        return omision;
    }

    /** Side 0 top, 1 bottom, 2 left, 3 right: a side value at any level beats an all-sides value. */
    private static float relleno(CellDefault[] cad, int lado) {
        // Left and right padding (sides 2 and 3) come only from the all-sides value here, because
        // this stub's Padding keeps no left or right setting of its own, unlike DynamicPDF's
        // Padding, which also has left and right values.
        Float v = primero(cad, d -> lado == 0 ? d.relleno.sup : lado == 1 ? d.relleno.inf : null, null);
        return v != null ? v : primero(cad, d -> d.relleno.todos, 0f);
    }

    private static float tam(CellDefault[] cad) { return primero(cad, d -> d.tam, 12f); }

    private static Font fuente(CellDefault[] cad) { return primero(cad, d -> d.fuente, Font.getHelvetica()); }

    private float anchoCelda(Cell2 c) { return xColumna(c.fin) - xColumna(c.ini) - espacio; }

    private List<String> lineas(CellDefault[] cad, Cell2 c) {
        return fuente(cad).parte(c.texto, tam(cad), anchoCelda(c) - relleno(cad, 2) - relleno(cad, 3));
    }

    private float altoRenglon(Row2 r) {
        float a = r.alto;
        ubica(r);
        for (Cell2 c : r.celdas.lista) {
            if (c.ini < 0) continue;
            CellDefault[] cad = cadena(r, c);
            a = Math.max(a, relleno(cad, 0) + lineas(cad, c).size() * tam(cad) + relleno(cad, 1));
        }
        return a;
    }

    void dibuja(PDDocument doc, PDPageContentStream cs, float x0, float y0, float alto) throws IOException {
        int n = visibles(alto);
        if (n == 0) return;
        for (int paso = 0; paso < 2; paso++) {
            float yr = y0 - espacio;
            for (int i = 0; i < n; i++) {
                Row2 r = renglones.lista.get(i);
                float a = altoRenglon(r);
                for (Cell2 c : r.celdas.lista) {
                    if (c.ini < 0) continue;
                    CellDefault[] cad = cadena(r, c);
                    float xc = x0 + xColumna(c.ini), w = anchoCelda(c);
                    if (paso == 0) {
                        Color fondo = primero(cad, d -> d.fondo, null);
                        if (fondo == null) continue;
                        cs.setNonStrokingColor(fondo.r, fondo.g, fondo.b);
                        cs.addRect(xc, yr - a, w, a);
                        cs.fill();
                        continue;
                    }
                    escribeCelda(cs, cad, c, xc, yr, w, a);
                    float[][] lados = {{xc, yr, xc + w, yr}, {xc, yr - a, xc + w, yr - a},
                        {xc, yr, xc, yr - a}, {xc + w, yr, xc + w, yr - a}};
                    for (int l = 0; l < 4; l++) {
                        final int lado = l;
                        Float ancho = primero(cad, d -> d.borde.lado(lado).ancho, null);
                        if (ancho == null) ancho = primero(cad, d -> d.borde.todos, 0f);
                        linea(cs, lados[l], ancho, primero(cad, d -> d.borde.lado(lado).color, null),
                            primero(cad, d -> d.borde.lado(lado).estilo, null));
                    }
                }
                yr -= a + espacio;
            }
        }
        float abajo = y0 - altoDe(n), der = x0 + getVisibleWidth();
        float[][] lados = {{x0, y0, der, y0}, {x0, abajo, der, abajo}, {x0, y0, x0, abajo}, {der, y0, der, abajo}};
        for (int l = 0; l < 4; l++) {
            BorderSide s = borde.lado(l);
            linea(cs, lados[l], s.ancho != null ? s.ancho : borde.todos != null ? borde.todos : 0f, s.color, s.estilo);
        }
    }

    private void escribeCelda(PDPageContentStream cs, CellDefault[] cad, Cell2 c, float xc, float yr, float w, float a)
            throws IOException {
        List<String> lineas = lineas(cad, c);
        float tam = tam(cad), sup = relleno(cad, 0), izq = relleno(cad, 2);
        float arriba = yr - sup;
        if (primero(cad, d -> d.valign, null) == VAlign.CENTER)
            arriba -= (a - sup - relleno(cad, 1) - lineas.size() * tam) / 2f;
        for (int k = 0; k < lineas.size(); k++)
            TextArea.escribe(cs, fuente(cad), tam, primero(cad, d -> d.texto, null), lineas.get(k), xc + izq,
                arriba - k * tam - tam * .78f, w - izq - relleno(cad, 3), primero(cad, d -> d.alin, TextAlign.LEFT));
    }

    private static void linea(PDPageContentStream cs, float[] p, float ancho, Color color, LineStyle estilo)
            throws IOException {
        if (ancho <= 0f) return;
        cs.setLineWidth(ancho);
        if (color == null) cs.setStrokingColor(0f, 0f, 0f);
        else cs.setStrokingColor(color.r, color.g, color.b);
        cs.setLineDashPattern(estilo == null ? new float[0] : new float[] {1f, 1f}, 0f);
        cs.moveTo(p[0], p[1]);
        cs.lineTo(p[2], p[3]);
        cs.stroke();
    }

    public static class Column2List {
        final List<Column2> lista = new ArrayList<>();

        public Column2 add(float ancho) {
            Column2 c = new Column2(ancho);
            lista.add(c);
            return c;
        }

        public Column2 getColumn2(int i) { return lista.get(i); }
    }

    public static class Column2 {
        final float ancho;
        final CellDefault def = new CellDefault();

        Column2(float ancho) { this.ancho = ancho; }

        public CellDefault getCellDefault() { return def; }
    }

    public static class Row2List {
        final List<Row2> lista = new ArrayList<>();

        /** Font, size and colours become the row's defaults; the height is a minimum. */
        public Row2 add(float alto, Font fuente, float tam, Color texto, Color fondo) {
            Row2 r = new Row2(alto);
            r.def.fuente = fuente;
            r.def.tam = tam;
            r.def.texto = texto;
            r.def.fondo = fondo;
            lista.add(r);
            return r;
        }

        public Row2 getRow2(int i) { return lista.get(i); }
    }

    public static class Cell2List {
        final List<Cell2> lista = new ArrayList<>();

        public Cell2 add(String texto) { return add(texto, 1); }

        public Cell2 add(String texto, int columnas) {
            Cell2 c = new Cell2(texto, columnas);
            lista.add(c);
            return c;
        }

        public Cell2 getCell2(int i) { return lista.get(i); }
    }

    public static class Cell2 {
        String texto;
        final int span;
        int ini, fin;
        final CellDefault def = new CellDefault();

        Cell2(String texto, int span) {
            this.texto = texto;
            this.span = span;
        }

        public void setAlign(TextAlign a) { def.alin = a; }
        public void setText(String texto) { this.texto = texto; }
        public Border getBorder() { return def.borde; }
    }

    /** Cell defaults of a table, column or row (a cell keeps its own align and border here too). */
    public static class CellDefault {
        final Padding relleno = new Padding();
        final Border borde = new Border();
        TextAlign alin;
        VAlign valign;
        Color fondo, texto;
        Float tam;
        Font fuente;

        public Padding getPadding() { return relleno; }
        public Border getBorder() { return borde; }
        public void setAlign(TextAlign a) { alin = a; }
        public void setVAlign(VAlign v) { valign = v; }
        public void setBackgroundColor(Color c) { fondo = c; }
        public void setTextColor(Color c) { texto = c; }
        public void setFontSize(float tam) { this.tam = tam; }
    }

    public static class Padding {
        Float todos, sup, inf;

        public void setValue(float v) { todos = v; }
        public void setTop(float v) { sup = v; }
        public void setBottom(float v) { inf = v; }
    }

    public static class Border {
        Float todos;
        private final BorderSide[] lados = {new BorderSide(), new BorderSide(), new BorderSide(), new BorderSide()};

        public void setWidth(float ancho) { todos = ancho; }
        public BorderSide getTop() { return lados[0]; }
        public BorderSide getBottom() { return lados[1]; }
        public BorderSide getLeft() { return lados[2]; }
        public BorderSide getRight() { return lados[3]; }

        BorderSide lado(int i) { return lados[i]; }
    }

    public static class BorderSide {
        Float ancho;
        Color color;
        LineStyle estilo;

        public void setWidth(float ancho) { this.ancho = ancho; }
        public void setColor(Color color) { this.color = color; }
        public void setLineStyle(LineStyle estilo) { this.estilo = estilo; }
    }
}
