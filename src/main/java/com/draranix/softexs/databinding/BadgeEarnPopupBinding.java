/*
 * Wraps the badge_earn_popup layout in a binding object: inflate builds the view tree and hands
 * its ConstraintLayout root to bind, which casts and stores it for getRoot.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draranix.softexs.R;

public final class BadgeEarnPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BadgeEarnPopupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeEarnPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeEarnPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params;
    // attaching then happens explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.badge_earn_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeEarnPopupBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below, so without this check the binding's getRoot would
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BadgeEarnPopupBinding((ConstraintLayout) rootView);
  }
}
