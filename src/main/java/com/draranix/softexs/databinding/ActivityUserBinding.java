/*
 * Holds typed references to the views of the activity_user layout, so callers reach each widget
 * without their own findViewById calls. An instance comes from inflate, which builds the tree from
 * R.layout.activity_user and passes it to bind, or from calling bind directly on a tree that is
 * already inflated. bind looks up each required child ID in a fixed order. It either builds the
 * binding with all of them or throws on the first one that is absent, so a built instance has
 * every field set. getRoot returns the top of the tree, which is the view to display or add to a
 * container.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;

/**
 * Implements ViewBinding so code that handles any binding can reach the root through getRoot;
 * every public field is final and set only by the private constructor, which bind calls only after
 * all its lookups have passed.
 */
public final class ActivityUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to ConstraintLayout, so a
   * root of any other class fails with a ClassCastException and no binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountArt;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final RecyclerView badgesRecyclerView;

  @NonNull
  public final Button button2;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final LinearLayout dash;

  @NonNull
  public final TextView followersCountUser;

  @NonNull
  public final TextView followersTextUser;

  @NonNull
  public final TextView followingCountUser;

  @NonNull
  public final RelativeLayout followingLayout;

  @NonNull
  public final RecyclerView followingRecyclerView;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final TextView followingTextUser;

  @NonNull
  public final TextView greetingTxt;

  @NonNull
  public final LinearLayout layoutSkills;

  @NonNull
  public final RelativeLayout linearUp;

  @NonNull
  public final TextView notesCountUser;

  @NonNull
  public final TextView notesTextUser;

  @NonNull
  public final ShapeableImageView profileCB;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an ID lookup; it is the one field that cannot trigger the missing-ID exception.
   */
  @NonNull
  public final ConstraintLayout profileFace;

  @NonNull
  public final RelativeLayout quizSkillsLayout;

  @NonNull
  public final TextView quizzesCountUser;

  @NonNull
  public final TextView quizzesTextUser;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView scoresText;

  /**
   * Typed as plain View, so the lookup accepts a view of any class that carries this ID and no
   * type cast can fail for it.
   */
  @NonNull
  public final View seperate2;

  @NonNull
  public final ImageView settingsCardIcon;

  @NonNull
  public final LinearLayout settingsCardLinear;

  @NonNull
  public final TextView settingsCardTxt;

  @NonNull
  public final CardView settingsLayoutIcon;

  @NonNull
  public final RecyclerView skillSection;

  @NonNull
  public final RelativeLayout skillsLayout;

  @NonNull
  public final LinearLayout skillsLiner;

  @NonNull
  public final ImageView userExitX;

  @NonNull
  public final LinearLayout userFollowersContainer;

  @NonNull
  public final LinearLayout userFollowingsContainer;

  @NonNull
  public final LinearLayout userNotesContainer;

  @NonNull
  public final TextView userNt;

  @NonNull
  public final TextView userPosition;

  @NonNull
  public final LinearLayout userQuizzesContainer;

  @NonNull
  public final ImageView verify;

  @NonNull
  public final TextView verifyText;

  @NonNull
  public final ImageView writerCardIcon;

  @NonNull
  public final LinearLayout writerCardLinear;

  @NonNull
  public final TextView writerCardTxt;

  @NonNull
  public final CardView writerLayoutIcon;

  /**
   * Private so that instances come only from bind; the parameter order must match the argument
   * order in bind's constructor call, because many neighbouring parameters share a type and a swap
   * would still compile while binding the wrong view.
   */
  private ActivityUserBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout accountArt,
      @NonNull TextView badgeText, @NonNull RecyclerView badgesRecyclerView,
      @NonNull Button button2, @NonNull ImageView coin, @NonNull LinearLayout dash,
      @NonNull TextView followersCountUser, @NonNull TextView followersTextUser,
      @NonNull TextView followingCountUser, @NonNull RelativeLayout followingLayout,
      @NonNull RecyclerView followingRecyclerView, @NonNull TextView followingText,
      @NonNull TextView followingTextUser, @NonNull TextView greetingTxt,
      @NonNull LinearLayout layoutSkills, @NonNull RelativeLayout linearUp,
      @NonNull TextView notesCountUser, @NonNull TextView notesTextUser,
      @NonNull ShapeableImageView profileCB, @NonNull ConstraintLayout profileFace,
      @NonNull RelativeLayout quizSkillsLayout, @NonNull TextView quizzesCountUser,
      @NonNull TextView quizzesTextUser, @NonNull TextView rewardCount, @NonNull TextView scoresText,
      @NonNull View seperate2, @NonNull ImageView settingsCardIcon,
      @NonNull LinearLayout settingsCardLinear, @NonNull TextView settingsCardTxt,
      @NonNull CardView settingsLayoutIcon, @NonNull RecyclerView skillSection,
      @NonNull RelativeLayout skillsLayout, @NonNull LinearLayout skillsLiner,
      @NonNull ImageView userExitX, @NonNull LinearLayout userFollowersContainer,
      @NonNull LinearLayout userFollowingsContainer, @NonNull LinearLayout userNotesContainer,
      @NonNull TextView userNt, @NonNull TextView userPosition,
      @NonNull LinearLayout userQuizzesContainer, @NonNull ImageView verify,
      @NonNull TextView verifyText, @NonNull ImageView writerCardIcon,
      @NonNull LinearLayout writerCardLinear, @NonNull TextView writerCardTxt,
      @NonNull CardView writerLayoutIcon) {
    // Each reference is stored once as given, with no checks here; the guarantee that none is null
    // comes from the checks in bind.
    this.rootView = rootView;
    this.accountArt = accountArt;
    this.badgeText = badgeText;
    this.badgesRecyclerView = badgesRecyclerView;
    this.button2 = button2;
    this.coin = coin;
    this.dash = dash;
    this.followersCountUser = followersCountUser;
    this.followersTextUser = followersTextUser;
    this.followingCountUser = followingCountUser;
    this.followingLayout = followingLayout;
    this.followingRecyclerView = followingRecyclerView;
    this.followingText = followingText;
    this.followingTextUser = followingTextUser;
    this.greetingTxt = greetingTxt;
    this.layoutSkills = layoutSkills;
    this.linearUp = linearUp;
    this.notesCountUser = notesCountUser;
    this.notesTextUser = notesTextUser;
    this.profileCB = profileCB;
    this.profileFace = profileFace;
    this.quizSkillsLayout = quizSkillsLayout;
    this.quizzesCountUser = quizzesCountUser;
    this.quizzesTextUser = quizzesTextUser;
    this.rewardCount = rewardCount;
    this.scoresText = scoresText;
    this.seperate2 = seperate2;
    this.settingsCardIcon = settingsCardIcon;
    this.settingsCardLinear = settingsCardLinear;
    this.settingsCardTxt = settingsCardTxt;
    this.settingsLayoutIcon = settingsLayoutIcon;
    this.skillSection = skillSection;
    this.skillsLayout = skillsLayout;
    this.skillsLiner = skillsLiner;
    this.userExitX = userExitX;
    this.userFollowersContainer = userFollowersContainer;
    this.userFollowingsContainer = userFollowingsContainer;
    this.userNotesContainer = userNotesContainer;
    this.userNt = userNt;
    this.userPosition = userPosition;
    this.userQuizzesContainer = userQuizzesContainer;
    this.verify = verify;
    this.verifyText = verifyText;
    this.writerCardIcon = writerCardIcon;
    this.writerCardLinear = writerCardLinear;
    this.writerCardTxt = writerCardTxt;
    this.writerLayoutIcon = writerLayoutIcon;
  }

  /**
   * Returns the same ConstraintLayout that was passed to the constructor, on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no container: it passes null and false, so the root element's
   * layout_ attributes are not turned into layout parameters and nothing is attached.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because it is dereferenced right
   * after inflation; a null parent with false is accepted and behaves like the one-argument
   * overload.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. The parent is
    // still passed so the root gets layout parameters built for that container. The inflater then
    // returns the layout's own root rather than the parent, which is the view bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    // Attaching by hand after inflation keeps the returned view as the layout root; addView uses
    // the layout parameters already set on it during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout that contains all the required IDs,
   * whether it came from inflate or was inflated elsewhere; it does no inflation itself, and each
   * call builds a new binding over the same views.
   */
  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight past it to the exception code; only
    // the return at its end leaves the method normally, so reaching the code after the block means
    // some lookup returned null.
    missingId: {
      // id is assigned before every lookup, so at a break it still holds the ID that was not
      // found. For example, if the tree has account_Art but lacks badgeText, the first check
      // passes, id becomes R.id.badgeText, the second check breaks, and the message names
      // badgeText.
      id = R.id.account_Art;
      // findChildViewById searches the views below rootView, not rootView itself. The result is
      // assigned to the declared widget type, so a view with this ID but of an unrelated class
      // fails with a ClassCastException rather than the missing-ID exception.
      LinearLayout accountArt = ViewBindings.findChildViewById(rootView, id);
      // A null result means this ID is absent under the root; breaking here skips every later
      // lookup.
      if (accountArt == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.badgesRecyclerView;
      RecyclerView badgesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (badgesRecyclerView == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.dash;
      LinearLayout dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.followersCountUser;
      TextView followersCountUser = ViewBindings.findChildViewById(rootView, id);
      if (followersCountUser == null) {
        break missingId;
      }

      id = R.id.followersTextUser;
      TextView followersTextUser = ViewBindings.findChildViewById(rootView, id);
      if (followersTextUser == null) {
        break missingId;
      }

      id = R.id.followingCountUser;
      TextView followingCountUser = ViewBindings.findChildViewById(rootView, id);
      if (followingCountUser == null) {
        break missingId;
      }

      id = R.id.followingLayout;
      RelativeLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.followingRecyclerView;
      RecyclerView followingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (followingRecyclerView == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.followingTextUser;
      TextView followingTextUser = ViewBindings.findChildViewById(rootView, id);
      if (followingTextUser == null) {
        break missingId;
      }

      id = R.id.greetingTxt;
      TextView greetingTxt = ViewBindings.findChildViewById(rootView, id);
      if (greetingTxt == null) {
        break missingId;
      }

      id = R.id.layoutSkills;
      LinearLayout layoutSkills = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkills == null) {
        break missingId;
      }

      id = R.id.linearUp;
      RelativeLayout linearUp = ViewBindings.findChildViewById(rootView, id);
      if (linearUp == null) {
        break missingId;
      }

      id = R.id.notesCountUser;
      TextView notesCountUser = ViewBindings.findChildViewById(rootView, id);
      if (notesCountUser == null) {
        break missingId;
      }

      id = R.id.notesTextUser;
      TextView notesTextUser = ViewBindings.findChildViewById(rootView, id);
      if (notesTextUser == null) {
        break missingId;
      }

      id = R.id.profileCB;
      ShapeableImageView profileCB = ViewBindings.findChildViewById(rootView, id);
      if (profileCB == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself becomes profileFace by cast. Because this
      // step sits in the middle of the sequence, a root that is not a ConstraintLayout throws only
      // after every earlier lookup has passed.
      ConstraintLayout profileFace = (ConstraintLayout) rootView;

      id = R.id.quizSkillsLayout;
      RelativeLayout quizSkillsLayout = ViewBindings.findChildViewById(rootView, id);
      if (quizSkillsLayout == null) {
        break missingId;
      }

      id = R.id.quizzesCountUser;
      TextView quizzesCountUser = ViewBindings.findChildViewById(rootView, id);
      if (quizzesCountUser == null) {
        break missingId;
      }

      id = R.id.quizzesTextUser;
      TextView quizzesTextUser = ViewBindings.findChildViewById(rootView, id);
      if (quizzesTextUser == null) {
        break missingId;
      }

      id = R.id.rewardCount;
      TextView rewardCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      id = R.id.scoresText;
      TextView scoresText = ViewBindings.findChildViewById(rootView, id);
      if (scoresText == null) {
        break missingId;
      }

      id = R.id.seperate2;
      View seperate2 = ViewBindings.findChildViewById(rootView, id);
      if (seperate2 == null) {
        break missingId;
      }

      id = R.id.settingsCardIcon;
      ImageView settingsCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsCardIcon == null) {
        break missingId;
      }

      id = R.id.settingsCardLinear;
      LinearLayout settingsCardLinear = ViewBindings.findChildViewById(rootView, id);
      if (settingsCardLinear == null) {
        break missingId;
      }

      id = R.id.settingsCardTxt;
      TextView settingsCardTxt = ViewBindings.findChildViewById(rootView, id);
      if (settingsCardTxt == null) {
        break missingId;
      }

      id = R.id.settingsLayoutIcon;
      CardView settingsLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayoutIcon == null) {
        break missingId;
      }

      id = R.id.skillSection;
      RecyclerView skillSection = ViewBindings.findChildViewById(rootView, id);
      if (skillSection == null) {
        break missingId;
      }

      id = R.id.skillsLayout;
      RelativeLayout skillsLayout = ViewBindings.findChildViewById(rootView, id);
      if (skillsLayout == null) {
        break missingId;
      }

      id = R.id.skillsLiner;
      LinearLayout skillsLiner = ViewBindings.findChildViewById(rootView, id);
      if (skillsLiner == null) {
        break missingId;
      }

      id = R.id.userExitX;
      ImageView userExitX = ViewBindings.findChildViewById(rootView, id);
      if (userExitX == null) {
        break missingId;
      }

      id = R.id.userFollowersContainer;
      LinearLayout userFollowersContainer = ViewBindings.findChildViewById(rootView, id);
      if (userFollowersContainer == null) {
        break missingId;
      }

      id = R.id.userFollowingsContainer;
      LinearLayout userFollowingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userFollowingsContainer == null) {
        break missingId;
      }

      id = R.id.userNotesContainer;
      LinearLayout userNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNotesContainer == null) {
        break missingId;
      }

      id = R.id.userNt;
      TextView userNt = ViewBindings.findChildViewById(rootView, id);
      if (userNt == null) {
        break missingId;
      }

      id = R.id.userPosition;
      TextView userPosition = ViewBindings.findChildViewById(rootView, id);
      if (userPosition == null) {
        break missingId;
      }

      id = R.id.userQuizzesContainer;
      LinearLayout userQuizzesContainer = ViewBindings.findChildViewById(rootView, id);
      if (userQuizzesContainer == null) {
        break missingId;
      }

      id = R.id.verify;
      ImageView verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      id = R.id.verifyText;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      id = R.id.writerCardIcon;
      ImageView writerCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (writerCardIcon == null) {
        break missingId;
      }

      id = R.id.writerCardLinear;
      LinearLayout writerCardLinear = ViewBindings.findChildViewById(rootView, id);
      if (writerCardLinear == null) {
        break missingId;
      }

      id = R.id.writerCardTxt;
      TextView writerCardTxt = ViewBindings.findChildViewById(rootView, id);
      if (writerCardTxt == null) {
        break missingId;
      }

      id = R.id.writerLayoutIcon;
      CardView writerLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (writerLayoutIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // private rootView field, and profileFace receives that same object.
      return new ActivityUserBinding((ConstraintLayout) rootView, accountArt, badgeText,
          badgesRecyclerView, button2, coin, dash, followersCountUser, followersTextUser,
          followingCountUser, followingLayout, followingRecyclerView, followingText,
          followingTextUser, greetingTxt, layoutSkills, linearUp, notesCountUser, notesTextUser,
          profileCB, profileFace, quizSkillsLayout, quizzesCountUser, quizzesTextUser, rewardCount,
          scoresText, seperate2, settingsCardIcon, settingsCardLinear, settingsCardTxt,
          settingsLayoutIcon, skillSection, skillsLayout, skillsLiner, userExitX,
          userFollowersContainer, userFollowingsContainer, userNotesContainer, userNt, userPosition,
          userQuizzesContainer, verify, verifyText, writerCardIcon, writerCardLinear,
          writerCardTxt, writerLayoutIcon);
    }
    // getResourceName turns the numeric ID held in id into its full package:type/entry name so the
    // message is readable; if the ID is not in the resources of the root's context, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception naming the first missing ID; IDs after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
