/*
 * Gives typed access to the no_private_quizzes layout: a ConstraintLayout root holding two
 * MaterialButtons. inflate builds the tree and calls bind, which resolves both buttons by id and
 * returns a holder that keeps them alongside the root. A caller registers its click handling on
 * the public button fields and adds getRoot() to the screen when attachToParent was false.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;

public final class NoPrivateQuizzesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyExtraQuizzesBtn;

  @NonNull
  public final MaterialButton watchAdGetQuiz;

  private NoPrivateQuizzesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyExtraQuizzesBtn, @NonNull MaterialButton watchAdGetQuiz) {
    this.rootView = rootView;
    this.buyExtraQuizzesBtn = buyExtraQuizzesBtn;
    this.watchAdGetQuiz = watchAdGetQuiz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPrivateQuizzesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPrivateQuizzesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching happens on the next lines
    // and only on request; it then requires a non-null parent.
    View root = inflater.inflate(R.layout.no_private_quizzes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPrivateQuizzesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // buyExtraQuizzesBtn is checked first. If it is missing, watchAdGetQuiz is never looked up,
    // and the exception reports buyExtraQuizzesBtn even when both buttons are missing.
    missingId: {
      id = R.id.buyExtraQuizzesBtn;
      MaterialButton buyExtraQuizzesBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyExtraQuizzesBtn == null) {
        break missingId;
      }

      id = R.id.watchAdGetQuiz;
      MaterialButton watchAdGetQuiz = ViewBindings.findChildViewById(rootView, id);
      if (watchAdGetQuiz == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new NoPrivateQuizzesBinding((ConstraintLayout) rootView, buyExtraQuizzesBtn,
          watchAdGetQuiz);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
