/*
 * Collects typed references to the root coordinator layout and the twenty-one child views of the
 * locker detail layout, grouped as bars, dividers, images and texts. inflate builds the view tree
 * from R.layout.fragment_in_post_locker_detail and hands it to bind. bind looks up every id and
 * calls the private constructor only after all of them resolve. An instance therefore either holds
 * all twenty-one views or is never created, and the first absent id is reported through a
 * NullPointerException carrying its resource name.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zennevan.ziffit.R;

/**
 * @see R.layout#fragment_in_post_locker_detail
 */
public final class FragmentInPostLockerDetailBinding implements ViewBinding {

    /**
     * The object given to bind, cast to CoordinatorLayout; getRoot returns it and no other field
     * refers to it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * @see R.id#app_bar
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * @see R.id#divider_1
     */
    @NonNull
    public final View divider1;

    /**
     * @see R.id#divider_2
     */
    @NonNull
    public final View divider2;

    /**
     * @see R.id#divider_3
     */
    @NonNull
    public final View divider3;

    /**
     * @see R.id#divider_4
     */
    @NonNull
    public final View divider4;

    /**
     * @see R.id#divider_5
     */
    @NonNull
    public final View divider5;

    /**
     * @see R.id#image_in_post_logo
     */
    @NonNull
    public final ImageView imageInPostLogo;

    /**
     * @see R.id#image_in_post_qr_code
     */
    @NonNull
    public final ImageView imageInPostQrCode;

    /**
     * @see R.id#image_in_post_step_1
     */
    @NonNull
    public final ImageView imageInPostStep1;

    /**
     * @see R.id#image_in_post_step_2
     */
    @NonNull
    public final ImageView imageInPostStep2;

    /**
     * @see R.id#image_in_post_step_3
     */
    @NonNull
    public final ImageView imageInPostStep3;

    /**
     * @see R.id#image_in_post_step_4
     */
    @NonNull
    public final ImageView imageInPostStep4;

    /**
     * @see R.id#image_in_post_step_5
     */
    @NonNull
    public final ImageView imageInPostStep5;

    /**
     * @see R.id#text_in_post_pin
     */
    @NonNull
    public final TextView textInPostPin;

    /**
     * @see R.id#text_in_post_step_1
     */
    @NonNull
    public final TextView textInPostStep1;

    /**
     * @see R.id#text_in_post_step_2
     */
    @NonNull
    public final TextView textInPostStep2;

    /**
     * @see R.id#text_in_post_step_3
     */
    @NonNull
    public final TextView textInPostStep3;

    /**
     * @see R.id#text_in_post_step_4
     */
    @NonNull
    public final TextView textInPostStep4;

    /**
     * @see R.id#text_in_post_step_5
     */
    @NonNull
    public final TextView textInPostStep5;

    /**
     * @see R.id#toolbar
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * @see R.id#view_inpost_banner
     */
    @NonNull
    public final View viewInpostBanner;

    /**
     * Parameters that share a type, such as the six plain Views or the six TextViews, are matched
     * only by position, so bind must pass its locals in exactly this order or views end up behind
     * the wrong fields without any compile error.
     */
    private FragmentInPostLockerDetailBinding(@NonNull CoordinatorLayout rootView,
                                              @NonNull AppBarLayout appBar, @NonNull View divider1, @NonNull View divider2,
                                              @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
                                              @NonNull ImageView imageInPostLogo, @NonNull ImageView imageInPostQrCode,
                                              @NonNull ImageView imageInPostStep1, @NonNull ImageView imageInPostStep2,
                                              @NonNull ImageView imageInPostStep3, @NonNull ImageView imageInPostStep4,
                                              @NonNull ImageView imageInPostStep5, @NonNull TextView textInPostPin,
                                              @NonNull TextView textInPostStep1, @NonNull TextView textInPostStep2,
                                              @NonNull TextView textInPostStep3, @NonNull TextView textInPostStep4,
                                              @NonNull TextView textInPostStep5, @NonNull MaterialToolbar toolbar,
                                              @NonNull View viewInpostBanner) {
        // Stores the references as given; nothing is checked here because bind has already ensured
        // none is null.
        this.rootView = rootView;
        this.appBar = appBar;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.imageInPostLogo = imageInPostLogo;
        this.imageInPostQrCode = imageInPostQrCode;
        this.imageInPostStep1 = imageInPostStep1;
        this.imageInPostStep2 = imageInPostStep2;
        this.imageInPostStep3 = imageInPostStep3;
        this.imageInPostStep4 = imageInPostStep4;
        this.imageInPostStep5 = imageInPostStep5;
        this.textInPostPin = textInPostPin;
        this.textInPostStep1 = textInPostStep1;
        this.textInPostStep2 = textInPostStep2;
        this.textInPostStep3 = textInPostStep3;
        this.textInPostStep4 = textInPostStep4;
        this.textInPostStep5 = textInPostStep5;
        this.toolbar = toolbar;
        this.viewInpostBanner = viewInpostBanner;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInPostLockerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInPostLockerDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                            ViewGroup parent, boolean attachToParent) {
        // Attaching is always left to the step below; passing a parent still lets the inflater
        // create layout params that suit that parent.
        View root = inflater.inflate(R.layout.fragment_in_post_locker_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; with a null parent this line
            // throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view is reported only once the root is already
        // inside the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentInPostLockerDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups follow the alphabetical order of the field names, from app_bar to
        // view_inpost_banner, and stop at the first null; each assignment to id comes before its
        // lookup, so the exit from the label always sees the id that failed.
        missingId:
        {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The five dividers and the banner are held as plain View, so a view of any class with
            // these ids is accepted.
            id = R.id.divider_1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider_3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider_4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider_5;
            View divider5 = ViewBindings.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            // findChildViewById returns its result typed by the receiving local, so a view of
            // another class under an ImageView id raises ClassCastException here instead of the
            // missing-view exception.
            id = R.id.image_in_post_logo;
            ImageView imageInPostLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostLogo == null) {
                break missingId;
            }

            id = R.id.image_in_post_qr_code;
            ImageView imageInPostQrCode = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostQrCode == null) {
                break missingId;
            }

            id = R.id.image_in_post_step_1;
            ImageView imageInPostStep1 = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostStep1 == null) {
                break missingId;
            }

            id = R.id.image_in_post_step_2;
            ImageView imageInPostStep2 = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostStep2 == null) {
                break missingId;
            }

            id = R.id.image_in_post_step_3;
            ImageView imageInPostStep3 = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostStep3 == null) {
                break missingId;
            }

            id = R.id.image_in_post_step_4;
            ImageView imageInPostStep4 = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostStep4 == null) {
                break missingId;
            }

            id = R.id.image_in_post_step_5;
            ImageView imageInPostStep5 = ViewBindings.findChildViewById(rootView, id);
            if (imageInPostStep5 == null) {
                break missingId;
            }

            // The PIN text is reached only after all seven images resolve; if both
            // image_in_post_step_5 and text_in_post_pin are absent, only image_in_post_step_5 is
            // named in the exception.
            id = R.id.text_in_post_pin;
            TextView textInPostPin = ViewBindings.findChildViewById(rootView, id);
            if (textInPostPin == null) {
                break missingId;
            }

            id = R.id.text_in_post_step_1;
            TextView textInPostStep1 = ViewBindings.findChildViewById(rootView, id);
            if (textInPostStep1 == null) {
                break missingId;
            }

            id = R.id.text_in_post_step_2;
            TextView textInPostStep2 = ViewBindings.findChildViewById(rootView, id);
            if (textInPostStep2 == null) {
                break missingId;
            }

            id = R.id.text_in_post_step_3;
            TextView textInPostStep3 = ViewBindings.findChildViewById(rootView, id);
            if (textInPostStep3 == null) {
                break missingId;
            }

            id = R.id.text_in_post_step_4;
            TextView textInPostStep4 = ViewBindings.findChildViewById(rootView, id);
            if (textInPostStep4 == null) {
                break missingId;
            }

            id = R.id.text_in_post_step_5;
            TextView textInPostStep5 = ViewBindings.findChildViewById(rootView, id);
            if (textInPostStep5 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // view_inpost_banner is the last lookup, so reaching the constructor call below means
            // all twenty-one ids resolved.
            id = R.id.view_inpost_banner;
            View viewInpostBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewInpostBanner == null) {
                break missingId;
            }

            // Casts the root to CoordinatorLayout only after every child is found, so a root of
            // another class passes all lookups and then throws ClassCastException here.
            return new FragmentInPostLockerDetailBinding((CoordinatorLayout) rootView, appBar, divider1,
                    divider2, divider3, divider4, divider5, imageInPostLogo, imageInPostQrCode,
                    imageInPostStep1, imageInPostStep2, imageInPostStep3, imageInPostStep4,
                    imageInPostStep5, textInPostPin, textInPostStep1, textInPostStep2,
                    textInPostStep3, textInPostStep4, textInPostStep5, toolbar, viewInpostBanner);
        }
        // Example: if every view up to text_in_post_step_2 exists but text_in_post_step_3 and
        // text_in_post_step_5 are both absent, id still holds R.id.text_in_post_step_3, and
        // getResourceName turns it into a name of the form package:id/text_in_post_step_3.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate never receive a
        // half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
