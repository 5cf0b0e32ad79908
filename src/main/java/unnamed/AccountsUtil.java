/*
 * Returns the accounts of one type, first passing the type to ParcelReader.checkNotEmpty. On API
 * 23 and later it goes through the AccountHelper path; on older releases it asks AccountManager
 * directly.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

public final class AccountsUtil extends AccountHelper {

  public static Account[] getAccounts(Context context, String accountType) {
    ParcelReader.checkNotEmpty(accountType);
    return Build.VERSION.SDK_INT >= 23 ? AccountHelper.getAccountsByType(context, accountType)
        : AccountManager.get(context).getAccountsByType(accountType);
  }

}
