/*
 * Supplies drawables for img tags while Html renders push message HTML, fetching each source
 * through Picasso. getDrawable returns a DrawableTarget at once, and it paints nothing until
 * Picasso calls onBitmapLoaded or onBitmapFailed. Both paths size the image from a width computed
 * once in the constructor, then notify the ImageLoadListener so the caller can lay the text out
 * again. The context must be an Activity, because the width computation casts it.
 */
package com.beltera.mcs.push.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.beltera.mcs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * To parse html image tag and load the image
 */
public class PicassoImageGetter implements Html.ImageGetter
{

    private ImageLoadListener listener;
    private Drawable placeholder;
    private Context context;

    private int displayWidth = 0;

    /**
     * On API 30 and up, the width is the window bounds minus the left and right system-bar insets;
     * older versions use the default display's pixel width. Either width is scaled to 13.88
     * percent: 1080 px gives 1080 * 13.88 / 100 = 149.9, truncated to 149.
     */
    private void computeDisplayWidth()
    {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        int width = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            Activity activity = (Activity) context;
            WindowManager windowManager = activity.getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets insets = windowMetrics.getWindowInsets();
            Insets insetsIgnoringVisibility = insets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            int insetsWidth = insetsIgnoringVisibility.right + insetsIgnoringVisibility.left;
            Rect bounds = windowMetrics.getBounds();
            width = bounds.width() - insetsWidth;
        } else
        {
            ((Activity) context).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        double aspectRatio = width * 13.88 / 100.0D;
        displayWidth = (int) aspectRatio;
    }


    public PicassoImageGetter(Drawable placeholder, Context context, ImageLoadListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.placeholder = placeholder;
        // Runs the width computation immediately, so a context that is not an Activity fails here
        // with a ClassCastException.
        computeDisplayWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Drawable getDrawable(String source)
    {
        // A new target is made per img tag, and its bounds stay the empty default until a load
        // callback sets them, so the text first lays it out at zero size.
        DrawableTarget drawableTarget = new DrawableTarget();
        Picasso.get().load(source).placeholder(R.drawable.ic_camera).into(drawableTarget);
        return drawableTarget;
    }

    /**
     * Serves both as the drawable handed to Html and as Picasso's Target; draw paints the inner
     * drawable, so nothing shows before a callback.
     */
    public class DrawableTarget extends BitmapDrawable implements Target
    {
        protected Drawable drawable;

        private DrawableTarget()
        {
        }

        @Override
        public void draw(Canvas canvas)
        {
            if (drawable != null)
            {
                drawable.draw(canvas);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
        {
            try
            {
                BitmapDrawable temp = new BitmapDrawable(context.getResources(), bitmap);
                // Both dimensions are the computed width, so the box starts square, and
                // setDrawableBounds then shrinks the height for wide images.
                setDrawableBounds(temp, displayWidth, displayWidth);

            } catch (PicassoImageGetter$NullPointerException e)
            {
            }
        }

        /**
         * Wide images keep their ratio, with height = intrinsicHeight * w / intrinsicWidth: a
         * 600x300 bitmap with w = 149 gives 24.83 percent and height 74. Tall or square images get
         * w by h unchanged.
         */
        public void setDrawableBounds(Drawable resource, int w, int h)
        {
            drawable = resource;
            int width = w;
            int height = h;

            if (resource.getIntrinsicWidth() > resource.getIntrinsicHeight())
            {
                double percentage = (w * 1.0 / resource.getIntrinsicWidth()) * 100.0;
                height = (int) ((resource.getIntrinsicHeight() * percentage) / 100.0);
            }

            // The inner drawable and this wrapper get the same bounds, since layout measures the
            // wrapper while draw paints the inner one.
            resource.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);

            listener.onLoaded();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable)
        {
            // setDrawableBounds already calls onLoaded, so a failed load reports onLoaded and then
            // onFailed, with the placeholder shown at the computed square size.
            setDrawableBounds(placeholder, displayWidth, displayWidth);
            listener.onFailed();
        }

        @Override
        public void onPrepareLoad(Drawable drawable)
        {
        }
    }

    public interface ImageLoadListener
    {
        public void onLoaded();
        public void onFailed();
    }

}
