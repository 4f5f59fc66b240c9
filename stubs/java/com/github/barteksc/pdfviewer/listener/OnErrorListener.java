// Stand-in for AndroidPdfViewer 1.x's OnErrorListener: told when a document can't be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
