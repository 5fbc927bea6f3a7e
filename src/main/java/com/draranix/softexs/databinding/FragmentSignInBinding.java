/*
 * Gives callers typed references to every view of the sign-in layout so they never look views up
 * by id themselves. There are two ways in. Either inflate builds the layout and passes its root to
 * bind, or a caller hands bind a root that is already inflated. bind looks up each required child
 * in a fixed order and stops with an exception at the first one that is absent. Otherwise it
 * builds one immutable holder, and all of its fields point into that single view tree.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.draranix.softexs.R;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. loginUser refers to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final MaterialButton googleLogin;

  @NonNull
  public final MaterialButton logBtn;

  @NonNull
  public final TextView loginDesc;

  /**
   * Not a separate child: bind assigns the root view itself here, so loginUser == getRoot().
   */
  @NonNull
  public final FrameLayout loginUser;

  @NonNull
  public final ShapeableImageView logoLogin;

  @NonNull
  public final TextView noAccountTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextInputLayout passwordTil;

  /**
   * Private, so instances come only from bind, which has already confirmed each argument is
   * non-null.
   */
  private FragmentSignInBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton clearButton, @NonNull EditText emailEt,
      @NonNull TextInputLayout emailTil, @NonNull MaterialButton googleLogin,
      @NonNull MaterialButton logBtn, @NonNull TextView loginDesc,
      @NonNull FrameLayout loginUser, @NonNull ShapeableImageView logoLogin,
      @NonNull TextView noAccountTv, @NonNull EditText passwordEt,
      @NonNull TextInputLayout passwordTil) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.emailEt = emailEt;
    this.emailTil = emailTil;
    this.googleLogin = googleLogin;
    this.logBtn = logBtn;
    this.loginDesc = loginDesc;
    this.loginUser = loginUser;
    this.logoLogin = logoLogin;
    this.noAccountTv = noAccountTv;
    this.passwordEt = passwordEt;
    this.passwordTil = passwordTil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can use its layout params, but false keeps the view
    // unattached. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A failed lookup breaks out of this labeled block with
    // id still naming the view that was missing, and the code after the block reports it.
    missingId: {
      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      MaterialButton googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.logBtn;
      MaterialButton logBtn = ViewBindings.findChildViewById(rootView, id);
      if (logBtn == null) {
        break missingId;
      }

      id = R.id.loginDesc;
      TextView loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by a child lookup. If the root is not a
      // FrameLayout, this fails with ClassCastException instead of the missing-view error.
      FrameLayout loginUser = (FrameLayout) rootView;

      id = R.id.logoLogin;
      ShapeableImageView logoLogin = ViewBindings.findChildViewById(rootView, id);
      if (logoLogin == null) {
        break missingId;
      }

      id = R.id.noAccountTv;
      TextView noAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (noAccountTv == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.passwordTil;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the holder is non-null.
      return new FragmentSignInBinding((FrameLayout) rootView, clearButton, emailEt, emailTil,
          googleLogin, logBtn, loginDesc, loginUser, logoLogin, noAccountTv, passwordEt,
          passwordTil);
    }
    // Example: if passwordEt is absent, id is still R.id.passwordEt at the break. getResourceName
    // gives a name of the form package:id/passwordEt, and the message ends with that name. Only
    // the first missing view in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
