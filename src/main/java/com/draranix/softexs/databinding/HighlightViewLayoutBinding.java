/*
 * Binds the highlight overlay layout: a RelativeLayout root holding four required children, each
 * exposed as a typed final field. inflate creates the layout and calls bind. bind checks the
 * children in order and throws on the first missing one, naming it by resource name. A successful
 * bind gives a holder whose references never change.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.DrawCircleView;

public final class HighlightViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Only bind's cast sets it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawCircleView circleView;

  /**
   * Found under R.id.exit_highlight. Field names are the camel-cased form of the layout ids.
   */
  @NonNull
  public final MaterialButton exitHighlight;

  @NonNull
  public final TextView highlightDescription;

  @NonNull
  public final TextView highlightTitle;

  private HighlightViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawCircleView circleView, @NonNull MaterialButton exitHighlight,
      @NonNull TextView highlightDescription, @NonNull TextView highlightTitle) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.exitHighlight = exitHighlight;
    this.highlightDescription = highlightDescription;
    this.highlightTitle = highlightTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater. addView below attaches it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.highlight_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break leaves id set to the id being searched, for the error message
    // below.
    missingId: {
      id = R.id.circleView;
      DrawCircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.exit_highlight;
      MaterialButton exitHighlight = ViewBindings.findChildViewById(rootView, id);
      if (exitHighlight == null) {
        break missingId;
      }

      id = R.id.highlight_description;
      TextView highlightDescription = ViewBindings.findChildViewById(rootView, id);
      if (highlightDescription == null) {
        break missingId;
      }

      id = R.id.highlight_title;
      TextView highlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (highlightTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. A root of another type throws ClassCastException,
      // not the missing-view exception.
      return new HighlightViewLayoutBinding((RelativeLayout) rootView, circleView, exitHighlight,
          highlightDescription, highlightTitle);
    }
    // Example: if highlight_title is absent, the other three lookups pass and the exception names
    // id/highlight_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
