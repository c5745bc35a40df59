/*
 * Holds the single int argument, address_entry_button_title, for the address screen. It reads the
 * value from a Bundle or SavedStateHandle, exposes it through an int getter and writes it back.
 * When the key is absent, both factories and both writers use AppResources.string.action_done. The
 * value lives boxed in a private map. Unlike the boolean-argument classes, the no-argument Builder
 * leaves the map empty, so the title has to be set with setAddressEntryButtonTitle before
 * getAddressEntryButtonTitle is called on the builder or on what it builds.
 */
package uk.co.zennevan.ziffit.address;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

import uk.co.zennevan.ziffit.AppResources;

public class AddressFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AddressFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AddressFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entries, so the new instance owns its map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressFragmentArgs __result = new AddressFragmentArgs();
    // Sets the class loader before reading, the standard Android step for parcelled values.
    bundle.setClassLoader(AddressFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle;
      addressEntryButtonTitle = bundle.getInt("address_entry_button_title");
      __result.arguments.put("address_entry_button_title", addressEntryButtonTitle);
    } else {
      // Without the key, the title defaults to AppResources.string.action_done.
      __result.arguments.put("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    AddressFragmentArgs __result = new AddressFragmentArgs();
    if (savedStateHandle.contains("address_entry_button_title")) {
      int addressEntryButtonTitle;
      // The handle returns an untyped value that is unboxed to int here, so it has to be a
      // non-null Integer.
      addressEntryButtonTitle = savedStateHandle.get("address_entry_button_title");
      __result.arguments.put("address_entry_button_title", addressEntryButtonTitle);
    } else {
      __result.arguments.put("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getAddressEntryButtonTitle() {
    // The cast unboxes, so the key must have been put by a factory, by a copied Builder or by
    // setAddressEntryButtonTitle.
    return (int) arguments.get("address_entry_button_title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // When the map has no title, the bundle still receives the AppResources.string.action_done
    // default, so readers always find the key.
    if (arguments.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle = (int) arguments.get("address_entry_button_title");
      __result.putInt("address_entry_button_title", addressEntryButtonTitle);
    } else {
      __result.putInt("address_entry_button_title", AppResources.string.action_done);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("address_entry_button_title")) {
      int addressEntryButtonTitle = (int) arguments.get("address_entry_button_title");
      __result.set("address_entry_button_title", addressEntryButtonTitle);
    } else {
      // Same fallback as toBundle, written into a new SavedStateHandle.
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
    AddressFragmentArgs that = (AddressFragmentArgs) object;
    // Objects differ if only one of them holds the key; values are compared only after this check.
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
    // Worked example: a title of 5 gives 31*1+5 = 36.
    _result = 31 * _result + getAddressEntryButtonTitle();
    return _result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    StringBuilder b = new StringBuilder("AddressFragmentArgs{");
    // Prints, for instance, AddressFragmentArgs{addressEntryButtonTitle=5}.
    b.append("addressEntryButtonTitle=").append(getAddressEntryButtonTitle());
    b.append("}");
    return b.toString();
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AddressFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public AddressFragmentArgs build() {
      AddressFragmentArgs result = new AddressFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddressEntryButtonTitle(int addressEntryButtonTitle) {
      // Stores the title boxed and returns this builder for chaining.
      this.arguments.put("address_entry_button_title", addressEntryButtonTitle);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getAddressEntryButtonTitle() {
      return (int) arguments.get("address_entry_button_title");
    }
  }
}
