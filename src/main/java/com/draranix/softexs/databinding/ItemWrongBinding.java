/*
 * Binds the item_wrong layout, rooted at a CardView, to typed references for six child views: a
 * ConstraintLayout, three TextViews and two ImageViews. inflate creates the layout and passes it
 * to bind. bind looks up each child by id in a fixed order, throws naming the first absent one,
 * and otherwise returns a binding whose fields are all non-null.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draranix.softexs.R;

public final class ItemWrongBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to CardView, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout answersSet;

  @NonNull
  public final TextView questionWrong;

  @NonNull
  public final TextView rightAnswer;

  @NonNull
  public final ImageView rightMark;

  @NonNull
  public final ImageView wrongIcon;

  @NonNull
  public final TextView yourAnswer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemWrongBinding(@NonNull CardView rootView, @NonNull ConstraintLayout answersSet,
      @NonNull TextView questionWrong, @NonNull TextView rightAnswer, @NonNull ImageView rightMark,
      @NonNull ImageView wrongIcon, @NonNull TextView yourAnswer) {
    this.rootView = rootView;
    this.answersSet = answersSet;
    this.questionWrong = questionWrong;
    this.rightAnswer = rightAnswer;
    this.rightMark = rightMark;
    this.wrongIcon = wrongIcon;
    this.yourAnswer = yourAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. It is added below only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Lookup order decides the reported id. For example, if answersSet and questionWrong are found
    // but rightAnswer is absent, the message names rightAnswer and the remaining three ids are
    // skipped.
    missingId: {
      id = R.id.answersSet;
      ConstraintLayout answersSet = ViewBindings.findChildViewById(rootView, id);
      if (answersSet == null) {
        break missingId;
      }

      id = R.id.questionWrong;
      TextView questionWrong = ViewBindings.findChildViewById(rootView, id);
      if (questionWrong == null) {
        break missingId;
      }

      id = R.id.rightAnswer;
      TextView rightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswer == null) {
        break missingId;
      }

      id = R.id.rightMark;
      ImageView rightMark = ViewBindings.findChildViewById(rootView, id);
      if (rightMark == null) {
        break missingId;
      }

      id = R.id.wrongIcon;
      ImageView wrongIcon = ViewBindings.findChildViewById(rootView, id);
      if (wrongIcon == null) {
        break missingId;
      }

      id = R.id.yourAnswer;
      TextView yourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (yourAnswer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ItemWrongBinding((CardView) rootView, answersSet, questionWrong, rightAnswer,
          rightMark, wrongIcon, yourAnswer);
    }
    // id still holds the failed id here. Its full resource name, in package:type/entry form, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
