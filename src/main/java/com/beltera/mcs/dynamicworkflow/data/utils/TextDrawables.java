package com.beltera.mcs.dynamicworkflow.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class TextDrawables {

    public static Drawable renderTextDrawable(Context context, String label ) {

        TextView textview = new TextView( context );
        textview.setTextColor(ContextCompat.getColor( context, R.color.color_app_text )  );
        textview.setPadding(0, 0, 5, 0);
        // Assign the text to the TextView and measure its size
        textview.setText( String.valueOf( label ) );
        textview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Assign the measured sizes to the TextView
        textview.layout(0, 0, textview.getMeasuredWidth(),
                textview.getMeasuredHeight());
        // Bitmap with an alpha channel, sized to the measured text
        final Bitmap bitmap = Bitmap.createBitmap(textview.getMeasuredWidth(),
                        textview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // Create a canvas with the bitmap as its target
        final Canvas canvas = new Canvas(bitmap);
        // And draw the TextView on it
        textview.draw(canvas);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

}
