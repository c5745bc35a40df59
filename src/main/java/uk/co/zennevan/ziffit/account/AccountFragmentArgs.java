/*
 * Reads the account screen's navigation arguments from a Bundle into a private map; fromBundle is
 * the only way to build one, since the constructor is private, and getSwitchToTrades reads the
 * stored flag back.
 */
package uk.co.zennevan.ziffit.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments read by the account screen (fragment_account in nav_main). A missing switch_to_trades
 * reads as false, the value the actions to this screen send when it is not set.
 */
public class AccountFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AccountFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountFragmentArgs __result = new AccountFragmentArgs();
    // Sets the class loader before reading, so values that need app classes can be unparcelled.
    bundle.setClassLoader(AccountFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("switch_to_trades")) {
      boolean switchToTrades = bundle.getBoolean("switch_to_trades");
      __result.arguments.put("switch_to_trades", switchToTrades);
    } else {
      __result.arguments.put("switch_to_trades", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getSwitchToTrades() {
    // The cast never unboxes null, because fromBundle always stores a value for this key.
    return (boolean) arguments.get("switch_to_trades");
  }
}
