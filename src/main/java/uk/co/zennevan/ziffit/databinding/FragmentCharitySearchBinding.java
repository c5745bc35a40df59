/*
 * Gives typed access to the fragment_charity_search layout: an app bar, a RecyclerView, a
 * TextInputLayout, a toolbar and a plain View. inflate produces the view tree and bind resolves
 * the five ids one after another. A binding is created only if every id resolves. Otherwise the
 * first missing id is reported in a NullPointerException, and getRoot returns the
 * CoordinatorLayout that bind checked.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import uk.co.zennevan.ziffit.R;

public final class FragmentCharitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final TextInputLayout textInputLayoutSearch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so any view class under view_surface satisfies the lookup.
   */
  @NonNull
  public final View viewSurface;

  private FragmentCharitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerItems,
      @NonNull TextInputLayout textInputLayoutSearch, @NonNull MaterialToolbar toolbar,
      @NonNull View viewSurface) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerItems = recyclerItems;
    this.textInputLayoutSearch = textInputLayoutSearch;
    this.toolbar = toolbar;
    this.viewSurface = viewSurface;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root, which bind needs. Attaching
    // is then done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_charity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharitySearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.text_input_layout_search;
      // The lookup's result type follows the variable it is assigned to. A view of another class
      // under this id therefore fails with ClassCastException here, not with the missing-view
      // error.
      TextInputLayout textInputLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_surface;
      View viewSurface = ViewBindings.findChildViewById(rootView, id);
      if (viewSurface == null) {
        break missingId;
      }

      // Reached after all five lookups succeed; the root is cast to CoordinatorLayout and throws
      // ClassCastException if it is another type.
      return new FragmentCharitySearchBinding((CoordinatorLayout) rootView, appBar, recyclerItems,
          textInputLayoutSearch, toolbar, viewSurface);
    }
    // For example, with app_bar and recycler_items present but text_input_layout_search absent, id
    // is R.id.text_input_layout_search and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
