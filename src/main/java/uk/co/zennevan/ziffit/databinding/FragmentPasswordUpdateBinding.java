/*
 * Binds the password update layout to typed references: app bar, toolbar, update button, three
 * FieldText inputs for the current, new and confirmed password, and a scroll view. inflate builds
 * the tree from R.layout.fragment_password_update and passes it to bind. bind looks up every child
 * id and calls the private constructor only when none is missing. A missing child ends bind with a
 * NullPointerException naming its resource, so an instance never carries a null field.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.field.FieldText;

/**
 * @see R.layout#fragment_password_update
 */
public final class FragmentPasswordUpdateBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to CoordinatorLayout and returned by getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * @see R.id#app_bar
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * @see R.id#button_update_details
     */
    @NonNull
    public final MaterialButton buttonUpdateDetails;

    /**
     * @see R.id#field_current_password
     */
    @NonNull
    public final FieldText fieldCurrentPassword;

    /**
     * @see R.id#field_new_password
     */
    @NonNull
    public final FieldText fieldNewPassword;

    /**
     * @see R.id#field_password_confirm
     */
    @NonNull
    public final FieldText fieldPasswordConfirm;

    /**
     * @see R.id#scroll_view_personal_details
     */
    @NonNull
    public final ScrollView scrollViewPersonalDetails;

    /**
     * @see R.id#toolbar
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The three FieldText parameters are told apart only by position; bind passes current, then
     * new, then confirm, and swapping two of them would compile but attach the wrong field.
     */
    private FragmentPasswordUpdateBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull AppBarLayout appBar,
                                          @NonNull MaterialButton buttonUpdateDetails,
                                          @NonNull FieldText fieldCurrentPassword,
                                          @NonNull FieldText fieldNewPassword,
                                          @NonNull FieldText fieldPasswordConfirm,
                                          @NonNull ScrollView scrollViewPersonalDetails,
                                          @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonUpdateDetails = buttonUpdateDetails;
        this.fieldCurrentPassword = fieldCurrentPassword;
        this.fieldNewPassword = fieldNewPassword;
        this.fieldPasswordConfirm = fieldPasswordConfirm;
        this.scrollViewPersonalDetails = scrollViewPersonalDetails;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root has no container layout params until a caller adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPasswordUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the step below; a given parent is used here only to create fitting
        // layout params.
        View root = inflater.inflate(R.layout.fragment_password_update, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires parent to be non-null.
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view is reported with the root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentPasswordUpdateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run app_bar, button_update_details, the three password fields, the scroll view,
        // then toolbar, stopping at the first one that returns null.
        missingId:
        {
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

            // Each FieldText lookup is cast to FieldText on assignment, so a view of a different
            // class under one of these ids raises ClassCastException instead of the missing-view
            // exception.
            id = R.id.field_current_password;
            FieldText fieldCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (fieldCurrentPassword == null) {
                break missingId;
            }

            id = R.id.field_new_password;
            FieldText fieldNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (fieldNewPassword == null) {
                break missingId;
            }

            id = R.id.field_password_confirm;
            FieldText fieldPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fieldPasswordConfirm == null) {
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

            // The root cast happens last, after all seven children have been found.
            return new FragmentPasswordUpdateBinding((CoordinatorLayout) rootView, appBar,
                    buttonUpdateDetails, fieldCurrentPassword, fieldNewPassword,
                    fieldPasswordConfirm, scrollViewPersonalDetails, toolbar);
        }
        // Example: with app_bar, button_update_details and field_current_password present but
        // field_new_password missing, id holds R.id.field_new_password and the message ends in a
        // name of the form package:id/field_new_password, even if field_password_confirm is
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
