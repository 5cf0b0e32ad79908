/*
 * Background loader that asks each AccountChecker to try signing in, then blocks until every
 * started attempt reports through onSignInComplete or the timeout passes; it returns no data. The
 * semaphore counts completions: d() runs the wait, and e() drains leftover permits before calling
 * the superclass's a().
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GacSignInLoader extends jt implements SignInCallback {

  public Set<AccountChecker> handlers;
  public Semaphore semaphore;

  public GacSignInLoader(Context context, Set<AccountChecker> handlers) {
    super(context);
    this.semaphore = new Semaphore(0);
    this.handlers = handlers;
  }

  // waits up to 5 seconds for every started sign-in to report back
  private final Void awaitHandlers() {
    int numHandlers = 0;
    for (AccountChecker checker : this.handlers) {
      if (checker.trySignIn(this)) {
        numHandlers += 1;
      }
    }
    try {
      // Checkers that decline add nothing to wait for, so with none started this returns at once.
      // The result is ignored, and a timeout simply ends the wait.
      this.semaphore.tryAcquire(numHandlers, 5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
      // Restores the interrupt flag that the catch cleared, so callers can still see it.
      Thread.currentThread().interrupt();
    }
    return null;
  }

  @Override
  protected final void e() {
    this.semaphore.drainPermits();
    super.a();
  }

  @Override
  public final void onSignInComplete() {
    this.semaphore.release();
  }

  @Override
  public final Object d() {
    return awaitHandlers();
  }

}
