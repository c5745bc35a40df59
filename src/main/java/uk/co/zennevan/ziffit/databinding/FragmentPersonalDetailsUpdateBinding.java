/*
 * Binds the personal-details update screen: an app bar, three FieldText inputs, an update button,
 * a scroll view and a toolbar. inflate creates the tree from
 * R.layout.fragment_personal_details_update, and bind looks up each view by id before the private
 * constructor stores them. The first lookup that returns null stops the sequence and raises a
 * NullPointerException carrying that view's resource name.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.field.FieldText;

/**
 * Every public field is final and non-null, so callers can use them without checks for the life of
 * the binding.
 */
public final class FragmentPersonalDetailsUpdateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonUpdateDetails;

  /**
   * The lookup result is assigned to a FieldText variable, so bind requires the view with this id
   * to be that type.
   */
  @NonNull
  public final FieldText fieldEmail;

  @NonNull
  public final FieldText fieldFirstName;

  @NonNull
  public final FieldText fieldLastName;

  @NonNull
  public final ScrollView scrollViewPersonalDetails;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentPersonalDetailsUpdateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonUpdateDetails,
      @NonNull FieldText fieldEmail, @NonNull FieldText fieldFirstName,
      @NonNull FieldText fieldLastName, @NonNull ScrollView scrollViewPersonalDetails,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonUpdateDetails = buttonUpdateDetails;
    this.fieldEmail = fieldEmail;
    this.fieldFirstName = fieldFirstName;
    this.fieldLastName = fieldLastName;
    this.scrollViewPersonalDetails = scrollViewPersonalDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDetailsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root keeps default layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDetailsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params here. Attaching is left to the next step,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_personal_details_update, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a parent must be given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDetailsUpdateBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_update_details;
      MaterialButton buttonUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateDetails == null) {
        break missingId;
      }

      id = R.id.field_email;
      // If the view under field_email exists but is not a FieldText, the implicit cast on this
      // assignment throws a ClassCastException instead of reaching the missing-view path.
      FieldText fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.field_first_name;
      FieldText fieldFirstName = ViewBindings.findChildViewById(rootView, id);
      if (fieldFirstName == null) {
        break missingId;
      }

      id = R.id.field_last_name;
      FieldText fieldLastName = ViewBindings.findChildViewById(rootView, id);
      if (fieldLastName == null) {
        break missingId;
      }

      id = R.id.scroll_view_personal_details;
      ScrollView scrollViewPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPersonalDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root itself must also be a
      // CoordinatorLayout for the cast.
      return new FragmentPersonalDetailsUpdateBinding((CoordinatorLayout) rootView, appBar,
          buttonUpdateDetails, fieldEmail, fieldFirstName, fieldLastName, scrollViewPersonalDetails,
          toolbar);
    }
    // The message names the id from the check that broke out. For example, it names
    // field_first_name when that field alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
