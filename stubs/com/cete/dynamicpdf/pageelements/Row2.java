// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

/** A table row: its minimum height, its cell defaults and its cells. */
public class Row2 {
    final float alto;
    final Table2.CellDefault def = new Table2.CellDefault();
    final Table2.Cell2List celdas = new Table2.Cell2List();

    Row2(float alto) { this.alto = alto; }

    public Table2.CellDefault getCellDefault() { return def; }
    public Table2.Cell2List getCells() { return celdas; }
}
