/*
 * Wraps the no_time layout: a ConstraintLayout root holding two MaterialButtons and an ImageView.
 * Either inflate overload builds the views and delegates to bind, which looks up the three
 * children by id in a fixed order. It returns them in a holder whose fields never change. A caller
 * keeps the binding for as long as it needs these views and shows getRoot() where the layout
 * belongs.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;

public final class NoTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton noTimeTrybtn;

  @NonNull
  public final ImageView timeAlarm;

  @NonNull
  public final MaterialButton watchAdQuizButton;

  private NoTimeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton noTimeTrybtn,
      @NonNull ImageView timeAlarm, @NonNull MaterialButton watchAdQuizButton) {
    this.rootView = rootView;
    this.noTimeTrybtn = noTimeTrybtn;
    this.timeAlarm = timeAlarm;
    this.watchAdQuizButton = watchAdQuizButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that attachment follows attachToParent alone. A true value with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.no_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is noTimeTrybtn, timeAlarm, then watchAdQuizButton. If timeAlarm alone is missing, id
    // holds R.id.timeAlarm when the loop leaves the block, and that name appears in the exception.
    missingId: {
      id = R.id.noTimeTrybtn;
      MaterialButton noTimeTrybtn = ViewBindings.findChildViewById(rootView, id);
      if (noTimeTrybtn == null) {
        break missingId;
      }

      id = R.id.timeAlarm;
      ImageView timeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (timeAlarm == null) {
        break missingId;
      }

      id = R.id.watchAdQuizButton;
      MaterialButton watchAdQuizButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdQuizButton == null) {
        break missingId;
      }

      // All three lookups succeeded by this point. The root has to be a ConstraintLayout for the
      // cast to pass.
      return new NoTimeBinding((ConstraintLayout) rootView, noTimeTrybtn, timeAlarm,
          watchAdQuizButton);
    }
    // getResourceName converts the numeric id of the first missing view into its resource name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
