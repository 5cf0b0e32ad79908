/*
 * Checks that the erasure job, given a binding name and a cache name in its extras, reaches the
 * cache manager service through a bind and deletes only that cache's file, leaving the binding's
 * other cache. The manager's binder is registered with the shadow application, so the job's
 * bindService resolves to it in-process. The job finishes asynchronously, so the test polls until
 * the shadow reports it done.
 */
package com.google.android.libraries.micore.training.cache.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrainingCacheStore;

@RunWith(RobolectricTestRunner.class)
public class TrainingCacheErasureJobServiceTest {
  /** The job's parameters as the job scheduler gives them. */
  private static JobParameters jobParameters(int jobId, PersistableBundle extras) throws Exception {
    // JobParameters is built reflectively from its declared constructor with the most parameters.
    // Each int gets the job id, each boolean false and each PersistableBundle the extras; any
    // other parameter stays null.
    Constructor<?> widest = null;
    for (Constructor<?> each : JobParameters.class.getDeclaredConstructors()) {
      if (widest == null || each.getParameterCount() > widest.getParameterCount()) {
        widest = each;
      }
    }
    Class<?>[] types = widest.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        args[i] = jobId;
      } else if (types[i] == boolean.class) {
        args[i] = false;
      } else if (types[i] == PersistableBundle.class) {
        args[i] = extras;
      }
    }
    // The chosen constructor need not be public, and newInstance would otherwise throw
    // IllegalAccessException.
    widest.setAccessible(true);
    return (JobParameters) widest.newInstance(args);
  }

  @Test
  public void jobBindsTheManagerAndErasesTheNamedCache() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    TrainingCacheStore store = new TrainingCacheStore(app);
    store.put("client", "typing", new byte[] {1, 2, 3});
    store.put("client", "other", new byte[] {4});
    assertTrue(store.cacheFile("client", "typing").exists());

    ComponentName manager = new ComponentName(app, TrainingCacheManagerService.class);
    Intent bind = TrainingCacheManagerService.createBindIntent(manager);
    IBinder privateBinder =
        Robolectric.buildService(TrainingCacheManagerService.class).create().get().onBind(bind);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, manager, privateBinder);

    TrainingCacheErasureJobService jobs =
        Robolectric.buildService(TrainingCacheErasureJobService.class).create().get();
    PersistableBundle extras = new PersistableBundle();
    extras.putString("cache_binding", "client");
    extras.putString("cache_name", "typing");
    // A true result means the work continues after onStartJob returns, and the job reports its own
    // finish.
    assertTrue(jobs.onStartJob(jobParameters(7, extras)));
    // Up to 300 rounds of idling plus a 10 ms sleep, about three seconds, for the job to call
    // jobFinished.
    for (int i = 0; i < 300 && !shadowOf(jobs).getIsJobFinished(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertTrue(shadowOf(jobs).getIsJobFinished());
    // The job finished without asking the scheduler to reschedule it.
    assertFalse(shadowOf(jobs).getIsRescheduleNeeded());
    assertFalse(store.cacheFile("client", "typing").exists());
    assertTrue(store.cacheFile("client", "other").exists());
  }
}
