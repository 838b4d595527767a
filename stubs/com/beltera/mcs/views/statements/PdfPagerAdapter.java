// Stand-in for the PDF pager library's page adapter (es.voghdev.pdfviewpager, not the library's code).
// ViewStatementActivity names it without an import, so it stands in that activity's package. Each page of
// the PDF file is drawn by android.graphics.pdf.PdfRenderer into an ImageView when the pager asks for it.
package com.beltera.mcs.views.statements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PdfPagerAdapter extends PagerAdapter {
    private final Context context;
    private PdfRenderer renderer;

    public PdfPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            ParcelFileDescriptor descriptor =
                    ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            // An unreadable file shows no pages.
            Log.w("PdfPagerAdapter", "Cannot open " + pdfPath, e);
            renderer = null;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(renderPage(position, container.getWidth()));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /** Renders one page at the pager's width (at least the page's own size in points). */
    private synchronized Bitmap renderPage(int index, int targetWidth) {
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int width = Math.max(page.getWidth(), targetWidth);
            int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
