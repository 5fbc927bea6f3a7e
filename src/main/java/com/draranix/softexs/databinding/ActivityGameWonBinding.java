/*
 * Wraps the activity_game_won layout and gives typed access to twelve views, among them a
 * RecyclerView, a CircularProgressBar, a native ad TemplateView, text labels, layouts and a
 * button. The inflate methods build the tree from that layout and hand it to bind. bind looks each
 * view up by id and passes them all, with the root, to the private constructor. When one is
 * absent, bind throws a NullPointerException naming that id instead of returning a partly filled
 * object, and the root must be a ConstraintLayout because bind casts it.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Holds final view references only; it sets no adapter, text or progress, so all of that is left
 * to the caller.
 */
public final class ActivityGameWonBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout ActionGameWon;

  @NonNull
  public final ImageView gameExitX;

  @NonNull
  public final LinearLayout missedLayout;

  @NonNull
  public final TemplateView nativeAdGameWonActivity;

  @NonNull
  public final TextView playedQuestionCount;

  @NonNull
  public final CircularProgressBar quizResultProgress;

  @NonNull
  public final TextView scoretext;

  @NonNull
  public final MaterialButton shareScoreButton;

  @NonNull
  public final LinearLayout tryAgainQuiz;

  /**
   * wrongLst is only looked up here; any adapter it needs must be set by the caller, because this
   * class sets none.
   */
  @NonNull
  public final RecyclerView wrongLst;

  @NonNull
  public final TextView youMissed;

  @NonNull
  public final TextView yourScore;

  /**
   * Private, so instances come only from bind; the arguments must keep the same order as the call
   * there, since several share the TextView or LinearLayout type and a swap would still compile.
   */
  private ActivityGameWonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout ActionGameWon, @NonNull ImageView gameExitX,
      @NonNull LinearLayout missedLayout, @NonNull TemplateView nativeAdGameWonActivity,
      @NonNull TextView playedQuestionCount, @NonNull CircularProgressBar quizResultProgress,
      @NonNull TextView scoretext, @NonNull MaterialButton shareScoreButton,
      @NonNull LinearLayout tryAgainQuiz, @NonNull RecyclerView wrongLst,
      @NonNull TextView youMissed, @NonNull TextView yourScore) {
    this.rootView = rootView;
    this.ActionGameWon = ActionGameWon;
    this.gameExitX = gameExitX;
    this.missedLayout = missedLayout;
    this.nativeAdGameWonActivity = nativeAdGameWonActivity;
    this.playedQuestionCount = playedQuestionCount;
    this.quizResultProgress = quizResultProgress;
    this.scoretext = scoretext;
    this.shareScoreButton = shareScoreButton;
    this.tryAgainQuiz = tryAgainQuiz;
    this.wrongLst = wrongLst;
    this.youMissed = youMissed;
    this.yourScore = yourScore;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than the plain View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameWonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameWonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params and the returned root is the layout's own view.
    View root = inflater.inflate(R.layout.activity_game_won, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameWonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it at the first missing view in the order
    // shown; if both ActionGameWon and yourScore are absent, the error names ActionGameWon.
    missingId: {
      id = R.id.ActionGameWon;
      RelativeLayout ActionGameWon = ViewBindings.findChildViewById(rootView, id);
      if (ActionGameWon == null) {
        break missingId;
      }

      id = R.id.gameExitX;
      ImageView gameExitX = ViewBindings.findChildViewById(rootView, id);
      if (gameExitX == null) {
        break missingId;
      }

      id = R.id.missedLayout;
      LinearLayout missedLayout = ViewBindings.findChildViewById(rootView, id);
      if (missedLayout == null) {
        break missingId;
      }

      id = R.id.nativeAdGameWonActivity;
      TemplateView nativeAdGameWonActivity = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdGameWonActivity == null) {
        break missingId;
      }

      id = R.id.playedQuestionCount;
      TextView playedQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (playedQuestionCount == null) {
        break missingId;
      }

      id = R.id.quizResultProgress;
      CircularProgressBar quizResultProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizResultProgress == null) {
        break missingId;
      }

      id = R.id.scoretext;
      TextView scoretext = ViewBindings.findChildViewById(rootView, id);
      if (scoretext == null) {
        break missingId;
      }

      id = R.id.shareScoreButton;
      MaterialButton shareScoreButton = ViewBindings.findChildViewById(rootView, id);
      if (shareScoreButton == null) {
        break missingId;
      }

      id = R.id.tryAgainQuiz;
      LinearLayout tryAgainQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainQuiz == null) {
        break missingId;
      }

      id = R.id.wrongLst;
      RecyclerView wrongLst = ViewBindings.findChildViewById(rootView, id);
      if (wrongLst == null) {
        break missingId;
      }

      id = R.id.youMissed;
      TextView youMissed = ViewBindings.findChildViewById(rootView, id);
      if (youMissed == null) {
        break missingId;
      }

      id = R.id.yourScore;
      TextView yourScore = ViewBindings.findChildViewById(rootView, id);
      if (yourScore == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast fails with ClassCastException for a
      // root of another type.
      return new ActivityGameWonBinding((ConstraintLayout) rootView, ActionGameWon, gameExitX,
          missedLayout, nativeAdGameWonActivity, playedQuestionCount, quizResultProgress, scoretext,
          shareScoreButton, tryAgainQuiz, wrongLst, youMissed, yourScore);
    }
    // Runs only after a break, turning the numeric id into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
