/*
 * Carries two arguments between a Bundle or SavedStateHandle and this typed object: an optional
 * boolean under "show_bottom_nav" that defaults to false, and a required InPostLockerDetails under
 * "in_post_locker_details". The from methods fill in the default for the flag and reject a missing
 * or null details value. The to methods write both keys back, choosing the Parcelable or
 * Serializable form from the details type. The nested Builder starts from either existing args or
 * a details object and copies its map into each instance it builds. equals, hashCode and toString
 * read both values through the getters.
 */
package uk.co.zennevan.ziffit.account.tradedetail.inpostlockerdetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class InPostLockerDetailFragmentArgs implements NavArgs {
  /**
   * Every creating path stores the flag (as read, or as false) and a non-null details value, so
   * both getters have something to return.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private InPostLockerDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private InPostLockerDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InPostLockerDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InPostLockerDetailFragmentArgs __result = new InPostLockerDetailFragmentArgs();
    // Set before the details read, since InPostLockerDetails is an app class that the Bundle must
    // unparcel through a loader that can find it.
    bundle.setClassLoader(InPostLockerDetailFragmentArgs.class.getClassLoader());
    // The flag is optional: an absent key falls back to false rather than throwing, unlike the
    // details key below.
    if (bundle.containsKey("show_bottom_nav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (bundle.containsKey("in_post_locker_details")) {
      InPostLockerDetails inPostLockerDetails;
      // The check tests the declared type, not the value, so its outcome is the same on every
      // call; if the key holds some other type, the cast that follows throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(InPostLockerDetails.class) || Serializable.class.isAssignableFrom(InPostLockerDetails.class)) {
        inPostLockerDetails = (InPostLockerDetails) bundle.get("in_post_locker_details");
      } else {
        throw new UnsupportedOperationException(InPostLockerDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but null is rejected here, separately from the missing-key case in
      // the else branch.
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("in_post_locker_details", inPostLockerDetails);
    } else {
      throw new IllegalArgumentException("Required argument \"in_post_locker_details\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InPostLockerDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    InPostLockerDetailFragmentArgs __result = new InPostLockerDetailFragmentArgs();
    if (savedStateHandle.contains("show_bottom_nav")) {
      boolean showBottomNav;
      // The returned Boolean is unboxed into a primitive, so a key present with a null value
      // throws NullPointerException here rather than IllegalArgumentException.
      showBottomNav = savedStateHandle.get("show_bottom_nav");
      __result.arguments.put("show_bottom_nav", showBottomNav);
    } else {
      __result.arguments.put("show_bottom_nav", false);
    }
    if (savedStateHandle.contains("in_post_locker_details")) {
      InPostLockerDetails inPostLockerDetails;
      // The stored object is taken as is; this path has no Parcelable or Serializable type test.
      inPostLockerDetails = savedStateHandle.get("in_post_locker_details");
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("in_post_locker_details", inPostLockerDetails);
    } else {
      throw new IllegalArgumentException("Required argument \"in_post_locker_details\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InPostLockerDetailFragmentArgs that = (InPostLockerDetailFragmentArgs) object;
    // Each key's presence is compared before its value; the flag is compared as a primitive with
    // !=.
    if (arguments.containsKey("show_bottom_nav") != that.arguments.containsKey("show_bottom_nav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("in_post_locker_details") != that.arguments.containsKey("in_post_locker_details")) {
      return false;
    }
    if (getInPostLockerDetails() != null ? !getInPostLockerDetails().equals(that.getInPostLockerDetails()) : that.getInPostLockerDetails() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public InPostLockerDetails getInPostLockerDetails() {
    return (InPostLockerDetails) arguments.get("in_post_locker_details");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    // Unboxing throws if the key is missing; every path that creates an instance sets it.
    return (boolean) arguments.get("show_bottom_nav");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Folds in the flag as 1 or 0, then the details hash; for example, with the flag true and a
    // details hash of 10, result = 31 * (31 * 1 + 1) + 10 = 31 * 32 + 10 = 1002.
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getInPostLockerDetails() != null ? getInPostLockerDetails().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The else branch writes false, so the output Bundle always carries the flag that fromBundle
    // can read.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.putBoolean("show_bottom_nav", showBottomNav);
    } else {
      __result.putBoolean("show_bottom_nav", false);
    }
    if (arguments.containsKey("in_post_locker_details")) {
      InPostLockerDetails inPostLockerDetails = (InPostLockerDetails) arguments.get("in_post_locker_details");
      // A Parcelable type takes this branch, and a null value also passes through putParcelable as
      // a null entry; a type that is only Serializable goes to the next branch.
      if (Parcelable.class.isAssignableFrom(InPostLockerDetails.class) || inPostLockerDetails == null) {
        __result.putParcelable("in_post_locker_details", (Parcelable) Parcelable.class.cast(inPostLockerDetails));
      } else if (Serializable.class.isAssignableFrom(InPostLockerDetails.class)) {
        __result.putSerializable("in_post_locker_details", (Serializable) Serializable.class.cast(inPostLockerDetails));
      } else {
        throw new UnsupportedOperationException(InPostLockerDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle; the casts in the branches below only change the static type passed to set.
    if (arguments.containsKey("show_bottom_nav")) {
      boolean showBottomNav = (boolean) arguments.get("show_bottom_nav");
      __result.set("show_bottom_nav", showBottomNav);
    } else {
      __result.set("show_bottom_nav", false);
    }
    if (arguments.containsKey("in_post_locker_details")) {
      InPostLockerDetails inPostLockerDetails = (InPostLockerDetails) arguments.get("in_post_locker_details");
      if (Parcelable.class.isAssignableFrom(InPostLockerDetails.class) || inPostLockerDetails == null) {
        __result.set("in_post_locker_details", (Parcelable) Parcelable.class.cast(inPostLockerDetails));
      } else if (Serializable.class.isAssignableFrom(InPostLockerDetails.class)) {
        __result.set("in_post_locker_details", (Serializable) Serializable.class.cast(inPostLockerDetails));
      } else {
        throw new UnsupportedOperationException(InPostLockerDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "InPostLockerDetailFragmentArgs{"
        + "showBottomNav=" + getShowBottomNav()
        + ", inPostLockerDetails=" + getInPostLockerDetails()
        + "}";
  }

  /**
   * Mutable holder for creating or changing args; both constructors leave both keys set, and the
   * setters return this so calls can be chained.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull InPostLockerDetailFragmentArgs original) {
      // Copies the original's entries, including its flag, so later setter calls do not alter the
      // original args.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull InPostLockerDetails inPostLockerDetails) {
      // The @NonNull annotation does not stop a Java caller from passing null, so the value is
      // checked at runtime before it is stored.
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("in_post_locker_details", inPostLockerDetails);
      // Seeds the flag here so that both the builder's getter and the args it builds have a value
      // to unbox before any call to setShowBottomNav.
      this.arguments.put("show_bottom_nav", false);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public InPostLockerDetailFragmentArgs build() {
      // The map is copied, so args built without calling setShowBottomNav keep the default flag
      // of false.
      InPostLockerDetailFragmentArgs result = new InPostLockerDetailFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InPostLockerDetails getInPostLockerDetails() {
      return (InPostLockerDetails) arguments.get("in_post_locker_details");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      // Returns false if setShowBottomNav was never called on a builder created from
      // details alone.
      return (boolean) arguments.get("show_bottom_nav");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setInPostLockerDetails(@NonNull InPostLockerDetails inPostLockerDetails) {
      // Applies the same runtime null check as the constructor, replacing any earlier details
      // value.
      if (inPostLockerDetails == null) {
        throw new IllegalArgumentException("Argument \"in_post_locker_details\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("in_post_locker_details", inPostLockerDetails);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      // Replaces any earlier flag, including the false that the details-only constructor seeded.
      this.arguments.put("show_bottom_nav", showBottomNav);
      return this;
    }
  }
}
