/*
 * Binds the badge item layout, whose root is a MaterialCardView holding one required ImageView.
 * inflate creates it and passes the root to bind. bind requires only the image child, reuses the
 * root as bdgeCard, and throws naming the id if the image is missing. A successful bind returns a
 * holder with three fields that refer to two distinct views.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.draranix.softexs.R;

public final class ItemBadgesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bdgeCard points at the same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView badge;

  /**
   * Not a child: bind assigns the root card itself, so bdgeCard == getRoot().
   */
  @NonNull
  public final MaterialCardView bdgeCard;

  private ItemBadgesBinding(@NonNull MaterialCardView rootView, @NonNull ImageView badge,
      @NonNull MaterialCardView bdgeCard) {
    this.rootView = rootView;
    this.badge = badge;
    this.bdgeCard = bdgeCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView below does it on request, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Taken by casting the root rather than searching children. A root that is not a
      // MaterialCardView throws ClassCastException here.
      MaterialCardView bdgeCard = (MaterialCardView) rootView;

      return new ItemBadgesBinding((MaterialCardView) rootView, badge, bdgeCard);
    }
    // Only the badge lookup can break out, so the message always names id/badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
