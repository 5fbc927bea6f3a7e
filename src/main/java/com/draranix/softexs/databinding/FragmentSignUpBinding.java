/*
 * Collects typed references to the sign-up layout's views into one immutable holder. inflate
 * builds the layout, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves each child by id in the order written and throws NullPointerException naming the first
 * id it cannot find. Only a root whose required views are all present yields a binding, so code
 * using the fields does not need null checks. The root FrameLayout doubles as signUpUser.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.draranix.softexs.R;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Root returned by getRoot. signUpUser is the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backSignIn;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final MaterialButton googleSignUp;

  @NonNull
  public final ShapeableImageView logoSignUp;

  @NonNull
  public final TextInputEditText passwordEtS;

  @NonNull
  public final TextInputLayout passwordTilS;

  @NonNull
  public final MaterialButton signUpBtn;

  @NonNull
  public final TextView signUpDesc;

  /**
   * The root view itself, assigned by cast in bind rather than found as a child.
   */
  @NonNull
  public final FrameLayout signUpUser;

  @NonNull
  public final TextInputEditText userEt;

  @NonNull
  public final TextInputLayout userTil;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private FragmentSignUpBinding(@NonNull FrameLayout rootView, @NonNull TextView backSignIn,
      @NonNull TextInputEditText emailEt, @NonNull TextInputLayout emailTil,
      @NonNull MaterialButton googleSignUp, @NonNull ShapeableImageView logoSignUp,
      @NonNull TextInputEditText passwordEtS, @NonNull TextInputLayout passwordTilS,
      @NonNull MaterialButton signUpBtn, @NonNull TextView signUpDesc,
      @NonNull FrameLayout signUpUser, @NonNull TextInputEditText userEt,
      @NonNull TextInputLayout userTil) {
    this.rootView = rootView;
    this.backSignIn = backSignIn;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.googleSignUp = googleSignUp;
    this.logoSignUp = logoSignUp;
    this.passwordEtS = passwordEtS;
    this.passwordTilS = passwordTilS;
    this.signUpBtn = signUpBtn;
    this.signUpDesc = signUpDesc;
    this.signUpUser = signUpUser;
    this.userEt = userEt;
    this.userTil = userTil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attaching: the root ends up with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The addView call below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, so a parent is required in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any null lookup jumps past the return with id holding the id that failed.
    missingId: {
      id = R.id.backSignIn;
      TextView backSignIn = ViewBindings.findChildViewById(rootView, id);
      if (backSignIn == null) {
        break missingId;
      }

      // The emailEt and emailTil id names also appear in the sign-in binding. Lookups are limited
      // to this rootView's tree, so views in another layout are never picked up.
      id = R.id.emailEt;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.googleSignUp;
      MaterialButton googleSignUp = ViewBindings.findChildViewById(rootView, id);
      if (googleSignUp == null) {
        break missingId;
      }

      id = R.id.logoSignUp;
      ShapeableImageView logoSignUp = ViewBindings.findChildViewById(rootView, id);
      if (logoSignUp == null) {
        break missingId;
      }

      id = R.id.passwordEtS;
      TextInputEditText passwordEtS = ViewBindings.findChildViewById(rootView, id);
      if (passwordEtS == null) {
        break missingId;
      }

      id = R.id.passwordTilS;
      TextInputLayout passwordTilS = ViewBindings.findChildViewById(rootView, id);
      if (passwordTilS == null) {
        break missingId;
      }

      id = R.id.signUpBtn;
      MaterialButton signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.signUpDesc;
      TextView signUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (signUpDesc == null) {
        break missingId;
      }

      // Cast of the root, not a child search. A root of another type throws ClassCastException
      // here.
      FrameLayout signUpUser = (FrameLayout) rootView;

      id = R.id.userEt;
      TextInputEditText userEt = ViewBindings.findChildViewById(rootView, id);
      if (userEt == null) {
        break missingId;
      }

      id = R.id.userTil;
      TextInputLayout userTil = ViewBindings.findChildViewById(rootView, id);
      if (userTil == null) {
        break missingId;
      }

      // All twelve references are non-null at this point.
      return new FragmentSignUpBinding((FrameLayout) rootView, backSignIn, emailEt, emailTil,
          googleSignUp, logoSignUp, passwordEtS, passwordTilS, signUpBtn, signUpDesc, signUpUser,
          userEt, userTil);
    }
    // Example: with userTil missing, the first eleven checks pass and id remains R.id.userTil. The
    // message then reads "Missing required view with ID: " followed by a name ending in
    // id/userTil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
