// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

/** Vertical alignment in a cell; without one the text sits at the top. */
public enum VAlign { CENTER }
