/*
 * Binds the activity_address layout to typed fields. Either inflate overload builds the view tree
 * and passes its root to bind. bind casts the root to ConstraintLayout and finds the
 * fragment_nav_host child by ID, so callers keep direct references instead of repeating lookups.
 * If a required child is missing, bind throws rather than return a partial binding.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import uk.co.zennevan.ziffit.AppResources;

public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintAddress;

  @NonNull
  public final FragmentContainerView fragmentNavHost;

  private ActivityAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintAddress, @NonNull FragmentContainerView fragmentNavHost) {
    this.rootView = rootView;
    this.constraintAddress = constraintAddress;
    this.fragmentNavHost = fragmentNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent without adding it; the root is added below only when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // The root itself serves as constraintAddress, so that field and getRoot return the same
    // object; a root of another type fails this cast with ClassCastException.
    ConstraintLayout constraintAddress = (ConstraintLayout) rootView;

    int id;
    // id keeps the last ID tried, so after a break it names the view that was not found.
    missingId: {
      id = AppResources.id.fragment_nav_host;
      FragmentContainerView fragmentNavHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavHost == null) {
        break missingId;
      }

      return new ActivityAddressBinding((ConstraintLayout) rootView, constraintAddress,
          fragmentNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing ID, in the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
