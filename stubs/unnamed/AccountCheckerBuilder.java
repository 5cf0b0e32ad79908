// Stand-in for the flag service's client builder (see AccountChecker).
package unnamed;

import android.content.Context;

/** Builds an {@link AccountChecker}. */
public final class AccountCheckerBuilder {
  public final Context context;
  public AccountFilter filter = AccountFilter.DEFAULT;

  public AccountCheckerBuilder(Context context) {
    this.context = context;
  }

  public AccountCheckerBuilder withFilter(AccountFilter filter) {
    this.filter = filter;
    return this;
  }

  public AccountChecker build() {
    return new AccountChecker(context, filter);
  }
}
