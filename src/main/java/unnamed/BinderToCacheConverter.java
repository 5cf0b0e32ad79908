/*
 * Turns a bound service's IBinder into an ITrainingCacheManagerService that the connection builder
 * in TrainingCacheClient can call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

final class BinderToCacheConverter implements Function{

  /**
   * Shared stateless instance; the constructor is private, so this is the only instance.
   */
  public static final Function INSTANCE = new BinderToCacheConverter();
  
  @Override
  public final Object apply(Object obj) {
    IBinder iBinder = (IBinder) obj;
    ITrainingCacheManagerService iTrainingCacheManagerService;
    // A null binder, which means there is no service to call, maps to null instead of throwing.
    if (iBinder == null) {
      iTrainingCacheManagerService = null;
    } else {
      IInterface queryLocalInterface
          = iBinder.queryLocalInterface(
              "com.google.android.libraries.micore.training.cache.service.ITrainingCacheManagerService");


      // An implementation registered locally under this interface descriptor is returned directly;
      // any other binder is wrapped in ITrainingCacheManagerServiceProxy.
      iTrainingCacheManagerService = queryLocalInterface instanceof ITrainingCacheManagerService ?

          (ITrainingCacheManagerService) queryLocalInterface : new ITrainingCacheManagerServiceProxy(iBinder);
    }
    return iTrainingCacheManagerService;
  }
  
  private BinderToCacheConverter() {}
}
