// Stand-in for AndroidPdfViewer 1.x's OnPageChangeListener: told the shown page (from 1) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
