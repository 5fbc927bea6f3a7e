/*
 * Binds the fragment_search layout: inflate builds the tree and optionally attaches it, then bind
 * finds four child views by id and wraps them with the FrameLayout root. The root fills two
 * fields, rootView and searchLayout, and the first id not found is reported by name in a
 * NullPointerException.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draranix.softexs.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView searchBackground;

  @NonNull
  public final TextView searchDesc;

  @NonNull
  public final RecyclerView searchFilterList;

  @NonNull
  public final FrameLayout searchLayout;

  /**
   * This is the platform android.widget.SearchView, not the AndroidX one, so the view with id
   * searchView must be of that class.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView search,
      @NonNull ImageView searchBackground, @NonNull TextView searchDesc,
      @NonNull RecyclerView searchFilterList, @NonNull FrameLayout searchLayout,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.search = search;
    this.searchBackground = searchBackground;
    this.searchDesc = searchDesc;
    this.searchFilterList = searchFilterList;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root parent-derived layout params; the
    // explicit addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_background;
      ImageView searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.search_desc;
      TextView searchDesc = ViewBindings.findChildViewById(rootView, id);
      if (searchDesc == null) {
        break missingId;
      }

      id = R.id.searchFilterList;
      RecyclerView searchFilterList = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterList == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, cast to FrameLayout, so a root of another
      // class throws ClassCastException here before searchView is searched.
      FrameLayout searchLayout = (FrameLayout) rootView;

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FrameLayout) rootView, search, searchBackground,
          searchDesc, searchFilterList, searchLayout, searchView);
    }
    // id names the last lookup tried; for example, an absent search_desc is reported and
    // searchFilterList and searchView are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
