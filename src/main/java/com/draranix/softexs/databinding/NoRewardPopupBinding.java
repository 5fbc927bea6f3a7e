/*
 * Gives typed access to the no_reward_popup layout, a ConstraintLayout root with a Button and a
 * TextView. inflate produces the tree and passes it to bind, which finds both views by id and
 * stores them in final fields. A failed lookup ends binding with an exception, so any binding the
 * caller receives has every field filled.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draranix.softexs.R;

public final class NoRewardPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okreward;

  @NonNull
  public final TextView rewardClose;

  private NoRewardPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button okreward,
      @NonNull TextView rewardClose) {
    this.rootView = rootView;
    this.okreward = okreward;
    this.rewardClose = rewardClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the root. The following check adds it to parent only when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.no_reward_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoRewardPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order. The first one that returns null jumps past the constructor
    // call, and the resource name of that id goes into the exception message.
    missingId: {
      id = R.id.okreward;
      Button okreward = ViewBindings.findChildViewById(rootView, id);
      if (okreward == null) {
        break missingId;
      }

      id = R.id.rewardClose;
      TextView rewardClose = ViewBindings.findChildViewById(rootView, id);
      if (rewardClose == null) {
        break missingId;
      }

      // Reached only when both views exist. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new NoRewardPopupBinding((ConstraintLayout) rootView, okreward, rewardClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
