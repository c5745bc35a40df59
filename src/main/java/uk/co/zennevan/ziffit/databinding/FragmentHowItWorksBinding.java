/*
 * Holds typed references to the root scroll view of the how-it-works layout and to its four step
 * cards, each card wrapped in an ItemHowItWorksCardBinding. Callers get an instance from inflate,
 * which creates the view tree and then delegates to bind, or by calling bind on a tree they
 * already have. bind resolves every required view before the private constructor runs, so an
 * instance never holds a null reference. When a card is absent, bind throws a NullPointerException
 * naming that card's resource instead of building an instance.
 */
package uk.co.zennevan.ziffit.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import uk.co.zennevan.ziffit.R;

/**
 * @see R.layout#fragment_how_it_works
 */
public final class FragmentHowItWorksBinding implements ViewBinding {

    /**
     * The same object bind received, cast to NestedScrollView; getRoot hands it out so callers can
     * attach the whole tree.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * @see R.id#card_step_pack
     */
    @NonNull
    public final ItemHowItWorksCardBinding cardStepPack;

    /**
     * @see R.id#card_step_paid
     */
    @NonNull
    public final ItemHowItWorksCardBinding cardStepPaid;

    /**
     * @see R.id#card_step_scan
     */
    @NonNull
    public final ItemHowItWorksCardBinding cardStepScan;

    /**
     * @see R.id#card_step_send
     */
    @NonNull
    public final ItemHowItWorksCardBinding cardStepSend;

    private FragmentHowItWorksBinding(@NonNull NestedScrollView rootView,
                                      @NonNull ItemHowItWorksCardBinding cardStepPack, @NonNull ItemHowItWorksCardBinding cardStepPaid,
                                      @NonNull ItemHowItWorksCardBinding cardStepScan, @NonNull ItemHowItWorksCardBinding cardStepSend) {
        this.rootView = rootView;
        this.cardStepPack = cardStepPack;
        this.cardStepPaid = cardStepPaid;
        this.cardStepScan = cardStepScan;
        this.cardStepSend = cardStepSend;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHowItWorksBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a non-null parent still lets it build layout
        // params that fit that parent.
        View root = inflater.inflate(R.layout.fragment_how_it_works, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHowItWorksBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are checked in the order pack, paid, scan, send, and the block is left on the first
        // lookup that returns null, so later ids are not examined.
        missingId:
        {
            id = R.id.card_step_pack;
            View cardStepPack = ViewBindings.findChildViewById(rootView, id);
            if (cardStepPack == null) {
                break missingId;
            }
            // The card's own bind runs before the next lookup, so any error it throws surfaces
            // ahead of a missing later card.
            ItemHowItWorksCardBinding binding_cardStepPack = ItemHowItWorksCardBinding.bind(cardStepPack);

            id = R.id.card_step_paid;
            View cardStepPaid = ViewBindings.findChildViewById(rootView, id);
            if (cardStepPaid == null) {
                break missingId;
            }
            ItemHowItWorksCardBinding binding_cardStepPaid = ItemHowItWorksCardBinding.bind(cardStepPaid);

            id = R.id.card_step_scan;
            View cardStepScan = ViewBindings.findChildViewById(rootView, id);
            if (cardStepScan == null) {
                break missingId;
            }
            ItemHowItWorksCardBinding binding_cardStepScan = ItemHowItWorksCardBinding.bind(cardStepScan);

            id = R.id.card_step_send;
            View cardStepSend = ViewBindings.findChildViewById(rootView, id);
            if (cardStepSend == null) {
                break missingId;
            }
            ItemHowItWorksCardBinding binding_cardStepSend = ItemHowItWorksCardBinding.bind(cardStepSend);

            // Throws ClassCastException if the given root is not a NestedScrollView, even when all
            // four cards were found.
            return new FragmentHowItWorksBinding((NestedScrollView) rootView,
                    binding_cardStepPack, binding_cardStepPaid, binding_cardStepScan,
                    binding_cardStepSend);
        }
        // Example: with pack and paid present but scan absent, id still holds R.id.card_step_scan,
        // and getResourceName yields a name of the form package:id/card_step_scan for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
