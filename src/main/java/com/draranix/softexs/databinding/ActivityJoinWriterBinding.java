/*
 * Holds direct, typed references to the views of the activity_join_writer layout, so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up every required child id in a fixed order and throws
 * naming the first id it cannot find. Only when every lookup succeeds does it call the private
 * constructor. The root must be a ConstraintLayout, and the object keeps no state beyond these
 * final view references.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.draranix.softexs.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the single view
 * tree it was bound to; inflating again means building a new binding.
 */
public final class ActivityJoinWriterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; it is typed as
   * ConstraintLayout because bind casts the root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is marked NonNull because bind refuses to build a binding when any of
   * them is missing, so callers need no null checks.
   */
  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView facebookSet;

  @NonNull
  public final ImageView github;

  @NonNull
  public final ImageView githubSet;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final ImageView instagramSet;

  @NonNull
  public final RelativeLayout joinHL;

  @NonNull
  public final ShapeableImageView joinLogo;

  @NonNull
  public final MaterialButton logBtn;

  @NonNull
  public final RelativeLayout loginMainRel;

  @NonNull
  public final RelativeLayout loginSecoRel;

  @NonNull
  public final ImageView other;

  @NonNull
  public final ImageView otherSet;

  @NonNull
  public final ScrollView signContentM;

  @NonNull
  public final RelativeLayout socialContainer;

  @NonNull
  public final ImageView website;

  @NonNull
  public final ImageView websiteSet;

  @NonNull
  public final EditText writerAboutET;

  @NonNull
  public final TextInputLayout writerAboutTil;

  @NonNull
  public final EditText writerBirthET;

  @NonNull
  public final TextInputLayout writerBirthTil;

  @NonNull
  public final EditText writerCountryET;

  @NonNull
  public final TextInputLayout writerCountryTil;

  /**
   * Unlike the other text inputs this is an AutoCompleteTextView, so callers get that widget's
   * extra API, such as attaching a suggestion adapter.
   */
  @NonNull
  public final AutoCompleteTextView writerGenderET;

  @NonNull
  public final TextInputLayout writerGenderTil;

  @NonNull
  public final EditText writerMobileET;

  @NonNull
  public final TextInputLayout writerMobileTil;

  @NonNull
  public final EditText writerNameET;

  @NonNull
  public final TextInputLayout writerNameTil;

  @NonNull
  public final EditText writerUserET;

  @NonNull
  public final TextInputLayout writerUserTIL;

  @NonNull
  public final ImageView youtube;

  @NonNull
  public final ImageView youtubeSet;

  /**
   * Private, so an instance can only come from bind, which has already verified that every
   * argument was found under the root.
   */
  private ActivityJoinWriterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView facebook, @NonNull ImageView facebookSet, @NonNull ImageView github,
      @NonNull ImageView githubSet, @NonNull ImageView instagram,
      @NonNull ImageView instagramSet, @NonNull RelativeLayout joinHL,
      @NonNull ShapeableImageView joinLogo, @NonNull MaterialButton logBtn,
      @NonNull RelativeLayout loginMainRel, @NonNull RelativeLayout loginSecoRel,
      @NonNull ImageView other, @NonNull ImageView otherSet, @NonNull ScrollView signContentM,
      @NonNull RelativeLayout socialContainer, @NonNull ImageView website,
      @NonNull ImageView websiteSet, @NonNull EditText writerAboutET,
      @NonNull TextInputLayout writerAboutTil, @NonNull EditText writerBirthET,
      @NonNull TextInputLayout writerBirthTil, @NonNull EditText writerCountryET,
      @NonNull TextInputLayout writerCountryTil, @NonNull AutoCompleteTextView writerGenderET,
      @NonNull TextInputLayout writerGenderTil, @NonNull EditText writerMobileET,
      @NonNull TextInputLayout writerMobileTil, @NonNull EditText writerNameET,
      @NonNull TextInputLayout writerNameTil, @NonNull EditText writerUserET,
      @NonNull TextInputLayout writerUserTIL, @NonNull ImageView youtube,
      @NonNull ImageView youtubeSet) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.facebookSet = facebookSet;
    this.github = github;
    this.githubSet = githubSet;
    this.instagram = instagram;
    this.instagramSet = instagramSet;
    this.joinHL = joinHL;
    this.joinLogo = joinLogo;
    this.logBtn = logBtn;
    this.loginMainRel = loginMainRel;
    this.loginSecoRel = loginSecoRel;
    this.other = other;
    this.otherSet = otherSet;
    this.signContentM = signContentM;
    this.socialContainer = socialContainer;
    this.website = website;
    this.websiteSet = websiteSet;
    this.writerAboutET = writerAboutET;
    this.writerAboutTil = writerAboutTil;
    this.writerBirthET = writerBirthET;
    this.writerBirthTil = writerBirthTil;
    this.writerCountryET = writerCountryET;
    this.writerCountryTil = writerCountryTil;
    this.writerGenderET = writerGenderET;
    this.writerGenderTil = writerGenderTil;
    this.writerMobileET = writerMobileET;
    this.writerMobileTil = writerMobileTil;
    this.writerNameET = writerNameET;
    this.writerNameTil = writerNameTil;
    this.writerUserET = writerUserET;
    this.writerUserTIL = writerUserTIL;
    this.youtube = youtube;
    this.youtubeSet = youtubeSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so adding it to a window or parent attaches the whole
    // bound tree.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place getRoot() itself,
   * for example with setContentView.
   */
  @NonNull
  public static ActivityJoinWriterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach step calls addView on
   * it directly.
   */
  @NonNull
  public static ActivityJoinWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach. A non-null parent still lets the
    // inflater build layout params for the root. Attaching by hand below means bind always
    // receives the inflated layout root, not the parent that inflate returns when it attaches
    // itself.
    View root = inflater.inflate(R.layout.activity_join_writer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere. rootView must be a ConstraintLayout, or the cast
   * in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityJoinWriterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step stores the id in id before the lookup, so a break always leaves id naming the view
    // that failed. With several views missing, only the first one checked in this order is
    // reported.
    missingId: {
      // The lookup searches the views below rootView and returns null when no view carries the id.
      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.facebookSet;
      ImageView facebookSet = ViewBindings.findChildViewById(rootView, id);
      if (facebookSet == null) {
        break missingId;
      }

      id = R.id.github;
      ImageView github = ViewBindings.findChildViewById(rootView, id);
      if (github == null) {
        break missingId;
      }

      id = R.id.githubSet;
      ImageView githubSet = ViewBindings.findChildViewById(rootView, id);
      if (githubSet == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.instagramSet;
      ImageView instagramSet = ViewBindings.findChildViewById(rootView, id);
      if (instagramSet == null) {
        break missingId;
      }

      id = R.id.joinHL;
      RelativeLayout joinHL = ViewBindings.findChildViewById(rootView, id);
      if (joinHL == null) {
        break missingId;
      }

      id = R.id.joinLogo;
      ShapeableImageView joinLogo = ViewBindings.findChildViewById(rootView, id);
      if (joinLogo == null) {
        break missingId;
      }

      id = R.id.logBtn;
      MaterialButton logBtn = ViewBindings.findChildViewById(rootView, id);
      if (logBtn == null) {
        break missingId;
      }

      id = R.id.loginMainRel;
      RelativeLayout loginMainRel = ViewBindings.findChildViewById(rootView, id);
      if (loginMainRel == null) {
        break missingId;
      }

      id = R.id.loginSecoRel;
      RelativeLayout loginSecoRel = ViewBindings.findChildViewById(rootView, id);
      if (loginSecoRel == null) {
        break missingId;
      }

      id = R.id.other;
      ImageView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.otherSet;
      ImageView otherSet = ViewBindings.findChildViewById(rootView, id);
      if (otherSet == null) {
        break missingId;
      }

      // Container views are required too: removing or renaming one in the layout makes bind throw,
      // even if the views inside it still exist.
      id = R.id.signContentM;
      ScrollView signContentM = ViewBindings.findChildViewById(rootView, id);
      if (signContentM == null) {
        break missingId;
      }

      id = R.id.socialContainer;
      RelativeLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialContainer == null) {
        break missingId;
      }

      id = R.id.website;
      ImageView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.websiteSet;
      ImageView websiteSet = ViewBindings.findChildViewById(rootView, id);
      if (websiteSet == null) {
        break missingId;
      }

      id = R.id.writerAboutET;
      EditText writerAboutET = ViewBindings.findChildViewById(rootView, id);
      if (writerAboutET == null) {
        break missingId;
      }

      id = R.id.writerAboutTil;
      TextInputLayout writerAboutTil = ViewBindings.findChildViewById(rootView, id);
      if (writerAboutTil == null) {
        break missingId;
      }

      id = R.id.writerBirthET;
      EditText writerBirthET = ViewBindings.findChildViewById(rootView, id);
      if (writerBirthET == null) {
        break missingId;
      }

      id = R.id.writerBirthTil;
      TextInputLayout writerBirthTil = ViewBindings.findChildViewById(rootView, id);
      if (writerBirthTil == null) {
        break missingId;
      }

      id = R.id.writerCountryET;
      EditText writerCountryET = ViewBindings.findChildViewById(rootView, id);
      if (writerCountryET == null) {
        break missingId;
      }

      id = R.id.writerCountryTil;
      TextInputLayout writerCountryTil = ViewBindings.findChildViewById(rootView, id);
      if (writerCountryTil == null) {
        break missingId;
      }

      // The found view is assigned to an AutoCompleteTextView, so if the layout puts this id on a
      // different widget type, the assignment throws ClassCastException rather than the
      // missing-view error below.
      id = R.id.writerGenderET;
      AutoCompleteTextView writerGenderET = ViewBindings.findChildViewById(rootView, id);
      if (writerGenderET == null) {
        break missingId;
      }

      id = R.id.writerGenderTil;
      TextInputLayout writerGenderTil = ViewBindings.findChildViewById(rootView, id);
      if (writerGenderTil == null) {
        break missingId;
      }

      id = R.id.writerMobileET;
      EditText writerMobileET = ViewBindings.findChildViewById(rootView, id);
      if (writerMobileET == null) {
        break missingId;
      }

      id = R.id.writerMobileTil;
      TextInputLayout writerMobileTil = ViewBindings.findChildViewById(rootView, id);
      if (writerMobileTil == null) {
        break missingId;
      }

      id = R.id.writerNameET;
      EditText writerNameET = ViewBindings.findChildViewById(rootView, id);
      if (writerNameET == null) {
        break missingId;
      }

      id = R.id.writerNameTil;
      TextInputLayout writerNameTil = ViewBindings.findChildViewById(rootView, id);
      if (writerNameTil == null) {
        break missingId;
      }

      id = R.id.writerUserET;
      EditText writerUserET = ViewBindings.findChildViewById(rootView, id);
      if (writerUserET == null) {
        break missingId;
      }

      id = R.id.writerUserTIL;
      TextInputLayout writerUserTIL = ViewBindings.findChildViewById(rootView, id);
      if (writerUserTIL == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      id = R.id.youtubeSet;
      ImageView youtubeSet = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSet == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded; the return leaves the method, so the
      // throw below runs only after a break.
      return new ActivityJoinWriterBinding((ConstraintLayout) rootView, facebook, facebookSet,
          github, githubSet, instagram, instagramSet, joinHL, joinLogo, logBtn, loginMainRel,
          loginSecoRel, other, otherSet, signContentM, socialContainer, website, websiteSet,
          writerAboutET, writerAboutTil, writerBirthET, writerBirthTil, writerCountryET,
          writerCountryTil, writerGenderET, writerGenderTil, writerMobileET, writerMobileTil,
          writerNameET, writerNameTil, writerUserET, writerUserTIL, youtube, youtubeSet);
    }
    // Turns the numeric id into a readable resource name. For example, if facebook is found but
    // facebookSet is absent, id still holds R.id.facebookSet, and the message ends with that entry
    // in the package:type/entry form that getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code catching that type also catches this failure; no
    // binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
