/*
 * Gives typed access to the views of the inbox_card_campaign_parent layout. inflate builds the
 * view tree and passes its root to bind. bind finds each required child by id and wraps the
 * card_content and card_date subtrees in their own bindings. The result is either an instance with
 * every field set, or an exception when a child is absent. The root must be a ConstraintLayout,
 * and it also serves as mainLayout.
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

public final class InboxCardCampaignParentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InboxCardCampaignContentBinding cardContent;

  @NonNull
  public final InboxCardDateBinding cardDate;

  @NonNull
  public final ImageButton imageButtonDelete;

  /**
   * Same object as rootView, so this field and getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public static InboxCardCampaignParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardCampaignParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params and inflate returns the inflated
    // root itself, which bind needs.
    View root = inflater.inflate(R.layout.inbox_card_campaign_parent, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private InboxCardCampaignParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InboxCardCampaignContentBinding cardContent, @NonNull InboxCardDateBinding cardDate,
      @NonNull ImageButton imageButtonDelete, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardDate = cardDate;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static InboxCardCampaignParentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the throw below with its id.
    int id;
    missingId: {
      id = R.id.card_content;
      View cardContent = ViewFinder.findChildView(id, rootView);
      if (cardContent == null) {
        break missingId;
      }
      // A nested bind throws its own exception naming its own missing child, so a fault inside the
      // content subtree surfaces here, not at the throw below.
      InboxCardCampaignContentBinding binding_cardContent = InboxCardCampaignContentBinding.bind(cardContent);

      id = R.id.card_date;
      View cardDate = ViewFinder.findChildView(id, rootView);
      if (cardDate == null) {
        break missingId;
      }
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (imageButtonDelete == null) {
        break missingId;
      }

      // No lookup and no id change here, so a root of another type fails this cast with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardCampaignParentBinding((ConstraintLayout) rootView, binding_cardContent,
          binding_cardDate, imageButtonDelete, mainLayout);
    }
    // id still holds the lookup that broke out. For example, a null card_date result leaves
    // R.id.card_date, and the message ends with its id/card_date name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
