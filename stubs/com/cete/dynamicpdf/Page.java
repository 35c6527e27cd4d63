// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Group;

public class Page {
    final PageDimensions dimensiones;
    final Group elementos = new Group();

    public Page(PageDimensions dimensiones) { this.dimensiones = dimensiones; }

    public Group getElements() { return elementos; }
    public PageDimensions getDimensions() { return dimensiones; }
}
