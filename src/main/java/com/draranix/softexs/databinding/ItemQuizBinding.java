/*
 * Binds the item_quiz layout, whose root is a MaterialCardView, to typed view references. inflate
 * creates the layout and passes it to bind. bind looks up nine child views by id and throws naming
 * the first absent one; otherwise it builds the binding. The quizCard field gets no lookup of its
 * own: it is the root view itself, so quizCard and getRoot return the same object.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class ItemQuizBinding implements ViewBinding {
  /**
   * Root card returned by getRoot. bind casts the given view to MaterialCardView, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView deleteQuiz;

  @NonNull
  public final TextView notPlayedChip;

  @NonNull
  public final Chip playedCount;

  @NonNull
  public final Chip questionCount;

  /**
   * Same object as rootView. bind fills it from the cast root, not from an id lookup, so it has no
   * null check.
   */
  @NonNull
  public final MaterialCardView quizCard;

  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final Chip rewardsCount;

  @NonNull
  public final ImageView shareQuiz;

  @NonNull
  public final CheckableRelativeLayout statusChipView;

  @NonNull
  public final ShapeableImageView thumbnailQuiz;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked for
   * null.
   */
  private ItemQuizBinding(@NonNull MaterialCardView rootView, @NonNull ImageView deleteQuiz,
      @NonNull TextView notPlayedChip, @NonNull Chip playedCount, @NonNull Chip questionCount,
      @NonNull MaterialCardView quizCard, @NonNull TextView quizTitle, @NonNull Chip rewardsCount,
      @NonNull ImageView shareQuiz, @NonNull CheckableRelativeLayout statusChipView,
      @NonNull ShapeableImageView thumbnailQuiz) {
    this.rootView = rootView;
    this.deleteQuiz = deleteQuiz;
    this.notPlayedChip = notPlayedChip;
    this.playedCount = playedCount;
    this.questionCount = questionCount;
    this.quizCard = quizCard;
    this.quizTitle = quizTitle;
    this.rewardsCount = rewardsCount;
    this.shareQuiz = shareQuiz;
    this.statusChipView = statusChipView;
    this.thumbnailQuiz = thumbnailQuiz;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The view is added here only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // The order of lookups decides which id is reported. For example, if delete_quiz and
    // notPlayedChip are present but playedCount is absent, the message names playedCount.
    missingId: {
      id = R.id.delete_quiz;
      ImageView deleteQuiz = ViewBindings.findChildViewById(rootView, id);
      if (deleteQuiz == null) {
        break missingId;
      }

      id = R.id.notPlayedChip;
      TextView notPlayedChip = ViewBindings.findChildViewById(rootView, id);
      if (notPlayedChip == null) {
        break missingId;
      }

      id = R.id.playedCount;
      Chip playedCount = ViewBindings.findChildViewById(rootView, id);
      if (playedCount == null) {
        break missingId;
      }

      id = R.id.questionCount;
      Chip questionCount = ViewBindings.findChildViewById(rootView, id);
      if (questionCount == null) {
        break missingId;
      }

      // The card is the root itself, so it needs no lookup or null check. A root that is not a
      // MaterialCardView throws ClassCastException here, before the remaining lookups run.
      MaterialCardView quizCard = (MaterialCardView) rootView;

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.rewardsCount;
      Chip rewardsCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCount == null) {
        break missingId;
      }

      id = R.id.share_quiz;
      ImageView shareQuiz = ViewBindings.findChildViewById(rootView, id);
      if (shareQuiz == null) {
        break missingId;
      }

      id = R.id.statusChipView;
      CheckableRelativeLayout statusChipView = ViewBindings.findChildViewById(rootView, id);
      if (statusChipView == null) {
        break missingId;
      }

      id = R.id.thumbnailQuiz;
      ShapeableImageView thumbnailQuiz = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailQuiz == null) {
        break missingId;
      }

      // rootView is cast again and also passed as quizCard, so the constructor gets the same view
      // twice.
      return new ItemQuizBinding((MaterialCardView) rootView, deleteQuiz, notPlayedChip,
          playedCount, questionCount, quizCard, quizTitle, rewardsCount, shareQuiz, statusChipView,
          thumbnailQuiz);
    }
    // id still holds the last id tried, which is the missing one. Its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
