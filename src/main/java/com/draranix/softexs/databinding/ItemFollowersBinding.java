/*
 * Binds one follower row: a ConstraintLayout root holding a follow label, a checkable follow
 * control, a card with a thumbnail, and a name text. inflate builds the row and passes the root to
 * bind. bind resolves the five children in the order written and throws naming the first id it
 * cannot find. Otherwise it returns a holder whose final fields all refer to that one row's views.
 * Each row needs its own binding, because the fields are fixed to the tree bind was given.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class ItemFollowersBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set only from bind's cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followTextP;

  @NonNull
  public final CheckableRelativeLayout followWriterP;

  /**
   * The card found under followerThumbnailHolderP. followerThumbnailP is looked up separately, so
   * both must exist under the root.
   */
  @NonNull
  public final CardView followerThumbnailHolderP;

  @NonNull
  public final ShapeableImageView followerThumbnailP;

  @NonNull
  public final TextView noteWriterNameP;

  /**
   * Private: every argument has already been checked non-null by bind.
   */
  private ItemFollowersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView followTextP,
      @NonNull CheckableRelativeLayout followWriterP,
      @NonNull CardView followerThumbnailHolderP, @NonNull ShapeableImageView followerThumbnailP,
      @NonNull TextView noteWriterNameP) {
    this.rootView = rootView;
    this.followTextP = followTextP;
    this.followWriterP = followWriterP;
    this.followerThumbnailHolderP = followerThumbnailHolderP;
    this.followerThumbnailP = followerThumbnailP;
    this.noteWriterNameP = noteWriterNameP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying layout params only. The addView below runs when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.followTextP;
      TextView followTextP = ViewBindings.findChildViewById(rootView, id);
      if (followTextP == null) {
        break missingId;
      }

      id = R.id.followWriterP;
      // The result type is taken from the variable. A view with this id but of another type throws
      // ClassCastException on assignment rather than the missing-view error.
      CheckableRelativeLayout followWriterP = ViewBindings.findChildViewById(rootView, id);
      if (followWriterP == null) {
        break missingId;
      }

      id = R.id.followerThumbnailHolderP;
      CardView followerThumbnailHolderP = ViewBindings.findChildViewById(rootView, id);
      if (followerThumbnailHolderP == null) {
        break missingId;
      }

      id = R.id.followerThumbnailP;
      ShapeableImageView followerThumbnailP = ViewBindings.findChildViewById(rootView, id);
      if (followerThumbnailP == null) {
        break missingId;
      }

      id = R.id.noteWriterNameP;
      TextView noteWriterNameP = ViewBindings.findChildViewById(rootView, id);
      if (noteWriterNameP == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ItemFollowersBinding((ConstraintLayout) rootView, followTextP, followWriterP,
          followerThumbnailHolderP, followerThumbnailP, noteWriterNameP);
    }
    // Example: with noteWriterNameP absent, the first four checks pass and the message ends in
    // id/noteWriterNameP. With two views absent, only the earlier one in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
