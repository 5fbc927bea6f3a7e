/*
 * Binds the no_verify_popup layout, whose ConstraintLayout root holds a MaterialButton and a
 * TextView. inflate creates the tree and calls bind. bind finds each child by id, and a missing
 * one makes it throw rather than return a binding with a null field. Callers attach listeners
 * through the two public fields and display getRoot().
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;

public final class NoVerifyPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton verifyButton;

  @NonNull
  public final TextView verifyClose;

  private NoVerifyPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton verifyButton, @NonNull TextView verifyClose) {
    this.rootView = rootView;
    this.verifyButton = verifyButton;
    this.verifyClose = verifyClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoVerifyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoVerifyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root joins parent below, and only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.no_verify_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoVerifyPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // verifyButton is resolved before verifyClose, so a layout lacking both reports verifyButton.
    // When a lookup fails, id keeps the id that failed.
    missingId: {
      id = R.id.verifyButton;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyClose;
      TextView verifyClose = ViewBindings.findChildViewById(rootView, id);
      if (verifyClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws
      // ClassCastException.
      return new NoVerifyPopupBinding((ConstraintLayout) rootView, verifyButton, verifyClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
