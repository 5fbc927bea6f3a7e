/*
 * Binds the fragment_favour layout: inflate builds the view tree, optionally adds it to a parent,
 * then bind looks up five child views by id and wraps them with the root in a holder whose fields
 * are final. Lookups run in a fixed order and stop at the first absent id, which is named in the
 * thrown exception. The FrameLayout root is stored twice, as rootView and as favouriteLayout.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draranix.softexs.R;

public final class FragmentFavourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyFavLayout;

  @NonNull
  public final TextView favorites;

  @NonNull
  public final RecyclerView favourRecView;

  /**
   * The same object as rootView: bind passes the root for this field instead of searching for it.
   */
  @NonNull
  public final FrameLayout favouriteLayout;

  @NonNull
  public final TextView noFavoriteTitle;

  @NonNull
  public final TextView noFavouriteDesc;

  private FragmentFavourBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyFavLayout, @NonNull TextView favorites,
      @NonNull RecyclerView favourRecView, @NonNull FrameLayout favouriteLayout,
      @NonNull TextView noFavoriteTitle, @NonNull TextView noFavouriteDesc) {
    this.rootView = rootView;
    this.emptyFavLayout = emptyFavLayout;
    this.favorites = favorites;
    this.favourRecView = favourRecView;
    this.favouriteLayout = favouriteLayout;
    this.noFavoriteTitle = noFavoriteTitle;
    this.noFavouriteDesc = noFavouriteDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavourBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it build the root's layout params; attaching,
    // when requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavourBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.emptyFavLayout;
      LinearLayout emptyFavLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavLayout == null) {
        break missingId;
      }

      id = R.id.favorites;
      TextView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favourRecView;
      RecyclerView favourRecView = ViewBindings.findChildViewById(rootView, id);
      if (favourRecView == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and a root that is not a FrameLayout
      // throws ClassCastException at this cast.
      FrameLayout favouriteLayout = (FrameLayout) rootView;

      id = R.id.no_favorite_title;
      TextView noFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noFavoriteTitle == null) {
        break missingId;
      }

      id = R.id.no_favourite_desc;
      TextView noFavouriteDesc = ViewBindings.findChildViewById(rootView, id);
      if (noFavouriteDesc == null) {
        break missingId;
      }

      return new FragmentFavourBinding((FrameLayout) rootView, emptyFavLayout, favorites,
          favourRecView, favouriteLayout, noFavoriteTitle, noFavouriteDesc);
    }
    // getResourceName turns the numeric id into its full resource name, so an absent favorites
    // view is reported by that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
