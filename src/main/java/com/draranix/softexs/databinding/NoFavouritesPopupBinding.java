/*
 * Holds typed references to the views of the no_favourites_popup layout: a MaterialCardView root,
 * a MaterialButton, two TextViews and an ImageView. Both inflate overloads build the view tree and
 * pass it to bind, which finds each child by id and hands them to the private constructor. bind
 * can also be called on its own, on a tree already inflated from this layout. The fields are final
 * and set once, so a binding always refers to the one tree it was built from.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.draranix.softexs.R;

public final class NoFavouritesPopupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton favLogin;

  @NonNull
  public final TextView favPopClose;

  @NonNull
  public final TextView favPopText;

  @NonNull
  public final ImageView popfavIcon;

  private NoFavouritesPopupBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton favLogin, @NonNull TextView favPopClose,
      @NonNull TextView favPopText, @NonNull ImageView popfavIcon) {
    this.rootView = rootView;
    this.favLogin = favLogin;
    this.favPopClose = favPopClose;
    this.favPopText = favPopText;
    this.popfavIcon = popfavIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFavouritesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to derive layout parameters for the
    // root, and the caller must attach the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFavouritesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attachment is
    // handled separately below. A true attachToParent needs a non-null parent, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.no_favourites_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFavouritesPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in this order and stop at the first view that is not found. id still
    // holds that view's id, so with favLogin present and favPopClose absent the exception names
    // favPopClose.
    missingId: {
      id = R.id.favLogin;
      MaterialButton favLogin = ViewBindings.findChildViewById(rootView, id);
      if (favLogin == null) {
        break missingId;
      }

      id = R.id.favPopClose;
      TextView favPopClose = ViewBindings.findChildViewById(rootView, id);
      if (favPopClose == null) {
        break missingId;
      }

      id = R.id.favPopText;
      TextView favPopText = ViewBindings.findChildViewById(rootView, id);
      if (favPopText == null) {
        break missingId;
      }

      id = R.id.popfavIcon;
      ImageView popfavIcon = ViewBindings.findChildViewById(rootView, id);
      if (popfavIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new NoFavouritesPopupBinding((MaterialCardView) rootView, favLogin, favPopClose,
          favPopText, popfavIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
