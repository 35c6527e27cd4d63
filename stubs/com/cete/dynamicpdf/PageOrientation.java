// Replaces the commercial PDF library for this program: a plain stand-in written for it, drawing through Apache PDFBox.
package com.cete.dynamicpdf;

public enum PageOrientation { PORTRAIT, LANDSCAPE }
