/*
 * Gives typed access to the views of the writer_profile_popup layout, whose root is a CardView.
 * Both inflate overloads end in bind, which looks up eighteen child views by id and passes them to
 * the private constructor. The resulting object holds only final view references, fixed once at
 * creation. If any looked-up view is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

/**
 * Every public field is guaranteed non-null after construction, because bind returns only when all
 * eighteen lookups succeed.
 */
public final class WriterProfilePopupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coinProfile;

  @NonNull
  public final TextView followTextProfile;

  /**
   * Uses a project view type, so the element with this id in the layout must be that class. A
   * different class would fail with ClassCastException inside bind, not with the missing-view
   * message.
   */
  @NonNull
  public final CheckableRelativeLayout followWriterProfile;

  @NonNull
  public final TextView followersCountProfile;

  @NonNull
  public final TextView followersTextProfile;

  @NonNull
  public final TextView notesCountProfile;

  @NonNull
  public final TextView notesTextProfile;

  @NonNull
  public final TextView quizzesCountProfile;

  @NonNull
  public final TextView quizzesTextProfile;

  @NonNull
  public final TextView rewardCountProfile;

  @NonNull
  public final LinearLayout writerCoinsContainer;

  /**
   * A Material ShapeableImageView, not a plain ImageView, so the layout element must be of that
   * type or a subclass of it.
   */
  @NonNull
  public final ShapeableImageView writerDProfile;

  @NonNull
  public final TextView writerDescProfile;

  @NonNull
  public final LinearLayout writerFollowersContainer;

  @NonNull
  public final LinearLayout writerFollowingsContainer;

  @NonNull
  public final TextView writerNameProfile;

  @NonNull
  public final LinearLayout writerNotesContainer;

  @NonNull
  public final TextView writerRealNameProfile;

  /**
   * Private, so bind is the only way to build an instance. It does no null checks of its own and
   * relies on bind having already rejected missing views.
   */
  private WriterProfilePopupBinding(@NonNull CardView rootView, @NonNull ImageView coinProfile,
      @NonNull TextView followTextProfile, @NonNull CheckableRelativeLayout followWriterProfile,
      @NonNull TextView followersCountProfile, @NonNull TextView followersTextProfile,
      @NonNull TextView notesCountProfile, @NonNull TextView notesTextProfile,
      @NonNull TextView quizzesCountProfile, @NonNull TextView quizzesTextProfile,
      @NonNull TextView rewardCountProfile, @NonNull LinearLayout writerCoinsContainer,
      @NonNull ShapeableImageView writerDProfile, @NonNull TextView writerDescProfile,
      @NonNull LinearLayout writerFollowersContainer,
      @NonNull LinearLayout writerFollowingsContainer, @NonNull TextView writerNameProfile,
      @NonNull LinearLayout writerNotesContainer, @NonNull TextView writerRealNameProfile) {
    this.rootView = rootView;
    this.coinProfile = coinProfile;
    this.followTextProfile = followTextProfile;
    this.followWriterProfile = followWriterProfile;
    this.followersCountProfile = followersCountProfile;
    this.followersTextProfile = followersTextProfile;
    this.notesCountProfile = notesCountProfile;
    this.notesTextProfile = notesTextProfile;
    this.quizzesCountProfile = quizzesCountProfile;
    this.quizzesTextProfile = quizzesTextProfile;
    this.rewardCountProfile = rewardCountProfile;
    this.writerCoinsContainer = writerCoinsContainer;
    this.writerDProfile = writerDProfile;
    this.writerDescProfile = writerDescProfile;
    this.writerFollowersContainer = writerFollowersContainer;
    this.writerFollowingsContainer = writerFollowingsContainer;
    this.writerNameProfile = writerNameProfile;
    this.writerNotesContainer = writerNotesContainer;
    this.writerRealNameProfile = writerRealNameProfile;
  }

  /**
   * Narrows the declared return type of ViewBinding.getRoot to CardView, so callers can use card
   * methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WriterProfilePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams.
    // The caller must set them when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriterProfilePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the inflated root itself rather than the
    // parent. Passing the parent still lets the root's layout attributes become LayoutParams of
    // the right type.
    View root = inflater.inflate(R.layout.writer_profile_popup, parent, false);
    // A true attachToParent requires a non-null parent, since parent.addView is then called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so the views are already attached to the parent when the binding is
    // built.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids, but the view itself must be a
   * CardView for the cast before the return.
   */
  @NonNull
  public static WriterProfilePopupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If both coinProfile and
      // writerNameProfile are absent, only coinProfile appears in the exception.
      id = R.id.coinProfile;
      // Searches the root's subtree by id. A null result means the layout has no view with this
      // id.
      ImageView coinProfile = ViewBindings.findChildViewById(rootView, id);
      if (coinProfile == null) {
        break missingId;
      }

      id = R.id.followTextProfile;
      TextView followTextProfile = ViewBindings.findChildViewById(rootView, id);
      if (followTextProfile == null) {
        break missingId;
      }

      id = R.id.followWriterProfile;
      CheckableRelativeLayout followWriterProfile = ViewBindings.findChildViewById(rootView, id);
      if (followWriterProfile == null) {
        break missingId;
      }

      id = R.id.followersCountProfile;
      TextView followersCountProfile = ViewBindings.findChildViewById(rootView, id);
      if (followersCountProfile == null) {
        break missingId;
      }

      id = R.id.followersTextProfile;
      TextView followersTextProfile = ViewBindings.findChildViewById(rootView, id);
      if (followersTextProfile == null) {
        break missingId;
      }

      id = R.id.notesCountProfile;
      TextView notesCountProfile = ViewBindings.findChildViewById(rootView, id);
      if (notesCountProfile == null) {
        break missingId;
      }

      id = R.id.notesTextProfile;
      TextView notesTextProfile = ViewBindings.findChildViewById(rootView, id);
      if (notesTextProfile == null) {
        break missingId;
      }

      id = R.id.quizzesCountProfile;
      TextView quizzesCountProfile = ViewBindings.findChildViewById(rootView, id);
      if (quizzesCountProfile == null) {
        break missingId;
      }

      id = R.id.quizzesTextProfile;
      TextView quizzesTextProfile = ViewBindings.findChildViewById(rootView, id);
      if (quizzesTextProfile == null) {
        break missingId;
      }

      id = R.id.rewardCountProfile;
      TextView rewardCountProfile = ViewBindings.findChildViewById(rootView, id);
      if (rewardCountProfile == null) {
        break missingId;
      }

      id = R.id.writerCoinsContainer;
      LinearLayout writerCoinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (writerCoinsContainer == null) {
        break missingId;
      }

      id = R.id.writerDProfile;
      ShapeableImageView writerDProfile = ViewBindings.findChildViewById(rootView, id);
      if (writerDProfile == null) {
        break missingId;
      }

      id = R.id.writerDescProfile;
      TextView writerDescProfile = ViewBindings.findChildViewById(rootView, id);
      if (writerDescProfile == null) {
        break missingId;
      }

      id = R.id.writerFollowersContainer;
      LinearLayout writerFollowersContainer = ViewBindings.findChildViewById(rootView, id);
      if (writerFollowersContainer == null) {
        break missingId;
      }

      id = R.id.writerFollowingsContainer;
      LinearLayout writerFollowingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (writerFollowingsContainer == null) {
        break missingId;
      }

      id = R.id.writerNameProfile;
      TextView writerNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (writerNameProfile == null) {
        break missingId;
      }

      id = R.id.writerNotesContainer;
      LinearLayout writerNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (writerNotesContainer == null) {
        break missingId;
      }

      id = R.id.writerRealNameProfile;
      TextView writerRealNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (writerRealNameProfile == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found. The CardView cast happens last, so a
      // wrong root type with complete children gives ClassCastException rather than the
      // missing-view exception.
      return new WriterProfilePopupBinding((CardView) rootView, coinProfile, followTextProfile,
          followWriterProfile, followersCountProfile, followersTextProfile, notesCountProfile,
          notesTextProfile, quizzesCountProfile, quizzesTextProfile, rewardCountProfile,
          writerCoinsContainer, writerDProfile, writerDescProfile, writerFollowersContainer,
          writerFollowingsContainer, writerNameProfile, writerNotesContainer,
          writerRealNameProfile);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form. For example, a
    // missing coinProfile yields "com.draranix.softexs:id/coinProfile", which is easier to act on
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast rather than returning a binding with null fields, so every field can be used
    // without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
