/*
 * Holds the two arguments of the manual address screen: a nullable Address and an int title,
 * address_entry_button_title. fromBundle and fromSavedStateHandle read each key, defaulting to a
 * null address and to AppResources.string.action_done. toBundle and toSavedStateHandle write both
 * keys back, choosing Parcelable or Serializable storage for the address by inspecting the Address
 * class. Values are kept boxed in a private map shared by the getters, equals, hashCode and
 * toString. Builder collects values in its own map, and build() copies that map into a new
 * instance. The no-argument Builder stores nothing, so the title must be set before it is read.
 */
package uk.co.zennevan.ziffit.address;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;
import uk.co.zennevan.ziffit.data.user.model.Address;

public class AddressManualFragmentArgs implements NavArgs {
  /**
   * Argument name to boxed value; the address entry may be present with a null value.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AddressManualFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AddressManualFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entries so that built instances are independent of it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressManualFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressManualFragmentArgs __result = new AddressManualFragmentArgs();
    // Setting the class loader first lets a parcelled Address be rebuilt with this app's classes
    // when it is read below.
    bundle.setClassLoader(AddressManualFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("address")) {
      Address address;
      // Checks only the Address class, not the stored value. If Address is neither Parcelable nor
      // Serializable, reading throws instead of casting.
      if (Parcelable.class.isAssignableFrom(Address.class) || Serializable.class.isAssignableFrom(Address.class)) {
        address = (Address) bundle.get("address");
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("address", address);
    } else {
      // A missing address is recorded as a present key with a null value.
      __result.arguments.put("address", null);
    }
    if (bundle.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle;
      addressEntryButtonTitle = bundle.getInt("address_entry_button_title");
      __result.arguments.put("address_entry_button_title", addressEntryButtonTitle);
    } else {
      // A missing title becomes AppResources.string.action_done.
      __result.arguments.put("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressManualFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    AddressManualFragmentArgs __result = new AddressManualFragmentArgs();
    if (savedStateHandle.contains("address")) {
      Address address;
      // The handle's untyped value is assigned directly, with its type inferred as Address.
      address = savedStateHandle.get("address");
      __result.arguments.put("address", address);
    } else {
      __result.arguments.put("address", null);
    }
    if (savedStateHandle.contains("address_entry_button_title")) {
      int addressEntryButtonTitle;
      addressEntryButtonTitle = savedStateHandle.get("address_entry_button_title");
      __result.arguments.put("address_entry_button_title", addressEntryButtonTitle);
    } else {
      // The same default as fromBundle, so both sources agree when the title is absent.
      __result.arguments.put("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Address getAddress() {
    // Can return null, either because no address was supplied or because null was stored.
    return (Address) arguments.get("address");
  }

  @SuppressWarnings("unchecked")
  public int getAddressEntryButtonTitle() {
    // Unboxes the title, so the key has to hold a non-null Integer.
    return (int) arguments.get("address_entry_button_title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("address")) {
      Address address = (Address) arguments.get("address");
      // A null address or a Parcelable Address class goes to putParcelable. For example, when no
      // address was set, a null is written this way. A Serializable-only Address uses
      // putSerializable instead.
      if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
        __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(Address.class)) {
        __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Keeps the address key present with a null value.
      __result.putSerializable("address", null);
    }
    if (arguments.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle = (int) arguments.get("address_entry_button_title");
      __result.putInt("address_entry_button_title", addressEntryButtonTitle);
    } else {
      // Writes the default title when none is stored, so the bundle always has both keys.
      __result.putInt("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("address")) {
      Address address = (Address) arguments.get("address");
      if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
        // Applies the same storage choice as toBundle, so the handle holds either a Parcelable or
        // a Serializable address.
        __result.set("address", (Parcelable) Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(Address.class)) {
        __result.set("address", (Serializable) Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Without a stored address, the handle still gets the key, with a null value.
      __result.set("address", null);
    }
    if (arguments.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle = (int) arguments.get("address_entry_button_title");
      __result.set("address_entry_button_title", addressEntryButtonTitle);
    } else {
      __result.set("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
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
    AddressManualFragmentArgs that = (AddressManualFragmentArgs) object;
    // Presence of the key is compared first. Two null addresses then count as equal, and a null
    // against a non-null address does not.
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
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int _result = 1;
    // Example: a null address with title 5 gives 31*(31*1+0)+5 = 966.
    _result = 31 * _result + (getAddress() != null ? getAddress().hashCode() : 0);
    _result = 31 * _result + getAddressEntryButtonTitle();
    return _result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    StringBuilder b = new StringBuilder("AddressManualFragmentArgs{");
    // Produces, for instance, AddressManualFragmentArgs{address=null, addressEntryButtonTitle=5}.
    b.append("address=").append(getAddress());
    b.append(", addressEntryButtonTitle=").append(getAddressEntryButtonTitle());
    b.append("}");
    return b.toString();
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AddressManualFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public AddressManualFragmentArgs build() {
      AddressManualFragmentArgs result = new AddressManualFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddress(@Nullable Address address) {
      // Null is allowed and stored as a present key.
      this.arguments.put("address", address);
      return this;
    }

    @NonNull
    public Builder setAddressEntryButtonTitle(int addressEntryButtonTitle) {
      this.arguments.put("address_entry_button_title", addressEntryButtonTitle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Address getAddress() {
      return (Address) arguments.get("address");
    }

    @SuppressWarnings("unchecked")
    public int getAddressEntryButtonTitle() {
      // Unboxes the title, so setAddressEntryButtonTitle or the copying constructor has to have
      // supplied it first.
      return (int) arguments.get("address_entry_button_title");
    }
  }
}
