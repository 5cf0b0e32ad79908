package com.google.android.apps.inputmethod.libs.dataservice.auth;

import android.content.Intent;

/**
 * An interface containing the methods needed for handling authentication.
 */
public interface AuthHandler {

  /**
   * Holds the credentials of the user.
   */
  public final class Credentials {}

  /**
   * Requests the calling application to refresh the auth token.
   *
   * @return the refreshed token.
   */
  public String refreshAuthToken();

  /**
   * Requests the calling application to get credentials to access
   * contents/services.
   *
   * @return the acquired {@code Credentials}.
   */
  public Credentials authenticate();

  /**
   * Requests the calling application to finish credentials acquisition
   * with the result of an activity.
   *
   * @param requestCode The original request code as given to startActivity
   * @param intent The intent returned by the activity
   * @return the acquired {@code Credentials}.
   */
  public Credentials handleActivityResult(int requestCode, Intent intent);

  /**
   * Destroys the current auth handler.
   */
  public void destroy();

  /**
   * Initializes the auth handler.
   */
  public void initialize();

}
