/*
 * Binds the inbox_card_talk_parent layout. bind resolves the card_date and card_talk_content
 * subtrees into their own bindings, then finds the delete button, and uses the ConstraintLayout
 * root as mainLayout. Callers get either every field non-null or an exception naming the first
 * absent id in that order.
 */
package com.obvora.databinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

public final class InboxCardTalkParentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InboxCardDateBinding cardDate;

  @NonNull
  public final InboxCardTalkContentBinding cardTalkContent;

  @NonNull
  public final ImageButton imageButtonDelete;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public static InboxCardTalkParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardTalkParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root, and a true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.inbox_card_talk_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private InboxCardTalkParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InboxCardDateBinding cardDate,
      @NonNull InboxCardTalkContentBinding cardTalkContent,
      @NonNull ImageButton imageButtonDelete, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardTalkContent = cardTalkContent;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static InboxCardTalkParentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the throw below with its id.
    int id;
    missingId: {
      id = R.id.card_date;
      View cardDate = ViewFinder.findChildView(id, rootView);
      if (cardDate == null) {
        break missingId;
      }
      // The date subtree is bound before card_talk_content is looked up, so a date card missing
      // text_date throws from here even if later children are also missing.
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.card_talk_content;
      View cardTalkContent = ViewFinder.findChildView(id, rootView);
      if (cardTalkContent == null) {
        break missingId;
      }
      // The talk content bind checks dozens of its own children, and its exception names the first
      // one missing in its own lookup order.
      InboxCardTalkContentBinding binding_cardTalkContent = InboxCardTalkContentBinding.bind(cardTalkContent);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (imageButtonDelete == null) {
        break missingId;
      }

      // mainLayout and getRoot() return the same object; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardTalkParentBinding((ConstraintLayout) rootView, binding_cardDate,
          binding_cardTalkContent, imageButtonDelete, mainLayout);
    }
    // For example, an absent image_button_delete after both subtrees were bound leaves id as
    // R.id.image_button_delete, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
