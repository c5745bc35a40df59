/*
 * Wraps the activity_charity_search layout in a ViewBinding that exposes only its root, which must
 * be a ConstraintLayout. Both inflate overloads end in bind, which can also be called on a view
 * inflated elsewhere.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.R;

public final class ActivityCharitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCharitySearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_charity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharitySearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new ActivityCharitySearchBinding((ConstraintLayout) rootView);
  }
}
