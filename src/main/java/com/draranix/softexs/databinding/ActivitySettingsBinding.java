/*
 * Builds typed references to the views of the settings screen by inflating
 * R.layout.activity_settings and then looking up each required child id in one fixed pass. Both
 * inflate overloads lead into bind, and bind is the only caller of the private constructor. bind
 * either returns a binding whose fields all point at views it found, or throws and names the first
 * id it could not find. The instance holds only final references, so it stays usable for as long
 * as the inflated view tree it was built from.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.draranix.softexs.R;

/**
 * Each public field maps to one id in the layout; the widget type declared here must match the
 * element in the XML or the lookup in bind fails with a cast error.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the very View passed to bind, cast to ConstraintLayout, so the layout's top element
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null once the constructor has run, because bind creates an
   * instance only after every lookup has succeeded.
   */
  @NonNull
  public final TextView accountSettingsSecondary;

  @NonNull
  public final RelativeLayout actionSettings;

  @NonNull
  public final EditText changeAboutEdit;

  @NonNull
  public final TextView changeAboutHead;

  @NonNull
  public final EditText changeBirthEdit;

  @NonNull
  public final TextView changeBirthHead;

  @NonNull
  public final EditText changeMobileEdit;

  @NonNull
  public final TextView changeMobileHead;

  @NonNull
  public final TextView changeSocialHead;

  @NonNull
  public final EditText changeUserEdit;

  @NonNull
  public final TextView changeUserHead;

  /**
   * The social ids come in pairs, with and without Set before the trailing S, and each one of the
   * pair is a separately required view.
   */
  @NonNull
  public final ImageView facebookS;

  @NonNull
  public final ImageView facebookSetS;

  @NonNull
  public final ImageView githubS;

  @NonNull
  public final ImageView githubSetS;

  @NonNull
  public final ImageView instagramS;

  @NonNull
  public final ImageView instagramSetS;

  @NonNull
  public final MaterialButton loggoutBtn;

  @NonNull
  public final TextView notesEnableHead;

  @NonNull
  public final SwitchMaterial notesEnableSwitch;

  @NonNull
  public final TextView notificationEnableHead;

  @NonNull
  public final SwitchMaterial notificationEnableSwitch;

  @NonNull
  public final ImageView otherS;

  @NonNull
  public final ImageView otherSetS;

  @NonNull
  public final TextView privacyHead;

  @NonNull
  public final TextView quizEnableHead;

  @NonNull
  public final SwitchMaterial quizEnableSwitch;

  @NonNull
  public final TextView saveSettings;

  @NonNull
  public final ImageView settingExitX;

  /**
   * Views nested inside this scroller are still looked up from the root in bind, not from the
   * scroller itself.
   */
  @NonNull
  public final NestedScrollView settingsScroller;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final LinearLayout socialContainerS;

  @NonNull
  public final TextView trackersEnableHead;

  @NonNull
  public final SwitchMaterial trackersEnableSwitch;

  @NonNull
  public final ImageView websiteS;

  @NonNull
  public final ImageView websiteSetS;

  @NonNull
  public final TextView writerOnlyHint;

  @NonNull
  public final ImageView youtubeS;

  @NonNull
  public final ImageView youtubeSetS;

  /**
   * Private, so instances come only from bind; it stores the references it is given and does no
   * lookups or checks of its own.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountSettingsSecondary, @NonNull RelativeLayout actionSettings,
      @NonNull EditText changeAboutEdit, @NonNull TextView changeAboutHead,
      @NonNull EditText changeBirthEdit, @NonNull TextView changeBirthHead,
      @NonNull EditText changeMobileEdit, @NonNull TextView changeMobileHead,
      @NonNull TextView changeSocialHead, @NonNull EditText changeUserEdit,
      @NonNull TextView changeUserHead, @NonNull ImageView facebookS,
      @NonNull ImageView facebookSetS, @NonNull ImageView githubS, @NonNull ImageView githubSetS,
      @NonNull ImageView instagramS, @NonNull ImageView instagramSetS,
      @NonNull MaterialButton loggoutBtn, @NonNull TextView notesEnableHead,
      @NonNull SwitchMaterial notesEnableSwitch, @NonNull TextView notificationEnableHead,
      @NonNull SwitchMaterial notificationEnableSwitch, @NonNull ImageView otherS,
      @NonNull ImageView otherSetS, @NonNull TextView privacyHead, @NonNull TextView quizEnableHead,
      @NonNull SwitchMaterial quizEnableSwitch, @NonNull TextView saveSettings,
      @NonNull ImageView settingExitX, @NonNull NestedScrollView settingsScroller,
      @NonNull TextView settingsTitle, @NonNull LinearLayout socialContainerS,
      @NonNull TextView trackersEnableHead, @NonNull SwitchMaterial trackersEnableSwitch,
      @NonNull ImageView websiteS, @NonNull ImageView websiteSetS,
      @NonNull TextView writerOnlyHint, @NonNull ImageView youtubeS,
      @NonNull ImageView youtubeSetS) {
    this.rootView = rootView;
    this.accountSettingsSecondary = accountSettingsSecondary;
    this.actionSettings = actionSettings;
    this.changeAboutEdit = changeAboutEdit;
    this.changeAboutHead = changeAboutHead;
    this.changeBirthEdit = changeBirthEdit;
    this.changeBirthHead = changeBirthHead;
    this.changeMobileEdit = changeMobileEdit;
    this.changeMobileHead = changeMobileHead;
    this.changeSocialHead = changeSocialHead;
    this.changeUserEdit = changeUserEdit;
    this.changeUserHead = changeUserHead;
    this.facebookS = facebookS;
    this.facebookSetS = facebookSetS;
    this.githubS = githubS;
    this.githubSetS = githubSetS;
    this.instagramS = instagramS;
    this.instagramSetS = instagramSetS;
    this.loggoutBtn = loggoutBtn;
    this.notesEnableHead = notesEnableHead;
    this.notesEnableSwitch = notesEnableSwitch;
    this.notificationEnableHead = notificationEnableHead;
    this.notificationEnableSwitch = notificationEnableSwitch;
    this.otherS = otherS;
    this.otherSetS = otherSetS;
    this.privacyHead = privacyHead;
    this.quizEnableHead = quizEnableHead;
    this.quizEnableSwitch = quizEnableSwitch;
    this.saveSettings = saveSettings;
    this.settingExitX = settingExitX;
    this.settingsScroller = settingsScroller;
    this.settingsTitle = settingsTitle;
    this.socialContainerS = socialContainerS;
    this.trackersEnableHead = trackersEnableHead;
    this.trackersEnableSwitch = trackersEnableSwitch;
    this.websiteS = websiteS;
    this.websiteSetS = websiteSetS;
    this.writerOnlyHint = writerOnlyHint;
    this.youtubeS = youtubeS;
    this.youtubeSetS = youtubeSetS;
  }

  /**
   * Returns the same object bind received; this is the view to hand to setContentView or to add to
   * a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false; with
   * no parent, any layout_ attributes on the root element have no container to be resolved
   * against.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent makes
   * the addView call below throw NullPointerException.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root rather than parent, and
    // that root is what bind needs; parent is still passed so the root's LayoutParams are created
    // for that container type.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done here, after inflation, so the same root object is both added to parent and
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when any required id is absent; for example, if both
   * changeBirthEdit and youtubeS are missing, only changeBirthEdit is reported, because the
   * lookups run in the order written and the first failure stops the pass.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned just before each lookup, so after any break it still holds the id whose
    // lookup returned null.
    missingId: {
      // findChildViewById searches the descendants of rootView, so a view anywhere inside the tree
      // is found, not only direct children.
      id = R.id.accountSettings_secondary;
      TextView accountSettingsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsSecondary == null) {
        break missingId;
      }

      id = R.id.actionSettings;
      RelativeLayout actionSettings = ViewBindings.findChildViewById(rootView, id);
      if (actionSettings == null) {
        break missingId;
      }

      id = R.id.changeAboutEdit;
      EditText changeAboutEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeAboutEdit == null) {
        break missingId;
      }

      id = R.id.changeAboutHead;
      TextView changeAboutHead = ViewBindings.findChildViewById(rootView, id);
      if (changeAboutHead == null) {
        break missingId;
      }

      id = R.id.changeBirthEdit;
      EditText changeBirthEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeBirthEdit == null) {
        break missingId;
      }

      id = R.id.changeBirthHead;
      TextView changeBirthHead = ViewBindings.findChildViewById(rootView, id);
      if (changeBirthHead == null) {
        break missingId;
      }

      id = R.id.changeMobileEdit;
      EditText changeMobileEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileEdit == null) {
        break missingId;
      }

      id = R.id.changeMobileHead;
      TextView changeMobileHead = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileHead == null) {
        break missingId;
      }

      id = R.id.changeSocialHead;
      TextView changeSocialHead = ViewBindings.findChildViewById(rootView, id);
      if (changeSocialHead == null) {
        break missingId;
      }

      id = R.id.changeUserEdit;
      EditText changeUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeUserEdit == null) {
        break missingId;
      }

      id = R.id.changeUserHead;
      TextView changeUserHead = ViewBindings.findChildViewById(rootView, id);
      if (changeUserHead == null) {
        break missingId;
      }

      id = R.id.facebookS;
      ImageView facebookS = ViewBindings.findChildViewById(rootView, id);
      if (facebookS == null) {
        break missingId;
      }

      id = R.id.facebookSetS;
      ImageView facebookSetS = ViewBindings.findChildViewById(rootView, id);
      if (facebookSetS == null) {
        break missingId;
      }

      id = R.id.githubS;
      ImageView githubS = ViewBindings.findChildViewById(rootView, id);
      if (githubS == null) {
        break missingId;
      }

      id = R.id.githubSetS;
      ImageView githubSetS = ViewBindings.findChildViewById(rootView, id);
      if (githubSetS == null) {
        break missingId;
      }

      id = R.id.instagramS;
      ImageView instagramS = ViewBindings.findChildViewById(rootView, id);
      if (instagramS == null) {
        break missingId;
      }

      id = R.id.instagramSetS;
      ImageView instagramSetS = ViewBindings.findChildViewById(rootView, id);
      if (instagramSetS == null) {
        break missingId;
      }

      // The generic result is assigned to the declared type, so a layout element of a different
      // class surfaces here as ClassCastException rather than as a missing id.
      id = R.id.loggoutBtn;
      MaterialButton loggoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (loggoutBtn == null) {
        break missingId;
      }

      id = R.id.notesEnableHead;
      TextView notesEnableHead = ViewBindings.findChildViewById(rootView, id);
      if (notesEnableHead == null) {
        break missingId;
      }

      id = R.id.notesEnableSwitch;
      SwitchMaterial notesEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notesEnableSwitch == null) {
        break missingId;
      }

      id = R.id.notificationEnableHead;
      TextView notificationEnableHead = ViewBindings.findChildViewById(rootView, id);
      if (notificationEnableHead == null) {
        break missingId;
      }

      id = R.id.notificationEnableSwitch;
      SwitchMaterial notificationEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationEnableSwitch == null) {
        break missingId;
      }

      id = R.id.otherS;
      ImageView otherS = ViewBindings.findChildViewById(rootView, id);
      if (otherS == null) {
        break missingId;
      }

      id = R.id.otherSetS;
      ImageView otherSetS = ViewBindings.findChildViewById(rootView, id);
      if (otherSetS == null) {
        break missingId;
      }

      id = R.id.privacyHead;
      TextView privacyHead = ViewBindings.findChildViewById(rootView, id);
      if (privacyHead == null) {
        break missingId;
      }

      id = R.id.quizEnableHead;
      TextView quizEnableHead = ViewBindings.findChildViewById(rootView, id);
      if (quizEnableHead == null) {
        break missingId;
      }

      id = R.id.quizEnableSwitch;
      SwitchMaterial quizEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (quizEnableSwitch == null) {
        break missingId;
      }

      id = R.id.saveSettings;
      TextView saveSettings = ViewBindings.findChildViewById(rootView, id);
      if (saveSettings == null) {
        break missingId;
      }

      id = R.id.settingExitX;
      ImageView settingExitX = ViewBindings.findChildViewById(rootView, id);
      if (settingExitX == null) {
        break missingId;
      }

      // If this lookup fails, none of the later views are looked up.
      id = R.id.settingsScroller;
      NestedScrollView settingsScroller = ViewBindings.findChildViewById(rootView, id);
      if (settingsScroller == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.socialContainerS;
      LinearLayout socialContainerS = ViewBindings.findChildViewById(rootView, id);
      if (socialContainerS == null) {
        break missingId;
      }

      id = R.id.trackersEnableHead;
      TextView trackersEnableHead = ViewBindings.findChildViewById(rootView, id);
      if (trackersEnableHead == null) {
        break missingId;
      }

      id = R.id.trackersEnableSwitch;
      SwitchMaterial trackersEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackersEnableSwitch == null) {
        break missingId;
      }

      id = R.id.websiteS;
      ImageView websiteS = ViewBindings.findChildViewById(rootView, id);
      if (websiteS == null) {
        break missingId;
      }

      id = R.id.websiteSetS;
      ImageView websiteSetS = ViewBindings.findChildViewById(rootView, id);
      if (websiteSetS == null) {
        break missingId;
      }

      id = R.id.writerOnlyHint;
      TextView writerOnlyHint = ViewBindings.findChildViewById(rootView, id);
      if (writerOnlyHint == null) {
        break missingId;
      }

      id = R.id.youtubeS;
      ImageView youtubeS = ViewBindings.findChildViewById(rootView, id);
      if (youtubeS == null) {
        break missingId;
      }

      // This is the last required lookup; passing this check means every view was found.
      id = R.id.youtubeSetS;
      ImageView youtubeSetS = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSetS == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the argument order must match the constructor's
      // parameter order exactly, since many adjacent parameters share a type and a swap would
      // still compile.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, accountSettingsSecondary,
          actionSettings, changeAboutEdit, changeAboutHead, changeBirthEdit, changeBirthHead,
          changeMobileEdit, changeMobileHead, changeSocialHead, changeUserEdit, changeUserHead,
          facebookS, facebookSetS, githubS, githubSetS, instagramS, instagramSetS, loggoutBtn,
          notesEnableHead, notesEnableSwitch, notificationEnableHead, notificationEnableSwitch,
          otherS, otherSetS, privacyHead, quizEnableHead, quizEnableSwitch, saveSettings,
          settingExitX, settingsScroller, settingsTitle, socialContainerS, trackersEnableHead,
          trackersEnableSwitch, websiteS, websiteSetS, writerOnlyHint, youtubeS, youtubeSetS);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException itself if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
