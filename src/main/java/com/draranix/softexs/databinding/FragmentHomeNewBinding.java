/*
 * Binds the fragment_home_new layout to typed references for its fifteen required child views plus
 * the FrameLayout root. inflate creates the tree, optionally attaches it to a parent, and passes
 * it to bind, which looks each view up by id in a fixed sequence and builds the holder only when
 * all are found. The first absent id aborts the sequence and is reported by resource name in a
 * NullPointerException; views after it are not checked. The fields are final and public, so
 * callers read views directly and none can be replaced after construction.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton createNoteButton;

  /**
   * Each of the four tag containers, followingTag, forYouTag, latestTag and popularTag, is a
   * CheckableRelativeLayout with a TextView field of matching name.
   */
  @NonNull
  public final CheckableRelativeLayout followingTag;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final CheckableRelativeLayout forYouTag;

  @NonNull
  public final TextView forYouText;

  @NonNull
  public final TemplateView homePageBannerAd;

  @NonNull
  public final LinearLayout homePageTags;

  @NonNull
  public final CheckableRelativeLayout latestTag;

  @NonNull
  public final TextView latestText;

  @NonNull
  public final ProgressBar loadNotes;

  @NonNull
  public final RecyclerView mainNotesRecycler;

  @NonNull
  public final NestedScrollView noteContentScroll;

  @NonNull
  public final CheckableRelativeLayout popularTag;

  @NonNull
  public final TextView popularText;

  @NonNull
  public final ImageView quizPlayBannerAd;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null.
   */
  private FragmentHomeNewBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton createNoteButton,
      @NonNull CheckableRelativeLayout followingTag, @NonNull TextView followingText,
      @NonNull CheckableRelativeLayout forYouTag, @NonNull TextView forYouText,
      @NonNull TemplateView homePageBannerAd, @NonNull LinearLayout homePageTags,
      @NonNull CheckableRelativeLayout latestTag, @NonNull TextView latestText,
      @NonNull ProgressBar loadNotes, @NonNull RecyclerView mainNotesRecycler,
      @NonNull NestedScrollView noteContentScroll, @NonNull CheckableRelativeLayout popularTag,
      @NonNull TextView popularText, @NonNull ImageView quizPlayBannerAd) {
    this.rootView = rootView;
    this.createNoteButton = createNoteButton;
    this.followingTag = followingTag;
    this.followingText = followingText;
    this.forYouTag = forYouTag;
    this.forYouText = forYouText;
    this.homePageBannerAd = homePageBannerAd;
    this.homePageTags = homePageTags;
    this.latestTag = latestTag;
    this.latestText = latestText;
    this.loadNotes = loadNotes;
    this.mainNotesRecycler = mainNotesRecycler;
    this.noteContentScroll = noteContentScroll;
    this.popularTag = popularTag;
    this.popularText = popularText;
    this.quizPlayBannerAd = quizPlayBannerAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given but attach is false, so layout params come from the parent while adding
    // stays under this method's control; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child id throws only once the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById returns null when no descendant carries the id; its generic result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException before the null check.
      id = R.id.createNote_button;
      FloatingActionButton createNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (createNoteButton == null) {
        break missingId;
      }

      id = R.id.followingTag;
      CheckableRelativeLayout followingTag = ViewBindings.findChildViewById(rootView, id);
      if (followingTag == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.forYouTag;
      CheckableRelativeLayout forYouTag = ViewBindings.findChildViewById(rootView, id);
      if (forYouTag == null) {
        break missingId;
      }

      id = R.id.forYouText;
      TextView forYouText = ViewBindings.findChildViewById(rootView, id);
      if (forYouText == null) {
        break missingId;
      }

      id = R.id.homePage_banner_ad;
      TemplateView homePageBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (homePageBannerAd == null) {
        break missingId;
      }

      id = R.id.homePageTags;
      LinearLayout homePageTags = ViewBindings.findChildViewById(rootView, id);
      if (homePageTags == null) {
        break missingId;
      }

      id = R.id.latestTag;
      CheckableRelativeLayout latestTag = ViewBindings.findChildViewById(rootView, id);
      if (latestTag == null) {
        break missingId;
      }

      id = R.id.latestText;
      TextView latestText = ViewBindings.findChildViewById(rootView, id);
      if (latestText == null) {
        break missingId;
      }

      id = R.id.loadNotes;
      ProgressBar loadNotes = ViewBindings.findChildViewById(rootView, id);
      if (loadNotes == null) {
        break missingId;
      }

      id = R.id.mainNotes_recycler;
      RecyclerView mainNotesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainNotesRecycler == null) {
        break missingId;
      }

      id = R.id.noteContentScroll;
      NestedScrollView noteContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (noteContentScroll == null) {
        break missingId;
      }

      id = R.id.popularTag;
      CheckableRelativeLayout popularTag = ViewBindings.findChildViewById(rootView, id);
      if (popularTag == null) {
        break missingId;
      }

      id = R.id.popularText;
      TextView popularText = ViewBindings.findChildViewById(rootView, id);
      if (popularText == null) {
        break missingId;
      }

      id = R.id.quiz_playBanner_ad;
      ImageView quizPlayBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (quizPlayBannerAd == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups, so a root of another class
      // passes every search and fails at this cast.
      return new FragmentHomeNewBinding((FrameLayout) rootView, createNoteButton, followingTag,
          followingText, forYouTag, forYouText, homePageBannerAd, homePageTags, latestTag,
          latestText, loadNotes, mainNotesRecycler, noteContentScroll, popularTag, popularText,
          quizPlayBannerAd);
    }
    // id still holds the value set just before the failed lookup; for example, if
    // mainNotes_recycler is absent, the message names that id and none of the later views are
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
