/*
 * Wraps the activity_create_note layout so callers reach its views as typed fields instead of
 * repeated id lookups. The inflate methods build the view tree from that layout and hand it to
 * bind, which looks up fourteen child views by resource id and passes them, with the root, to the
 * private constructor. If any one of those views is absent, bind stops at it and throws a
 * NullPointerException naming its id, so an instance only ever exists with every field filled. The
 * root must be a RelativeLayout, because bind casts it.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableImageView;

import io.github.mthli.knife.KnifeText;

/**
 * Every field is final and set once, so an instance keeps the same view references for its whole
 * life and holds no other state.
 */
public final class ActivityCreateNoteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are declared in the same order as the constructor parameters and the lookups in bind,
   * so adding a view means adding it in all four places.
   */
  @NonNull
  public final CheckableImageView addHYPERLINK;

  @NonNull
  public final KnifeText createNote;

  @NonNull
  public final RelativeLayout createNoteActionBar;

  @NonNull
  public final TextView createNoteAddImageDesc;

  @NonNull
  public final TextView createNotePageTtl;

  @NonNull
  public final ShapeableImageView createNoteThumbnail;

  @NonNull
  public final MaterialCardView createNoteThumbnailHolder;

  @NonNull
  public final CheckableImageView dltNoteImage;

  @NonNull
  public final ImageView exitCreateNote;

  @NonNull
  public final CheckableImageView formatBOLD;

  @NonNull
  public final CheckableImageView formatITALIC;

  @NonNull
  public final CheckableImageView formatSTRIKETHROUGH;

  @NonNull
  public final CheckableImageView formatUNDERLINE;

  @NonNull
  public final MaterialButton sendNoteButton;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument for null.
   */
  private ActivityCreateNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView addHYPERLINK, @NonNull KnifeText createNote,
      @NonNull RelativeLayout createNoteActionBar, @NonNull TextView createNoteAddImageDesc,
      @NonNull TextView createNotePageTtl, @NonNull ShapeableImageView createNoteThumbnail,
      @NonNull MaterialCardView createNoteThumbnailHolder, @NonNull CheckableImageView dltNoteImage,
      @NonNull ImageView exitCreateNote, @NonNull CheckableImageView formatBOLD,
      @NonNull CheckableImageView formatITALIC, @NonNull CheckableImageView formatSTRIKETHROUGH,
      @NonNull CheckableImageView formatUNDERLINE, @NonNull MaterialButton sendNoteButton) {
    this.rootView = rootView;
    this.addHYPERLINK = addHYPERLINK;
    this.createNote = createNote;
    this.createNoteActionBar = createNoteActionBar;
    this.createNoteAddImageDesc = createNoteAddImageDesc;
    this.createNotePageTtl = createNotePageTtl;
    this.createNoteThumbnail = createNoteThumbnail;
    this.createNoteThumbnailHolder = createNoteThumbnailHolder;
    this.dltNoteImage = dltNoteImage;
    this.exitCreateNote = exitCreateNote;
    this.formatBOLD = formatBOLD;
    this.formatITALIC = formatITALIC;
    this.formatSTRIKETHROUGH = formatSTRIKETHROUGH;
    this.formatUNDERLINE = formatUNDERLINE;
    this.sendNoteButton = sendNoteButton;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container; the caller places
   * the root itself, for example through setContentView.
   */
  @NonNull
  public static ActivityCreateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: a given parent only supplies layout params, and
    // attaching happens below through addView, so the result is the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_create_note, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as it holds every required id and
   * its root is a RelativeLayout.
   */
  @NonNull
  public static ActivityCreateNoteBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step assigns id before searching, so a break leaves id at the first missing view in the
    // order shown: if both add_HYPERLINK and sendNoteButton are absent, the error names
    // add_HYPERLINK.
    missingId: {
      id = R.id.add_HYPERLINK;
      CheckableImageView addHYPERLINK = ViewBindings.findChildViewById(rootView, id);
      if (addHYPERLINK == null) {
        break missingId;
      }

      id = R.id.createNote;
      KnifeText createNote = ViewBindings.findChildViewById(rootView, id);
      if (createNote == null) {
        break missingId;
      }

      id = R.id.createNote_actionBar;
      RelativeLayout createNoteActionBar = ViewBindings.findChildViewById(rootView, id);
      if (createNoteActionBar == null) {
        break missingId;
      }

      id = R.id.createNote_add_image_desc;
      TextView createNoteAddImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (createNoteAddImageDesc == null) {
        break missingId;
      }

      id = R.id.createNotePageTtl;
      TextView createNotePageTtl = ViewBindings.findChildViewById(rootView, id);
      if (createNotePageTtl == null) {
        break missingId;
      }

      id = R.id.createNoteThumbnail;
      ShapeableImageView createNoteThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (createNoteThumbnail == null) {
        break missingId;
      }

      id = R.id.createNoteThumbnailHolder;
      MaterialCardView createNoteThumbnailHolder = ViewBindings.findChildViewById(rootView, id);
      if (createNoteThumbnailHolder == null) {
        break missingId;
      }

      id = R.id.dlt_note_image;
      CheckableImageView dltNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (dltNoteImage == null) {
        break missingId;
      }

      id = R.id.exitCreateNote;
      ImageView exitCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (exitCreateNote == null) {
        break missingId;
      }

      id = R.id.format_BOLD;
      CheckableImageView formatBOLD = ViewBindings.findChildViewById(rootView, id);
      if (formatBOLD == null) {
        break missingId;
      }

      id = R.id.format_ITALIC;
      CheckableImageView formatITALIC = ViewBindings.findChildViewById(rootView, id);
      if (formatITALIC == null) {
        break missingId;
      }

      id = R.id.format_STRIKETHROUGH;
      CheckableImageView formatSTRIKETHROUGH = ViewBindings.findChildViewById(rootView, id);
      if (formatSTRIKETHROUGH == null) {
        break missingId;
      }

      id = R.id.format_UNDERLINE;
      CheckableImageView formatUNDERLINE = ViewBindings.findChildViewById(rootView, id);
      if (formatUNDERLINE == null) {
        break missingId;
      }

      id = R.id.sendNoteButton;
      MaterialButton sendNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (sendNoteButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is of another type.
      return new ActivityCreateNoteBinding((RelativeLayout) rootView, addHYPERLINK, createNote,
          createNoteActionBar, createNoteAddImageDesc, createNotePageTtl, createNoteThumbnail,
          createNoteThumbnailHolder, dltNoteImage, exitCreateNote, formatBOLD, formatITALIC,
          formatSTRIKETHROUGH, formatUNDERLINE, sendNoteButton);
    }
    // Runs only after a break and turns the numeric id into its resource name, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
