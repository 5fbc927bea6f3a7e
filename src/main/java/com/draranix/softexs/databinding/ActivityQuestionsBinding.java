/*
 * Gives typed access to the views of the activity_questions layout. Both inflate overloads end in
 * bind, which fetches each required child by id in a fixed order. It stops at the first missing
 * one and throws with its resource name; otherwise it builds the binding through the private
 * constructor. The root ConstraintLayout is also stored as questionLayout, so that field and
 * getRoot() hand back one object.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;

/**
 * All fields are final and assigned once, so a binding always refers to the single view tree
 * passed to bind.
 */
public final class ActivityQuestionsBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it holds the same ConstraintLayout that bind also stores
   * in questionLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final CardView option1Card;

  @NonNull
  public final CardView option2Card;

  @NonNull
  public final CardView option3Card;

  @NonNull
  public final CardView option4Card;

  @NonNull
  public final ProgressBar progressQuiz;

  @NonNull
  public final RelativeLayout questionAction;

  /**
   * Not a child view: bind assigns the root itself here, so this field and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout questionLayout;

  /**
   * The option text views and option cards are separate fields that bind checks one by one. A
   * layout missing only questionOption3 fails on that id even if option3Card exists.
   */
  @NonNull
  public final TextView questionOption1;

  @NonNull
  public final TextView questionOption2;

  @NonNull
  public final TextView questionOption3;

  @NonNull
  public final TextView questionOption4;

  @NonNull
  public final LinearLayout questionPlayed;

  @NonNull
  public final TextView questionPlayedTxt;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView quizExitX;

  @NonNull
  public final TextView quizNameQuestion;

  @NonNull
  public final TextView quizRemainTime;

  /**
   * Private, so the only instances are those built by bind after every view has been found.
   */
  private ActivityQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView4, @NonNull MaterialButton nextBtn, @NonNull CardView option1Card,
      @NonNull CardView option2Card, @NonNull CardView option3Card, @NonNull CardView option4Card,
      @NonNull ProgressBar progressQuiz, @NonNull RelativeLayout questionAction,
      @NonNull ConstraintLayout questionLayout, @NonNull TextView questionOption1,
      @NonNull TextView questionOption2, @NonNull TextView questionOption3,
      @NonNull TextView questionOption4, @NonNull LinearLayout questionPlayed,
      @NonNull TextView questionPlayedTxt, @NonNull TextView questionText,
      @NonNull ImageView quizExitX, @NonNull TextView quizNameQuestion,
      @NonNull TextView quizRemainTime) {
    this.rootView = rootView;
    this.cardView4 = cardView4;
    this.nextBtn = nextBtn;
    this.option1Card = option1Card;
    this.option2Card = option2Card;
    this.option3Card = option3Card;
    this.option4Card = option4Card;
    this.progressQuiz = progressQuiz;
    this.questionAction = questionAction;
    this.questionLayout = questionLayout;
    this.questionOption1 = questionOption1;
    this.questionOption2 = questionOption2;
    this.questionOption3 = questionOption3;
    this.questionOption4 = questionOption4;
    this.questionPlayed = questionPlayed;
    this.questionPlayedTxt = questionPlayedTxt;
    this.questionText = questionText;
    this.quizExitX = quizExitX;
    this.quizNameQuestion = quizNameQuestion;
    this.quizRemainTime = quizRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind; a non-null
    // parent still supplies layout params. Attaching is done separately and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all the required ids; a root of
   * another type throws ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is updated before every lookup, so when a lookup returns null and breaks out, id holds
    // exactly the id that failed.
    missingId: {
      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.option1Card;
      CardView option1Card = ViewBindings.findChildViewById(rootView, id);
      if (option1Card == null) {
        break missingId;
      }

      id = R.id.option2Card;
      CardView option2Card = ViewBindings.findChildViewById(rootView, id);
      if (option2Card == null) {
        break missingId;
      }

      id = R.id.option3Card;
      CardView option3Card = ViewBindings.findChildViewById(rootView, id);
      if (option3Card == null) {
        break missingId;
      }

      id = R.id.option4Card;
      CardView option4Card = ViewBindings.findChildViewById(rootView, id);
      if (option4Card == null) {
        break missingId;
      }

      id = R.id.progressQuiz;
      ProgressBar progressQuiz = ViewBindings.findChildViewById(rootView, id);
      if (progressQuiz == null) {
        break missingId;
      }

      id = R.id.questionAction;
      RelativeLayout questionAction = ViewBindings.findChildViewById(rootView, id);
      if (questionAction == null) {
        break missingId;
      }

      // The cast runs only after the lookups before it have passed, so a layout missing one of
      // those views reports that view. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout questionLayout = (ConstraintLayout) rootView;

      id = R.id.questionOption1;
      TextView questionOption1 = ViewBindings.findChildViewById(rootView, id);
      if (questionOption1 == null) {
        break missingId;
      }

      id = R.id.questionOption2;
      TextView questionOption2 = ViewBindings.findChildViewById(rootView, id);
      if (questionOption2 == null) {
        break missingId;
      }

      id = R.id.questionOption3;
      TextView questionOption3 = ViewBindings.findChildViewById(rootView, id);
      if (questionOption3 == null) {
        break missingId;
      }

      id = R.id.questionOption4;
      TextView questionOption4 = ViewBindings.findChildViewById(rootView, id);
      if (questionOption4 == null) {
        break missingId;
      }

      id = R.id.questionPlayed;
      LinearLayout questionPlayed = ViewBindings.findChildViewById(rootView, id);
      if (questionPlayed == null) {
        break missingId;
      }

      id = R.id.questionPlayedTxt;
      TextView questionPlayedTxt = ViewBindings.findChildViewById(rootView, id);
      if (questionPlayedTxt == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.quizExitX;
      ImageView quizExitX = ViewBindings.findChildViewById(rootView, id);
      if (quizExitX == null) {
        break missingId;
      }

      id = R.id.quizNameQuestion;
      TextView quizNameQuestion = ViewBindings.findChildViewById(rootView, id);
      if (quizNameQuestion == null) {
        break missingId;
      }

      id = R.id.quizRemainTime;
      TextView quizRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (quizRemainTime == null) {
        break missingId;
      }

      // Casts rootView again; both casts see the same object, so questionLayout and the first
      // constructor argument are identical.
      return new ActivityQuestionsBinding((ConstraintLayout) rootView, cardView4, nextBtn,
          option1Card, option2Card, option3Card, option4Card, progressQuiz, questionAction,
          questionLayout, questionOption1, questionOption2, questionOption3, questionOption4,
          questionPlayed, questionPlayedTxt, questionText, quizExitX, quizNameQuestion,
          quizRemainTime);
    }
    // For example, if quizRemainTime, the last lookup, is absent, every earlier one succeeds, id
    // holds R.id.quizRemainTime, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name; no binding is returned when any
    // required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
