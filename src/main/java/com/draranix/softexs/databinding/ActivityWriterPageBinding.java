/*
 * Gives typed access to the views of the activity_writer_page layout, whose root must be a
 * CoordinatorLayout. inflate builds the tree and passes it to bind, which looks up each required
 * child ID in turn. bind throws naming the first ID that is absent and otherwise builds a binding
 * whose final fields all point into that one tree.
 */
package com.draranix.softexs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draranix.softexs.R;
import com.draranix.softexs.custom.CheckableRelativeLayout;

public final class ActivityWriterPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is cast in bind's return statement, after every lookup, so a
   * root that is not a CoordinatorLayout fails with a ClassCastException only once all required
   * children have been found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The lookup in bind assigns to this app's CheckableRelativeLayout type, so the all_posts view
   * in the layout must be of that class or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final CheckableRelativeLayout allPosts;

  @NonNull
  public final TextView allPostsText;

  @NonNull
  public final FloatingActionButton createPost;

  @NonNull
  public final LinearLayout emptyNotesLayout;

  @NonNull
  public final CheckableRelativeLayout errorPosts;

  @NonNull
  public final TextView errorPostsText;

  @NonNull
  public final ImageView exitMyPosts;

  @NonNull
  public final NestedScrollView mangePostScroll;

  @NonNull
  public final RecyclerView myPostsRecyclerView;

  @NonNull
  public final TextView noNotesDesc;

  @NonNull
  public final TextView noPosts;

  @NonNull
  public final TextView writerPageTtl;

  /**
   * Private and called only from bind; allPosts and errorPosts, and the several TextViews, share
   * types, so arguments passed in the wrong order would still compile and bind the wrong views.
   */
  private ActivityWriterPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckableRelativeLayout allPosts, @NonNull TextView allPostsText,
      @NonNull FloatingActionButton createPost, @NonNull LinearLayout emptyNotesLayout,
      @NonNull CheckableRelativeLayout errorPosts, @NonNull TextView errorPostsText,
      @NonNull ImageView exitMyPosts, @NonNull NestedScrollView mangePostScroll,
      @NonNull RecyclerView myPostsRecyclerView, @NonNull TextView noNotesDesc,
      @NonNull TextView noPosts, @NonNull TextView writerPageTtl) {
    this.rootView = rootView;
    this.allPosts = allPosts;
    this.allPostsText = allPostsText;
    this.createPost = createPost;
    this.emptyNotesLayout = emptyNotesLayout;
    this.errorPosts = errorPosts;
    this.errorPostsText = errorPostsText;
    this.exitMyPosts = exitMyPosts;
    this.mangePostScroll = mangePostScroll;
    this.myPostsRecyclerView = myPostsRecyclerView;
    this.noNotesDesc = noNotesDesc;
    this.noPosts = noPosts;
    this.writerPageTtl = writerPageTtl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriterPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root element's layout_ attributes are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root rather than the
    // parent; if attachToParent is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_writer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriterPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id is updated before each one so the code after this
    // block knows which ID failed. For example, if all_posts and all_postsText are found but
    // createPost is not, it reports createPost.
    missingId: {
      id = R.id.all_posts;
      CheckableRelativeLayout allPosts = ViewBindings.findChildViewById(rootView, id);
      if (allPosts == null) {
        break missingId;
      }

      id = R.id.all_postsText;
      TextView allPostsText = ViewBindings.findChildViewById(rootView, id);
      if (allPostsText == null) {
        break missingId;
      }

      id = R.id.createPost;
      FloatingActionButton createPost = ViewBindings.findChildViewById(rootView, id);
      if (createPost == null) {
        break missingId;
      }

      id = R.id.emptyNotesLayout;
      LinearLayout emptyNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotesLayout == null) {
        break missingId;
      }

      id = R.id.error_posts;
      CheckableRelativeLayout errorPosts = ViewBindings.findChildViewById(rootView, id);
      if (errorPosts == null) {
        break missingId;
      }

      id = R.id.error_postsText;
      TextView errorPostsText = ViewBindings.findChildViewById(rootView, id);
      if (errorPostsText == null) {
        break missingId;
      }

      id = R.id.exitMyPosts;
      ImageView exitMyPosts = ViewBindings.findChildViewById(rootView, id);
      if (exitMyPosts == null) {
        break missingId;
      }

      id = R.id.mangePostScroll;
      NestedScrollView mangePostScroll = ViewBindings.findChildViewById(rootView, id);
      if (mangePostScroll == null) {
        break missingId;
      }

      id = R.id.myPostsRecyclerView;
      RecyclerView myPostsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myPostsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_notes_desc;
      TextView noNotesDesc = ViewBindings.findChildViewById(rootView, id);
      if (noNotesDesc == null) {
        break missingId;
      }

      id = R.id.no_posts;
      TextView noPosts = ViewBindings.findChildViewById(rootView, id);
      if (noPosts == null) {
        break missingId;
      }

      id = R.id.writerPageTtl;
      TextView writerPageTtl = ViewBindings.findChildViewById(rootView, id);
      if (writerPageTtl == null) {
        break missingId;
      }

      return new ActivityWriterPageBinding((CoordinatorLayout) rootView, allPosts, allPostsText,
          createPost, emptyNotesLayout, errorPosts, errorPostsText, exitMyPosts, mangePostScroll,
          myPostsRecyclerView, noNotesDesc, noPosts, writerPageTtl);
    }
    // Converts the failing numeric ID into its resource name for the message; only that one ID is
    // reported, even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
