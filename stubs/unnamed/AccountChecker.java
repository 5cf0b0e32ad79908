// Stand-in for the maker's experiment-flag client, which can't be had: it
// records registrations and serves flag configurations from local files, in the directory named
// by the system property "phenotype.dir" (default: the app's files dir, "phenotype").
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The flag service client. Configuration file {@code <package>.flags}, one flag a line:
 * {@code name=type:value} with type long, bool, double, string or bytes (Base64), or
 * {@code -name} for a deleted flag; {@code #} starts a comment. Registrations are written to
 * {@code <package>.registration}.
 */
public class AccountChecker {
  public final Context context;
  public final AccountFilter filter;
  public volatile boolean stopped;

  AccountChecker(Context context, AccountFilter filter) {
    this.context = context;
    this.filter = filter;
  }

  public File directory() {
    String dir = System.getProperty("phenotype.dir");
    return dir != null ? new File(dir) : new File(context.getFilesDir(), "phenotype");
  }

  /** Records the registration of the package with its version, log sources and properties. */
  public boolean register(String packageName, int version, String[] logSources, byte[] properties) {
    if (stopped || !filter.accepts(packageName)) {
      return false;
    }
    File dir = directory();
    dir.mkdirs();
    try (Writer out = new OutputStreamWriter(
        new FileOutputStream(new File(dir, packageName + ".registration")),
        StandardCharsets.UTF_8)) {
      out.write("version=" + version + "\n");
      if (logSources != null) {
        out.write("log_sources=" + String.join(",", logSources) + "\n");
      }
      if (properties != null) {
        out.write("properties=" + Base64.encodeToString(properties, Base64.NO_WRAP) + "\n");
      }
      return true;
    } catch (IOException e) {
      Logger.e("AccountChecker", e, "Cannot register %s", packageName);
      return false;
    }
  }

  /** The package's configuration, or null when stopped or when it cannot be read. */
  public ConfigResponse getConfigurationSnapshot(String packageName) {
    if (stopped || !filter.accepts(packageName)) {
      return null;
    }
    File file = new File(directory(), packageName + ".flags");
    ConfigResponse response = new ConfigResponse();
    if (!file.exists()) {
      response.configurations = new FlagConfiguration[0];
      return response;
    }
    List<ExperimentFlag> flags = new ArrayList<>();
    List<String> deleted = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(
        new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        if (line.startsWith("-")) {
          deleted.add(line.substring(1).trim());
          continue;
        }
        int eq = line.indexOf('=');
        int colon = line.indexOf(':', eq + 1);
        if (eq <= 0 || colon < 0) {
          Logger.w("AccountChecker", "Bad flag line: %s", line);
          continue;
        }
        String name = line.substring(0, eq).trim();
        String type = line.substring(eq + 1, colon).trim();
        String value = line.substring(colon + 1);
        switch (type) {
          case "long": flags.add(new ExperimentFlag(name, Long.parseLong(value.trim()))); break;
          case "bool": flags.add(new ExperimentFlag(name, Boolean.parseBoolean(value.trim()))); break;
          case "double": flags.add(new ExperimentFlag(name, Double.parseDouble(value.trim()))); break;
          case "string": flags.add(new ExperimentFlag(name, value)); break;
          case "bytes": flags.add(new ExperimentFlag(name, Base64.decode(value, Base64.DEFAULT))); break;
          default: Logger.w("AccountChecker", "Bad flag type: %s", line);
        }
      }
    } catch (IOException | IllegalArgumentException e) {
      Logger.e("AccountChecker", e, "Cannot read %s", file);
      return null;
    }
    FlagConfiguration configuration = new FlagConfiguration();
    configuration.flags = flags.toArray(new ExperimentFlag[0]);
    configuration.deletedFlags = deleted.toArray(new String[0]);
    response.configurations = new FlagConfiguration[] {configuration};
    return response;
  }

  public void stop() {
    stopped = true;
  }
}
