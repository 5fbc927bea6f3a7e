/*
 * Binds the item_skils layout, rooted at a MaterialCardView, to typed references for six child
 * views: four TextViews, an ImageView and a CircularProgressBar from an external library. inflate
 * creates the layout and passes it to bind. bind finds each child by id in a fixed order and
 * throws naming the first absent one; otherwise it builds the binding with every field non-null.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.draranix.softexs.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ItemSkilsBinding implements ViewBinding {
  /**
   * Root card returned by getRoot. bind casts the given view to MaterialCardView, which fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView earnReward;

  @NonNull
  public final ImageView earnRewardIcon;

  @NonNull
  public final TextView oneReward;

  @NonNull
  public final TextView quizName;

  /**
   * The lookup result is assigned to CircularProgressBar, so a view with this id of another class
   * throws ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final CircularProgressBar skilProgress;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only way to build an instance, after each view has passed its null
   * check.
   */
  private ItemSkilsBinding(@NonNull MaterialCardView rootView, @NonNull TextView earnReward,
      @NonNull ImageView earnRewardIcon, @NonNull TextView oneReward, @NonNull TextView quizName,
      @NonNull CircularProgressBar skilProgress, @NonNull TextView textView) {
    this.rootView = rootView;
    this.earnReward = earnReward;
    this.earnRewardIcon = earnRewardIcon;
    this.oneReward = oneReward;
    this.quizName = quizName;
    this.skilProgress = skilProgress;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkilsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. It is added below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_skils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkilsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // For example, if earnReward is found but earnRewardIcon is not, the block is left with id
    // holding earnRewardIcon's id, and the last three ids are never looked up.
    missingId: {
      id = R.id.earnReward;
      TextView earnReward = ViewBindings.findChildViewById(rootView, id);
      if (earnReward == null) {
        break missingId;
      }

      id = R.id.earnRewardIcon;
      ImageView earnRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardIcon == null) {
        break missingId;
      }

      id = R.id.oneReward;
      TextView oneReward = ViewBindings.findChildViewById(rootView, id);
      if (oneReward == null) {
        break missingId;
      }

      id = R.id.quizName;
      TextView quizName = ViewBindings.findChildViewById(rootView, id);
      if (quizName == null) {
        break missingId;
      }

      id = R.id.skilProgress;
      CircularProgressBar skilProgress = ViewBindings.findChildViewById(rootView, id);
      if (skilProgress == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded.
      return new ItemSkilsBinding((MaterialCardView) rootView, earnReward, earnRewardIcon,
          oneReward, quizName, skilProgress, textView);
    }
    // Builds the message from the full resource name of the id that failed, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
