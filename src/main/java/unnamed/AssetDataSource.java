package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Data source that uses a data file in an asset file.
 */
final class AssetDataSource extends StreamSource {

  public final MozcDataFileManager owner;

  AssetDataSource(MozcDataFileManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final InputStream openStream() throws IOException {
    // Opens a new stream from the owner's assets on each call, in streaming mode.
    return owner.context.getAssets().open("mozc.data", AssetManager.ACCESS_STREAMING);
  }
}
