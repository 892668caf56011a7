/*
 * Unlike the library, which decodes pages in the background and draws only visible parts, load()
 * here renders every page at once on the calling thread.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

/**
 * Stand-in for the android-pdf-viewer library's PDFView (a PDF renderer with native code that
 * can't be had here). It shows the pages of a PDF file one under the other, drawn by the
 * platform's PdfRenderer; where that renderer can't open the file, the view stays empty.
 */
public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private boolean bestQuality;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    /** Loading settings of one file, ended by load(). */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacing;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The library turns page swiping on or off with this setting; this stub ignores it.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * The library turns double-tap zoom on or off with this setting; this stub ignores it.
         */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public void load() {
            pages.removeAllViews();
            try {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int width = Math.max(getResources().getDisplayMetrics().widthPixels, 1);
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = width * page.getHeight() / Math.max(page.getWidth(), 1);
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), bestQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    image.setPadding(0, i == 0 ? 0 : spacing, 0, 0);
                    pages.addView(image);
                }
                renderer.close();
                final int first = defaultPage;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (first < pages.getChildCount()) {
                            scrollTo(0, pages.getChildAt(first).getTop());
                        }
                    }
                });
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
            }
        }
    }
}
