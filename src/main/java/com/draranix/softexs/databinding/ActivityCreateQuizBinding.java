/*
 * Wraps the activity_create_quiz layout and gives typed access to its text inputs, input layouts,
 * buttons, reward chips, chip group, switch and labels. The inflate methods build the view tree
 * from that layout and hand it to bind. bind looks up twenty-five child views by resource id and
 * passes them, with the root, to the private constructor. The first absent view stops the lookup
 * and raises a NullPointerException that carries its resource name, so no instance is ever built
 * with a missing field. The root has to be a ConstraintLayout, because bind casts it.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.draranix.softexs.R;

/**
 * Holds only view references, all final, so it keeps no quiz data of its own; text, chip selection
 * and switch state stay inside the views.
 */
public final class ActivityCreateQuizBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields appear in the same order the constructor takes them and bind looks them up, so a new
   * view needs a field, a parameter, an assignment and a lookup added in matching positions.
   */
  @NonNull
  public final EditText answerEt;

  @NonNull
  public final TextInputLayout answerTill;

  @NonNull
  public final TextView createQuiz;

  @NonNull
  public final ImageView createQuizBack;

  @NonNull
  public final EditText createQuizNameEt;

  @NonNull
  public final TextInputLayout createQuizNameTIL;

  @NonNull
  public final MaterialButton doneButton;

  /**
   * The three Chip fields are bound one by one, separate from rewardChips, so callers can reach
   * each chip directly without going through the group.
   */
  @NonNull
  public final Chip fiveCoinReward;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final EditText option1Et;

  @NonNull
  public final TextInputLayout option1Till;

  @NonNull
  public final EditText option2Et;

  @NonNull
  public final TextInputLayout option2Till;

  @NonNull
  public final EditText option3Et;

  @NonNull
  public final TextInputLayout option3Till;

  /**
   * privateOrPublic is a SwitchMaterial; this class does not copy its checked state, so callers
   * read it from the view each time.
   */
  @NonNull
  public final SwitchMaterial privateOrPublic;

  @NonNull
  public final TextView privateOrPublicDesc;

  @NonNull
  public final TextView privateOrPublicTxt;

  @NonNull
  public final TextView questionCountDesc;

  @NonNull
  public final EditText questionEt;

  @NonNull
  public final TextInputLayout questionTill;

  @NonNull
  public final TextView questionsCount;

  @NonNull
  public final ChipGroup rewardChips;

  @NonNull
  public final Chip tenCoinReward;

  @NonNull
  public final Chip twoCoinReward;

  /**
   * Several parameters share a type (EditText, TextInputLayout, TextView, Chip), so swapping two
   * in the call from bind would still compile but would put views in the wrong fields; the order
   * here must match that call exactly.
   */
  private ActivityCreateQuizBinding(@NonNull ConstraintLayout rootView, @NonNull EditText answerEt,
      @NonNull TextInputLayout answerTill, @NonNull TextView createQuiz,
      @NonNull ImageView createQuizBack, @NonNull EditText createQuizNameEt,
      @NonNull TextInputLayout createQuizNameTIL, @NonNull MaterialButton doneButton,
      @NonNull Chip fiveCoinReward, @NonNull MaterialButton nextButton, @NonNull EditText option1Et,
      @NonNull TextInputLayout option1Till, @NonNull EditText option2Et,
      @NonNull TextInputLayout option2Till, @NonNull EditText option3Et,
      @NonNull TextInputLayout option3Till, @NonNull SwitchMaterial privateOrPublic,
      @NonNull TextView privateOrPublicDesc, @NonNull TextView privateOrPublicTxt,
      @NonNull TextView questionCountDesc, @NonNull EditText questionEt,
      @NonNull TextInputLayout questionTill, @NonNull TextView questionsCount,
      @NonNull ChipGroup rewardChips, @NonNull Chip tenCoinReward, @NonNull Chip twoCoinReward) {
    this.rootView = rootView;
    this.answerEt = answerEt;
    this.answerTill = answerTill;
    this.createQuiz = createQuiz;
    this.createQuizBack = createQuizBack;
    this.createQuizNameEt = createQuizNameEt;
    this.createQuizNameTIL = createQuizNameTIL;
    this.doneButton = doneButton;
    this.fiveCoinReward = fiveCoinReward;
    this.nextButton = nextButton;
    this.option1Et = option1Et;
    this.option1Till = option1Till;
    this.option2Et = option2Et;
    this.option2Till = option2Till;
    this.option3Et = option3Et;
    this.option3Till = option3Till;
    this.privateOrPublic = privateOrPublic;
    this.privateOrPublicDesc = privateOrPublicDesc;
    this.privateOrPublicTxt = privateOrPublicTxt;
    this.questionCountDesc = questionCountDesc;
    this.questionEt = questionEt;
    this.questionTill = questionTill;
    this.questionsCount = questionsCount;
    this.rewardChips = rewardChips;
    this.tenCoinReward = tenCoinReward;
    this.twoCoinReward = twoCoinReward;
  }

  /**
   * Overrides the View return type of ViewBinding with ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root takes no layout params from a container until the caller
   * attaches it, for example with setContentView.
   */
  @NonNull
  public static ActivityCreateQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if any, only supplies layout params, and
    // attaching is left to addView below so that the returned view is the layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_create_quiz, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree that has every one of the twenty-five ids below and a
   * ConstraintLayout root; otherwise it throws rather than returning a partial binding.
   */
  @NonNull
  public static ActivityCreateQuizBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Each step sets id before its search, so a break leaves id at the first missing view in this
    // order; with both answerEt and twoCoinReward absent, the error reports answerEt only.
    missingId: {
      id = R.id.answerEt;
      EditText answerEt = ViewBindings.findChildViewById(rootView, id);
      if (answerEt == null) {
        break missingId;
      }

      id = R.id.answerTill;
      TextInputLayout answerTill = ViewBindings.findChildViewById(rootView, id);
      if (answerTill == null) {
        break missingId;
      }

      id = R.id.create_quiz;
      TextView createQuiz = ViewBindings.findChildViewById(rootView, id);
      if (createQuiz == null) {
        break missingId;
      }

      id = R.id.createQuizBack;
      ImageView createQuizBack = ViewBindings.findChildViewById(rootView, id);
      if (createQuizBack == null) {
        break missingId;
      }

      id = R.id.createQuizNameEt;
      EditText createQuizNameEt = ViewBindings.findChildViewById(rootView, id);
      if (createQuizNameEt == null) {
        break missingId;
      }

      // The lookup uses the resource id create_QuizNameTIL, which differs from the field name, so
      // renaming the id in the layout breaks this line even though the field keeps its name.
      id = R.id.create_QuizNameTIL;
      TextInputLayout createQuizNameTIL = ViewBindings.findChildViewById(rootView, id);
      if (createQuizNameTIL == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.fiveCoinReward;
      Chip fiveCoinReward = ViewBindings.findChildViewById(rootView, id);
      if (fiveCoinReward == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.option1Et;
      EditText option1Et = ViewBindings.findChildViewById(rootView, id);
      if (option1Et == null) {
        break missingId;
      }

      id = R.id.option1Till;
      TextInputLayout option1Till = ViewBindings.findChildViewById(rootView, id);
      if (option1Till == null) {
        break missingId;
      }

      id = R.id.option2Et;
      EditText option2Et = ViewBindings.findChildViewById(rootView, id);
      if (option2Et == null) {
        break missingId;
      }

      id = R.id.option2Till;
      TextInputLayout option2Till = ViewBindings.findChildViewById(rootView, id);
      if (option2Till == null) {
        break missingId;
      }

      id = R.id.option3Et;
      EditText option3Et = ViewBindings.findChildViewById(rootView, id);
      if (option3Et == null) {
        break missingId;
      }

      id = R.id.option3Till;
      TextInputLayout option3Till = ViewBindings.findChildViewById(rootView, id);
      if (option3Till == null) {
        break missingId;
      }

      id = R.id.privateOrPublic;
      SwitchMaterial privateOrPublic = ViewBindings.findChildViewById(rootView, id);
      if (privateOrPublic == null) {
        break missingId;
      }

      id = R.id.privateOrPublicDesc;
      TextView privateOrPublicDesc = ViewBindings.findChildViewById(rootView, id);
      if (privateOrPublicDesc == null) {
        break missingId;
      }

      id = R.id.privateOrPublicTxt;
      TextView privateOrPublicTxt = ViewBindings.findChildViewById(rootView, id);
      if (privateOrPublicTxt == null) {
        break missingId;
      }

      id = R.id.questionCountDesc;
      TextView questionCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (questionCountDesc == null) {
        break missingId;
      }

      id = R.id.questionEt;
      EditText questionEt = ViewBindings.findChildViewById(rootView, id);
      if (questionEt == null) {
        break missingId;
      }

      id = R.id.questionTill;
      TextInputLayout questionTill = ViewBindings.findChildViewById(rootView, id);
      if (questionTill == null) {
        break missingId;
      }

      id = R.id.questionsCount;
      TextView questionsCount = ViewBindings.findChildViewById(rootView, id);
      if (questionsCount == null) {
        break missingId;
      }

      id = R.id.rewardChips;
      ChipGroup rewardChips = ViewBindings.findChildViewById(rootView, id);
      if (rewardChips == null) {
        break missingId;
      }

      id = R.id.tenCoinReward;
      Chip tenCoinReward = ViewBindings.findChildViewById(rootView, id);
      if (tenCoinReward == null) {
        break missingId;
      }

      id = R.id.twoCoinReward;
      Chip twoCoinReward = ViewBindings.findChildViewById(rootView, id);
      if (twoCoinReward == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new ActivityCreateQuizBinding((ConstraintLayout) rootView, answerEt, answerTill,
          createQuiz, createQuizBack, createQuizNameEt, createQuizNameTIL, doneButton,
          fiveCoinReward, nextButton, option1Et, option1Till, option2Et, option2Till, option3Et,
          option3Till, privateOrPublic, privateOrPublicDesc, privateOrPublicTxt, questionCountDesc,
          questionEt, questionTill, questionsCount, rewardChips, tenCoinReward, twoCoinReward);
    }
    // Runs only after a break and converts the numeric id to its resource name, so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
