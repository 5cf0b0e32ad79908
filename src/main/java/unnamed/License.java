package unnamed;

import java.io.Serializable;

/** An open source library the app holds, with the text of its licence. */
public final class License implements Serializable {
  public final String libraryName;
  public final String text;

  public License(String libraryName, String text) {
    this.libraryName = libraryName;
    this.text = text;
  }

  @Override
  public String toString() {
    return libraryName;
  }
}
