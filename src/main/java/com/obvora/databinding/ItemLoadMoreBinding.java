/*
 * Gives typed access to the views of the load-more item layout: inflate builds the tree, and bind
 * finds each required child by id and keeps it in a final field. bind either returns a full
 * instance or throws, so no child field of a built instance is null.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.obvora.R;

public final class ItemLoadMoreBinding {

  private final RelativeLayout rootView;

  public final CardView cardView;

  public final RelativeLayout mainLayout;

  public final ProgressBar progressBar2;

  public final RelativeLayout relativeLayout2;

  public static ItemLoadMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public View getRoot() {
    return getRootView();
  }

  public static ItemLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {

    // The parent is passed only for layout params, and attaching is left to the explicit addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  private ItemLoadMoreBinding(RelativeLayout rootView, CardView cardView, RelativeLayout mainLayout,
      ProgressBar progressBar2, RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mainLayout = mainLayout;
    this.progressBar2 = progressBar2;
    this.relativeLayout2 = relativeLayout2;
  }

  public static ItemLoadMoreBinding bind(View rootView) {
    int viewId;
    // viewId is set before each lookup, so breaking out names the view that was missing; for
    // example, a found card but an absent progress bar reports progressBar2.
    missingId: {
      viewId = R.id.cardView;
      CardView cardView = (CardView) ViewFinder.findView(viewId, rootView);
      if (cardView == null) {
        break missingId;
      }

      // The root is itself the main layout, so it needs no lookup.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      viewId = R.id.progressBar2;
      ProgressBar progressBar2 = (ProgressBar) ViewFinder.findView(viewId, rootView);
      if (progressBar2 == null) {
        break missingId;
      }

      viewId = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(viewId, rootView);
      if (relativeLayout2 == null) {
        break missingId;
      }

      return new ItemLoadMoreBinding((RelativeLayout) rootView, cardView, mainLayout, progressBar2,
          relativeLayout2);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
