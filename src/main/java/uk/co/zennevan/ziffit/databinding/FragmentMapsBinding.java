/*
 * Resolves the map screen's layout into typed references to its bars, buttons, location panel,
 * search field, map, progress bar and texts. inflate creates the tree from R.layout.fragment_maps
 * and passes it to bind. bind looks up each child id in turn and builds the instance only when
 * every one of them has been found. The root CoordinatorLayout is exposed twice, through getRoot
 * and through the coordinator field, and both refer to the same object. A missing child makes bind
 * throw a NullPointerException naming that child's resource.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import uk.co.zennevan.ziffit.R;
import uk.co.zennevan.ziffit.field.FieldAutoComplete;

/**
 * @see R.layout#fragment_maps
 */
public final class FragmentMapsBinding implements ViewBinding {

    /**
     * The same instance as coordinator; getRoot returns this one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * @see R.id#app_bar
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * @see R.id#button_search_here
     */
    @NonNull
    public final MaterialButton buttonSearchHere;

    /**
     * @see R.id#button_use_my_location
     */
    @NonNull
    public final MaterialButton buttonUseMyLocation;

    /**
     * @see R.id#constraint_location
     */
    @NonNull
    public final ConstraintLayout constraintLocation;

    /**
     * The root view itself.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * @see R.id#field_search
     */
    @NonNull
    public final FieldAutoComplete fieldSearch;

    /**
     * @see R.id#map_view
     */
    @NonNull
    public final MapView mapView;

    /**
     * @see R.id#progress_use_my_location
     */
    @NonNull
    public final ProgressBar progressUseMyLocation;

    /**
     * @see R.id#text_address
     */
    @NonNull
    public final TextView textAddress;

    /**
     * @see R.id#text_info
     */
    @NonNull
    public final TextView textInfo;

    /**
     * @see R.id#text_name
     */
    @NonNull
    public final TextView textName;

    /**
     * @see R.id#toolbar
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * coordinator and rootView receive the same object from bind; the two MaterialButtons and the
     * three TextViews are matched only by position, so swapping arguments would compile and put
     * views behind the wrong fields.
     */
    private FragmentMapsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                @NonNull MaterialButton buttonSearchHere,
                                @NonNull MaterialButton buttonUseMyLocation,
                                @NonNull ConstraintLayout constraintLocation,
                                @NonNull CoordinatorLayout coordinator,
                                @NonNull FieldAutoComplete fieldSearch, @NonNull MapView mapView,
                                @NonNull ProgressBar progressUseMyLocation,
                                @NonNull TextView textAddress, @NonNull TextView textInfo,
                                @NonNull TextView textName, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonSearchHere = buttonSearchHere;
        this.buttonUseMyLocation = buttonUseMyLocation;
        this.constraintLocation = constraintLocation;
        this.coordinator = coordinator;
        this.fieldSearch = fieldSearch;
        this.mapView = mapView;
        this.progressUseMyLocation = progressUseMyLocation;
        this.textAddress = textAddress;
        this.textInfo = textInfo;
        this.textName = textName;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and the root is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater never attaches the root itself; a supplied parent only shapes the root's
        // layout params here.
        View root = inflater.inflate(R.layout.fragment_maps, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise addView is called on null and
            // a NullPointerException follows.
            parent.addView(root);
        }
        // Called after any attach, so if bind throws, the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMapsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The checks run in field-name order and leave the block at the first child id whose
        // lookup returns null; later ids are not looked up.
        missingId:
        {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button_search_here;
            MaterialButton buttonSearchHere = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchHere == null) {
                break missingId;
            }

            id = R.id.button_use_my_location;
            MaterialButton buttonUseMyLocation = ViewBindings.findChildViewById(rootView, id);
            if (buttonUseMyLocation == null) {
                break missingId;
            }

            id = R.id.constraint_location;
            ConstraintLayout constraintLocation = ViewBindings.findChildViewById(rootView, id);
            if (constraintLocation == null) {
                break missingId;
            }

            // coordinator needs no lookup because it is the root view itself; this cast throws
            // ClassCastException for a root of another class before field_search and the later ids
            // are checked.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.field_search;
            // FieldAutoComplete comes from the field package; the found view must be an instance
            // of it, because the generic lookup result is cast to the local's type on assignment.
            FieldAutoComplete fieldSearch = ViewBindings.findChildViewById(rootView, id);
            if (fieldSearch == null) {
                break missingId;
            }

            id = R.id.map_view;
            // The MapView is only located here; this binding forwards no lifecycle calls to it.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.progress_use_my_location;
            ProgressBar progressUseMyLocation = ViewBindings.findChildViewById(rootView, id);
            if (progressUseMyLocation == null) {
                break missingId;
            }

            id = R.id.text_address;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.text_info;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Passes rootView twice, once as the root and once through coordinator, so getRoot()
            // and coordinator are the same object for every instance.
            return new FragmentMapsBinding((CoordinatorLayout) rootView, appBar, buttonSearchHere,
                    buttonUseMyLocation, constraintLocation, coordinator, fieldSearch, mapView,
                    progressUseMyLocation, textAddress, textInfo, textName, toolbar);
        }
        // Example: if app_bar and button_search_here resolve but button_use_my_location does not,
        // id holds R.id.button_use_my_location, and the message ends with a name of the form
        // package:id/button_use_my_location.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
