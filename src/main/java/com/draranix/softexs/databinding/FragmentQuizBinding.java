/*
 * Binds the fragment_quiz layout, exposing twelve required child views and the FrameLayout root as
 * final public fields. inflate produces the view tree, attaches it to a parent only on request,
 * and delegates to bind, which searches each id in turn and stops at the first one absent,
 * reporting it by resource name in a NullPointerException. Among the children are two RecyclerView
 * lists, two CheckableRelativeLayout chips with matching chip-text TextViews, a Lottie animation
 * view and the create button.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableRelativeLayout allQuizzesChip;

  @NonNull
  public final TextView allQuizzesChipText;

  @NonNull
  public final FloatingActionButton createQuizButton;

  @NonNull
  public final ProgressBar loadQuiz;

  /**
   * Typed as LottieAnimationView, so the view under no_privateQuizAnim must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView noPrivateQuizAnim;

  @NonNull
  public final RecyclerView privatePostsList;

  @NonNull
  public final CheckableRelativeLayout privateQuizzesChip;

  @NonNull
  public final TextView privateQuizzesChipText;

  @NonNull
  public final RecyclerView publicPostsList;

  @NonNull
  public final ImageView quizBanner;

  @NonNull
  public final TextView quizHeaderText;

  @NonNull
  public final NestedScrollView quizScroll;

  /**
   * Reached only from bind once every view is found, so each argument is non-null as its
   * annotation states.
   */
  private FragmentQuizBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableRelativeLayout allQuizzesChip, @NonNull TextView allQuizzesChipText,
      @NonNull FloatingActionButton createQuizButton, @NonNull ProgressBar loadQuiz,
      @NonNull LottieAnimationView noPrivateQuizAnim, @NonNull RecyclerView privatePostsList,
      @NonNull CheckableRelativeLayout privateQuizzesChip,
      @NonNull TextView privateQuizzesChipText, @NonNull RecyclerView publicPostsList,
      @NonNull ImageView quizBanner, @NonNull TextView quizHeaderText,
      @NonNull NestedScrollView quizScroll) {
    this.rootView = rootView;
    this.allQuizzesChip = allQuizzesChip;
    this.allQuizzesChipText = allQuizzesChipText;
    this.createQuizButton = createQuizButton;
    this.loadQuiz = loadQuiz;
    this.noPrivateQuizAnim = noPrivateQuizAnim;
    this.privatePostsList = privatePostsList;
    this.privateQuizzesChip = privateQuizzesChip;
    this.privateQuizzesChipText = privateQuizzesChipText;
    this.publicPostsList = publicPostsList;
    this.quizBanner = quizBanner;
    this.quizHeaderText = quizHeaderText;
    this.quizScroll = quizScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the root gets no parent layout params and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the root's layout
    // params; attaching is done explicitly below and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing the exception leaves
      // the root attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.all_quizzes_chip;
      // Each lookup returns null for an id with no matching descendant; a match of the wrong class
      // throws ClassCastException at this assignment, before the null check.
      CheckableRelativeLayout allQuizzesChip = ViewBindings.findChildViewById(rootView, id);
      if (allQuizzesChip == null) {
        break missingId;
      }

      id = R.id.all_quizzes_chip_text;
      TextView allQuizzesChipText = ViewBindings.findChildViewById(rootView, id);
      if (allQuizzesChipText == null) {
        break missingId;
      }

      id = R.id.createQuiz_button;
      FloatingActionButton createQuizButton = ViewBindings.findChildViewById(rootView, id);
      if (createQuizButton == null) {
        break missingId;
      }

      id = R.id.loadQuiz;
      ProgressBar loadQuiz = ViewBindings.findChildViewById(rootView, id);
      if (loadQuiz == null) {
        break missingId;
      }

      id = R.id.no_privateQuizAnim;
      LottieAnimationView noPrivateQuizAnim = ViewBindings.findChildViewById(rootView, id);
      if (noPrivateQuizAnim == null) {
        break missingId;
      }

      id = R.id.privatePostsList;
      RecyclerView privatePostsList = ViewBindings.findChildViewById(rootView, id);
      if (privatePostsList == null) {
        break missingId;
      }

      id = R.id.private_quizzes_chip;
      CheckableRelativeLayout privateQuizzesChip = ViewBindings.findChildViewById(rootView, id);
      if (privateQuizzesChip == null) {
        break missingId;
      }

      id = R.id.private_quizzes_chip_text;
      TextView privateQuizzesChipText = ViewBindings.findChildViewById(rootView, id);
      if (privateQuizzesChipText == null) {
        break missingId;
      }

      id = R.id.publicPostsList;
      RecyclerView publicPostsList = ViewBindings.findChildViewById(rootView, id);
      if (publicPostsList == null) {
        break missingId;
      }

      id = R.id.quizBanner;
      ImageView quizBanner = ViewBindings.findChildViewById(rootView, id);
      if (quizBanner == null) {
        break missingId;
      }

      id = R.id.quiz_headerText;
      TextView quizHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (quizHeaderText == null) {
        break missingId;
      }

      id = R.id.quizScroll;
      NestedScrollView quizScroll = ViewBindings.findChildViewById(rootView, id);
      if (quizScroll == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a root of another class is found wrong only after
      // all twelve searches succeed.
      return new FragmentQuizBinding((FrameLayout) rootView, allQuizzesChip, allQuizzesChipText,
          createQuizButton, loadQuiz, noPrivateQuizAnim, privatePostsList, privateQuizzesChip,
          privateQuizzesChipText, publicPostsList, quizBanner, quizHeaderText, quizScroll);
    }
    // For example, if privatePostsList is absent, id still equals R.id.privatePostsList here, the
    // message names it, and the six later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
