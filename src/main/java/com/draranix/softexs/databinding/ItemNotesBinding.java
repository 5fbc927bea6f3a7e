/*
 * Holds typed references to the views of the item_notes layout, whose root is a ConstraintLayout.
 * Both inflate overloads create that layout and pass its root to bind. bind looks up fifteen child
 * views by id and builds the binding only when every one is found; otherwise it throws. The fields
 * are final, so each keeps pointing at the same view for the binding's lifetime, and callers read
 * and update the views through them instead of searching by id again.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableImageView;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class ItemNotesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached only through getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked
   * for null, so none is null once an instance exists.
   */
  @NonNull
  public final CheckableImageView dltNote;

  @NonNull
  public final CheckableImageView editNote;

  @NonNull
  public final CheckableImageView favouriteNote;

  @NonNull
  public final CheckableImageView fireNote;

  @NonNull
  public final TextView followText;

  @NonNull
  public final CheckableRelativeLayout followWriter;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final TextView note;

  @NonNull
  public final MaterialCardView noteCard;

  @NonNull
  public final ShapeableImageView noteThumbnail;

  @NonNull
  public final CardView noteThumbnailHolder;

  @NonNull
  public final ShapeableImageView noteWriterDP;

  @NonNull
  public final TextView noteWriterName;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final CheckableImageView shareNote;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check.
   */
  private ItemNotesBinding(@NonNull ConstraintLayout rootView, @NonNull CheckableImageView dltNote,
      @NonNull CheckableImageView editNote, @NonNull CheckableImageView favouriteNote,
      @NonNull CheckableImageView fireNote, @NonNull TextView followText,
      @NonNull CheckableRelativeLayout followWriter, @NonNull ImageView moreOptions,
      @NonNull TextView note, @NonNull MaterialCardView noteCard,
      @NonNull ShapeableImageView noteThumbnail, @NonNull CardView noteThumbnailHolder,
      @NonNull ShapeableImageView noteWriterDP, @NonNull TextView noteWriterName,
      @NonNull TextView readMore, @NonNull CheckableImageView shareNote) {
    this.rootView = rootView;
    this.dltNote = dltNote;
    this.editNote = editNote;
    this.favouriteNote = favouriteNote;
    this.fireNote = fireNote;
    this.followText = followText;
    this.followWriter = followWriter;
    this.moreOptions = moreOptions;
    this.note = note;
    this.noteCard = noteCard;
    this.noteThumbnail = noteThumbnail;
    this.noteThumbnailHolder = noteThumbnailHolder;
    this.noteWriterDP = noteWriterDP;
    this.noteWriterName = noteWriterName;
    this.readMore = readMore;
    this.shareNote = shareNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; same as
   * inflate(inflater, null, false).
   */
  @NonNull
  public static ItemNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view; the view is added
    // only below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout that lacks any required id fails right after
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ItemNotesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so when a lookup returns null and this block is left,
    // id still holds the missing view's id. Lookups run in a fixed order and stop at the first
    // absence: if dlt_note is found and edit_note is not, the message names edit_note and the
    // later ids are never checked.
    missingId: {
      id = R.id.dlt_note;
      CheckableImageView dltNote = ViewBindings.findChildViewById(rootView, id);
      if (dltNote == null) {
        break missingId;
      }

      id = R.id.edit_note;
      CheckableImageView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.favourite_note;
      CheckableImageView favouriteNote = ViewBindings.findChildViewById(rootView, id);
      if (favouriteNote == null) {
        break missingId;
      }

      id = R.id.fire_note;
      CheckableImageView fireNote = ViewBindings.findChildViewById(rootView, id);
      if (fireNote == null) {
        break missingId;
      }

      id = R.id.followText;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.followWriter;
      CheckableRelativeLayout followWriter = ViewBindings.findChildViewById(rootView, id);
      if (followWriter == null) {
        break missingId;
      }

      id = R.id.more_options;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteCard;
      MaterialCardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.noteThumbnail;
      ShapeableImageView noteThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (noteThumbnail == null) {
        break missingId;
      }

      id = R.id.noteThumbnailHolder;
      CardView noteThumbnailHolder = ViewBindings.findChildViewById(rootView, id);
      if (noteThumbnailHolder == null) {
        break missingId;
      }

      id = R.id.noteWriterDP;
      ShapeableImageView noteWriterDP = ViewBindings.findChildViewById(rootView, id);
      if (noteWriterDP == null) {
        break missingId;
      }

      id = R.id.noteWriterName;
      TextView noteWriterName = ViewBindings.findChildViewById(rootView, id);
      if (noteWriterName == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.share_note;
      CheckableImageView shareNote = ViewBindings.findChildViewById(rootView, id);
      if (shareNote == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new ItemNotesBinding((ConstraintLayout) rootView, dltNote, editNote, favouriteNote,
          fireNote, followText, followWriter, moreOptions, note, noteCard, noteThumbnail,
          noteThumbnailHolder, noteWriterDP, noteWriterName, readMore, shareNote);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.draranix.softexs:id/edit_note, and this is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
