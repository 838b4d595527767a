package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public class MaskingTransformation implements TransformationMethod {
    private final String mask;

    public MaskingTransformation(final String mask) {
        this.mask = mask;
    }

    public static String getMask(final MaskingTransformation transformation) {
        return transformation.mask;
    }

    public CharSequence getTransformation(final CharSequence source, final View view) {
        try {
            return new CharSequence() {
                public char charAt(final int index) {
                    try {
                        return mask.charAt(index) == '*' ? '*' : source.charAt(index);
                    } catch (PresentationMaskingMethod$NullPointerException e) {
                        return '\u0000';
                    }
                }

                public int length() {
                    try {
                        return source.length();
                    } catch (PresentationMaskingMethod$NullPointerException e) {
                        return 0;
                    }
                }

                public CharSequence subSequence(final int start, final int end) {
                    try {
                        return source.subSequence(start, end);
                    } catch (PresentationMaskingMethod$NullPointerException e) {
                        return null;
                    }
                }
            };
        } catch (PresentationMaskingMethod$NullPointerException e) {
            return null;
        }
    }

    public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused, final int direction, final Rect previouslyFocusedRect) {
    }
}
