/*
 * Gives typed access to the fragment_onboarding layout: two image views and two text views under a
 * ConstraintLayout root. inflate creates the tree and passes the root to bind. bind resolves the
 * four ids in order and either returns a binding with every field set or throws naming the first
 * id it could not find.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.zennevan.ziffit.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCircle;

  @NonNull
  public final ImageView imageStep;

  @NonNull
  public final TextView textDescriptionOnboarding;

  @NonNull
  public final TextView textTitle;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCircle, @NonNull ImageView imageStep,
      @NonNull TextView textDescriptionOnboarding, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCircle = imageCircle;
    this.imageStep = imageStep;
    this.textDescriptionOnboarding = textDescriptionOnboarding;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned because attachToRoot is false, and bind needs that root rather
    // than the parent. Attaching is then done manually, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // The search for each id runs below rootView, so ids on the root itself are not matched.
      id = R.id.image_circle;
      ImageView imageCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle == null) {
        break missingId;
      }

      id = R.id.image_step;
      ImageView imageStep = ViewBindings.findChildViewById(rootView, id);
      if (imageStep == null) {
        break missingId;
      }

      id = R.id.text_description_onboarding;
      TextView textDescriptionOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionOnboarding == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, imageCircle, imageStep,
          textDescriptionOnboarding, textTitle);
    }
    // For example, if image_circle and image_step are found but text_description_onboarding is
    // not, id holds that id here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
