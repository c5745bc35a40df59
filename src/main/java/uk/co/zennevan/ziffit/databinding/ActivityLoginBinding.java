/*
 * Binds the activity_login layout. compose_container and fragment_nav_host are looked up under the
 * root and kept as final typed fields, with the root cast to ConstraintLayout. inflate builds the
 * view tree and delegates to bind, so both entry points go through the same checks. Lookups run in
 * field order and stop at the first ID that is not found, and that ID is reported through a
 * NullPointerException.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import uk.co.zennevan.ziffit.AppResources;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final FragmentContainerView fragmentNavHost;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeContainer, @NonNull FragmentContainerView fragmentNavHost) {
    this.rootView = rootView;
    this.composeContainer = composeContainer;
    this.fragmentNavHost = fragmentNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with default layout params, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = AppResources.id.compose_container;
      // A view with this ID but of a different class fails the cast with ClassCastException
      // instead of taking the missing-view path.
      ComposeView composeContainer = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      id = AppResources.id.fragment_nav_host;
      FragmentContainerView fragmentNavHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavHost == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new ActivityLoginBinding((ConstraintLayout) rootView, composeContainer,
          fragmentNavHost);
    }
    // Example: if compose_container is absent, id still holds its value and the message ends with
    // "id/compose_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
