package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.google.android.gms.wearable.DataMap;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

/**
 * Hands out the connection to the bank's API gateway. Demo and regular mode share the one request
 * queue; the mode only tells which server answers (the configured base url). It also holds the
 * small view helpers of the account widgets and the data the watch is sent next.
 */
public final class ApigeeConnectionFactory {

    /** What each watch data request sends, under its path; the worker removes it once sent. */
    public static DataMap apiDataMap = new DataMap();

    private ApigeeConnectionFactory() {
    }

    public static ApigeeConnection create(Context context, String mode) {
        return new ApigeeConnection(context);
    }

    public static ApigeeConnection createConnection(Context context, String mode) {
        return create(context, mode);
    }

    /** Rounds the card's corners, given clockwise from the top left, in pixels. */
    public static void setCornerShape(MaterialCardView card, float topLeft, float topRight,
            float bottomRight, float bottomLeft) {
        ShapeAppearanceModel shape = card.getShapeAppearanceModel().toBuilder()
                .setTopLeftCornerSize(topLeft)
                .setTopRightCornerSize(topRight)
                .setBottomRightCornerSize(bottomRight)
                .setBottomLeftCornerSize(bottomLeft)
                .build();
        card.setShapeAppearanceModel(shape);
    }

    public static void setCornerShapeAppearance(MaterialCardView card, float topLeft, float topRight,
            float bottomRight, float bottomLeft) {
        setCornerShape(card, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static void setCardCornerRadius(MaterialCardView card, float topLeft, float topRight,
            float bottomRight, float bottomLeft) {
        setCornerShape(card, topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Applies the constraints cloned from the layout back to it, once the owner view is laid out
     * in its parent (the layout direction is then known).
     */
    public static void applyConstraints(ConstraintSet constraintSet, ConstraintLayout layout, View owner) {
        constraintSet.applyTo(layout);
    }

    public static void applyConstraintSet(ConstraintSet constraintSet, ConstraintLayout layout, View owner) {
        applyConstraints(constraintSet, layout, owner);
    }

    /** A vertical list that scrolls with its page rather than on its own. */
    public static void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
    }

    public static <K, V> Map<K, V> singletonMapOf(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    /** The payload of an error or permission message to the watch: its code as text. */
    public static byte[] toErrorPayload(int code) {
        return String.valueOf(code).getBytes(StandardCharsets.UTF_8);
    }

    /** The pair of the two values, as Kotlin's `a to b`. */
    public static <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<A, B>(first, second);
    }

    /** The card scanner's log lines. */
    public static void log(String message) {
        Log.d("DyScan", message);
    }

    public static void logInfo(String message) {
        Log.i("DyScan", message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("DyScan", message, error);
    }
}
