/*
 * Wraps the no_loading_popup layout, whose CardView root contains a message TextView and a
 * ProgressBar. inflate creates the view tree and delegates to bind, which finds both children by
 * id and stores them with the root in a holder that never changes afterwards. bind alone works on
 * any tree already inflated from this layout, so a caller can inflate it some other way and still
 * get typed access.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draranix.softexs.R;

public final class NoLoadingPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView loadingMessageTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private NoLoadingPopupBinding(@NonNull CardView rootView,
      @NonNull TextView loadingMessageTextView, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.loadingMessageTextView = loadingMessageTextView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLoadingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLoadingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater. It is added only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.no_loading_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLoadingPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The message view is looked up before the progress bar, so when both are missing the
    // exception names loading_message_text_view.
    missingId: {
      id = R.id.loading_message_text_view;
      TextView loadingMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessageTextView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // This point is reached only after both lookups returned views. The cast throws
      // ClassCastException if the root is not a CardView.
      return new NoLoadingPopupBinding((CardView) rootView, loadingMessageTextView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
