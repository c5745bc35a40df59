/*
 * Casts an object to Geocoder.GeocodeListener, throwing ClassCastException for any other type;
 * null passes through.
 */
package uk.co.zennevan.ziffit.util.manager;

import android.location.Geocoder;

public abstract class GeocodeListenerCasts {

    public static Geocoder.GeocodeListener asGeocodeListener(Object object) {
        return (Geocoder.GeocodeListener) object;
    }
}
