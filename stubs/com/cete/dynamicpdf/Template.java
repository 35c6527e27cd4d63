// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Group;

/** Elements drawn on every page of the document, under the page's own. */
public class Template {
    final Group elementos = new Group();

    public Group getElements() { return elementos; }
}
