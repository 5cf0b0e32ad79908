/*
 * Bound service that exposes cache binders. When the first instance in the process is created, it
 * builds a shared CacheSource under a static lock and uses that source's injector to fill this
 * instance's fields. On bind, it returns the private binder for the privileged action and the
 * general binder for any other action.
 */
package com.google.android.libraries.micore.training.cache.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import unnamed.ClientHandle;
import unnamed.CacheBinder;
import unnamed.CacheHolder;
import unnamed.CacheSource;
import unnamed.Clients;
import unnamed.PrivateBinder;

/**
 * Service wrapper for a {@link CacheBinder}.
 */
public final class TrainingCacheManagerService extends Service {
  /**
   * Shared by every instance of the service in the process and created lazily by getComponent.
   */
  public static CacheSource component;

  /**
   * A lock guarding the lazy initialization of the shared component.
   */
  public static final Object lock = new Object();

  public CacheBinder.Stub binder;

  public PrivateBinder privateBinder;

  public static Intent createBindIntent(ComponentName componentName) {
    return new Intent("com.google.android.libraries.micore.training.cache.service.BIND_CACHE_MANAGER_PRIV").setComponent(componentName);
  }

  private CacheSource getComponent() {
    synchronized (lock) {
      if (component == null) {
        CacheHolder holder = new CacheHolder();
        holder.client = Clients.fromHandle(new ClientHandle(getApplication()));
        // Creation fails fast with IllegalStateException when no client can be derived from the
        // application.
        if (holder.client == null) {
          throw new IllegalStateException(String.valueOf(ClientHandle.class.getCanonicalName()).concat(" must be set"));
        }
        component = new CacheSource(holder);
      }
      return component;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The binder fields are assigned nowhere in this class and are left to this injection, so
    // onBind relies on onCreate having run first.
    getComponent().getInjector().inject(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    if (TextUtils.equals(intent.getAction(), "com.google.android.libraries.micore.training.cache.service.BIND_CACHE_MANAGER_PRIV")) {
      return privateBinder;
    }
    return binder;
  }
}
