/*
 * Wraps the hyperlink popup layout: a ConstraintLayout root holding a text input, a title and a
 * button, each reached through a final field. inflate builds the tree and hands it to bind. bind
 * checks all three children in order, throws naming the first absent id, and otherwise returns a
 * holder tied to that one root.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.draranix.softexs.R;

public final class HyperlinkPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot, and only set from bind's cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText hyperLinkEt;

  @NonNull
  public final TextView hyperLinkTitle;

  @NonNull
  public final MaterialButton placeLinkButton;

  private HyperlinkPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText hyperLinkEt, @NonNull TextView hyperLinkTitle,
      @NonNull MaterialButton placeLinkButton) {
    this.rootView = rootView;
    this.hyperLinkEt = hyperLinkEt;
    this.hyperLinkTitle = hyperLinkTitle;
    this.placeLinkButton = placeLinkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyperlinkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyperlinkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. The addView below runs only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.hyperlink_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyperlinkPopupBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break names exactly the view that was
    // missing.
    missingId: {
      id = R.id.hyperLinkEt;
      TextInputEditText hyperLinkEt = ViewBindings.findChildViewById(rootView, id);
      if (hyperLinkEt == null) {
        break missingId;
      }

      id = R.id.hyperLinkTitle;
      TextView hyperLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (hyperLinkTitle == null) {
        break missingId;
      }

      id = R.id.placeLinkButton;
      MaterialButton placeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (placeLinkButton == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new HyperlinkPopupBinding((ConstraintLayout) rootView, hyperLinkEt, hyperLinkTitle,
          placeLinkButton);
    }
    // Example: if placeLinkButton is missing, the message ends with a resource name of the form
    // package:id/placeLinkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
