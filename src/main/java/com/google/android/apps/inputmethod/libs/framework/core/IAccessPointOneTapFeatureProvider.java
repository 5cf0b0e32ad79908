package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.Map;

/** Names the access point that one tap on the access points key launches, with its parameters. */
public interface IAccessPointOneTapFeatureProvider {
  /** The id of the access point, or null for none. */
  String getAccessPointId();

  Map<String, Object> getParams();

  /** Called after the access point was launched by one tap. */
  void onLaunched();

  /** Remembers the access point the user launched last. */
  void setLastLaunched(String accessPointId);
}
