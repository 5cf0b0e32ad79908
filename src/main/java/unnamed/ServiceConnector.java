/*
 * Holds what TrainingCacheClient needs to bind: the context, the component name of
 * TrainingCacheManagerService in this app's package, and the scheduler for connection work.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.libraries.micore.training.cache.service.TrainingCacheManagerService;

public final class ServiceConnector {
  
  public final Context context;
  
  public final ComponentName serviceName;
  
  public final Scheduler executor;

  public ServiceConnector(Context context, Scheduler executor) {
    this.context = context;
    this.serviceName = new ComponentName(context, TrainingCacheManagerService.class);
    this.executor = executor;
  }
}
