package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.ConnectionFactory;
import unnamed.JsonResponseParser;
import unnamed.Logger;
import unnamed.UpdateResult;
import unnamed.UpdateUrlProvider;

/**
 * Checks for a newer version of a data package: fetches the JSON update info from the package's
 * update URL and parses it against the current version.
 */
public class JSonCheckUpdateTask {
  public final ConnectionFactory connectionFactory;
  public final UpdateUrlProvider urlProvider;
  public final JsonResponseParser parser;
  public final ByteArrayOutputStream buffer;
  public Context context;
  public DataPackageDef packageDef;
  public DataPackageVersion currentVersion;
  /** The answer of the last check; null when the check failed. */
  public UpdateResult result;

  /** The check a package definition names by class: the shared connection and URL provider. */
  public JSonCheckUpdateTask() {
    this(ConnectionFactory.getInstance(), UpdateUrlProvider.getInstance(), new JsonResponseParser(),
        new ByteArrayOutputStream());
  }

  public JSonCheckUpdateTask(ConnectionFactory connectionFactory, UpdateUrlProvider urlProvider,
      JsonResponseParser parser, ByteArrayOutputStream buffer) {
    this.connectionFactory = connectionFactory;
    this.urlProvider = urlProvider;
    this.parser = parser;
    this.buffer = buffer;
  }

  /** Runs the check for the package and returns its answer, null on failure. */
  public final UpdateResult check(Context context, DataPackageDef packageDef,
      DataPackageVersion currentVersion) {
    this.context = context;
    this.packageDef = packageDef;
    this.currentVersion = currentVersion;
    this.result = null;
    runTimed();
    return (UpdateResult) getResult();
  }

  protected Boolean runTimed(Void... params) {
    String url = urlProvider.getUrl(context, packageDef);
    buffer.reset();
    try (InputStream in = connectionFactory.open(url)) {
      byte[] chunk = new byte[4096];
      for (int n; (n = in.read(chunk)) > 0; ) {
        buffer.write(chunk, 0, n);
      }
    } catch (IOException e) {
      Logger.warn("JSonCheckUpdateTask", "Update check failed: %s", e);
      return false;
    }
    result = parser.parse(new String(buffer.toByteArray(), StandardCharsets.UTF_8), url,
        currentVersion);
    return result != null;
  }

  protected Object getResult() {
    return result;
  }
}
