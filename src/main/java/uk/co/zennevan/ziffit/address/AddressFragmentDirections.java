/*
 * Describes the navigation action from the address screen to the manual address screen, whose id
 * is AppResources.id.action_address_to_address_manual. The static factory returns an action with
 * no arguments set. The optional setters fill a private map. getArguments turns that map into a
 * Bundle, writing a null address and the AppResources.string.action_done title when those entries
 * were never set. equals, hashCode and toString cover both arguments and the action id.
 */
package uk.co.zennevan.ziffit.address;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.data.user.model.Address;

public class AddressFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factory.
   */
  private AddressFragmentDirections() {
  }

  @NonNull
  public static ActionAddressToAddressManual actionAddressToAddressManual() {
    return new ActionAddressToAddressManual();
  }

  @SuppressWarnings("unchecked")
  public static class ActionAddressToAddressManual implements NavDirections {
    /**
     * Arguments set so far, keyed by name; an unset key means the default is used by getArguments.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAddressToAddressManual() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAddressToAddressManual setAddress(Address address) {
      // Accepts null; a stored null is still a present key for equals and getArguments.
      this.arguments.put("address", address);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAddressToAddressManual setAddressEntryButtonTitle(int addressEntryButtonTitle) {
      this.arguments.put("address_entry_button_title", addressEntryButtonTitle);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("address")) {
        Address address = (Address) arguments.get("address");
        // Chooses putParcelable when Address implements Parcelable or when the value is null. For
        // example, a null address always takes this branch, whatever Address implements. Otherwise
        // Serializable is tried, and if neither applies the method throws.
        if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
          __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
        } else if (Serializable.class.isAssignableFrom(Address.class)) {
          __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
        } else {
          throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Writes an explicit null so the bundle always contains the address key.
        __result.putSerializable("address", null);
      }
      if (arguments.containsKey("address_entry_button_title")) {
        int addressEntryButtonTitle = (int) arguments.get("address_entry_button_title");
        __result.putInt("address_entry_button_title", addressEntryButtonTitle);
      } else {
        // An unset title falls back to AppResources.string.action_done in the bundle.
        __result.putInt("address_entry_button_title", AppResources.string.action_done);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return AppResources.id.action_address_to_address_manual;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Address getAddress() {
      return (Address) arguments.get("address");
    }

    @SuppressWarnings("unchecked")
    public int getAddressEntryButtonTitle() {
      // Unboxes the stored value, so the title has to have been set with
      // setAddressEntryButtonTitle before this is called.
      return (int) arguments.get("address_entry_button_title");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddressToAddressManual that = (ActionAddressToAddressManual) object;
      if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
        return false;
      }
      if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
        return false;
      }
      if (arguments.containsKey("address_entry_button_title") != that.arguments.containsKey("address_entry_button_title")) {
        return false;
      }
      if (getAddressEntryButtonTitle() != that.getAddressEntryButtonTitle()) {
        return false;
      }
      // Also compares the action id, which is the same constant for every instance of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int _result = 1;
      // Combines the address hash (0 for null), the title and the action id, in that order, as
      // 31*(31*(31+a)+t)+id.
      _result = 31 * _result + (getAddress() != null ? getAddress().hashCode() : 0);
      _result = 31 * _result + getAddressEntryButtonTitle();
      _result = 31 * _result + getActionId();
      return _result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Gives text such as ActionAddressToAddressManual(actionId=N){address=null,
      // addressEntryButtonTitle=5}.
      StringBuilder b = new StringBuilder("ActionAddressToAddressManual(actionId=").append(getActionId()).append("){");
      b.append("address=").append(getAddress());
      b.append(", addressEntryButtonTitle=").append(getAddressEntryButtonTitle());
      b.append("}");
      return b.toString();
    }
  }
}
