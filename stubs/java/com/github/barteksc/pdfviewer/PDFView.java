// Stand-in for AndroidPdfViewer 1.x's PDFView (the renderer is not rebuilt): shows one page at a
// time through android.graphics.pdf.PdfRenderer, with the page number below it. Where PdfRenderer
// can't render (e.g. under Robolectric) it hands on to Apache PDFBox on the JVM. Called members only.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    private final ImageView pageImage;
    private final TextView pageText;
    private final GestureDetector gestures;
    private PdfRenderer renderer;
    private File file;
    private boolean bestQuality;
    private boolean swipeEnabled = true;
    private OnPageChangeListener pageChangeListener;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageImage = new ImageView(context);
        pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageText = new TextView(context);
        pageText.setTextColor(Color.DKGRAY);
        addView(pageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Only a horizontal fling turns the page. The library's view also scrolls between pages,
        // pinch-zooms and zooms on a double tap, and this stub does none of these.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (swipeEnabled && Math.abs(velocityX) > Math.abs(velocityY)) {
                    jumpTo(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                }
                return true;
            }
        });
    }

    /** Renders pages at the view's full size in ARGB_8888 rather than half size in RGB_565. */
    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    /** Shows the page (from 1), kept within the document. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(1, Math.min(pageCount, page));
        pageText.setText(currentPage + " / " + pageCount);
        if (renderer != null) {
            PdfRenderer.Page pdfPage = renderer.openPage(currentPage - 1);
            int scale = bestQuality ? 1 : 2;
            int width = Math.max(1, (getWidth() > 0 ? getWidth() : pdfPage.getWidth()) / scale);
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    bestQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfPage.close();
            pageImage.setImageBitmap(bitmap);
        } else if (file != null) {
            try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(file)) {
                java.awt.image.BufferedImage image = new org.apache.pdfbox.rendering.PDFRenderer(document)
                        .renderImage(currentPage - 1, bestQuality ? 2 : 1);
                int width = image.getWidth();
                int height = image.getHeight();
                pageImage.setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width),
                        width, height, Bitmap.Config.ARGB_8888));
            } catch (IOException | RuntimeException e) {
                pageImage.setImageBitmap(null);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private void open(File file) throws IOException {
        this.file = file;
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            pageCount = renderer.getPageCount();
        } catch (Throwable noRenderer) {
            renderer = null;
        }
        if (renderer == null || pageCount == 0) {
            // No native renderer here: count the page objects of the file instead.
            if (renderer != null) {
                renderer.close();
                renderer = null;
            }
            pageCount = countPages(file);
        }
        if (pageCount == 0) {
            throw new IOException("not a PDF document: " + file);
        }
    }

    private static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return 0;
        }
        Matcher matcher = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /** The loading settings of one document; load() opens it. */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            swipeEnabled = enableSwipe;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * The file is opened and the first page rendered right here on the calling thread, so any
         * error reaches onError before load returns. AndroidPdfViewer decodes in a background task
         * and reports later.
         */
        public void load() {
            pageChangeListener = onPageChangeListener;
            try {
                open(file);
                jumpTo(defaultPage);
            } catch (Exception e) {
                pageCount = 0;
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
