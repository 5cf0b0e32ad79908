/*
 * Describes a downloadable data package, read from a "data_package" XML element through the nested
 * Builder and passed between processes as a Parcelable. Builder.parseXml fills the builder's
 * public fields from the element's attributes, then handles child nodes, of which only
 * "extra_values" is allowed. buildPackageDef checks the id and consumers and copies the fields
 * into the final fields here. One builder can be reused if reset is called between parses.
 * Equality and hashing look at package id, version, language tag, type, consumers and depends, but
 * not at display name, update checker or extra values.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;
import com.google.common.base.Splitter;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.DataPackageDefCreator;
import unnamed.DialogUtils;
import unnamed.ExtraValues;
import unnamed.ExtraValuesBuilder;

/**
 * Presents the definition of a downloadable data package.
 */
public class DataPackageDef implements Parcelable {

  /**
   * The app-id of this package.
   */
  public final String packageAppId;

  /**
   * Version of the package.
   */
  public final DataPackageVersion version;

  /**
   * The id of the label of this package.
   */
  public final int displayNameResId;

  /**
   * The language of the package.
   */
  public final LanguageTag languageTag;

  /**
   * The type of the package.
   */
  public final String type;

  /**
   * The ids of the engines which consume this package.
   */
  public final String[] consumers;

  /**
   * Ids which this package depends on.
   */
  public final String[] depends;

  /**
   * The update checker info of the package.
   */
  public final String updateChecker;

  /**
   * Extra values parsed from the package definition.
   */
  public final ExtraValues extraValues;

  /**
   * DataPackageDef builder.
   */
  public static final class Builder implements SimpleXmlParser.INodeHandler, IBuilder {

    public String packageAppId;
    public DataPackageVersion version;
    public int displayNameResId;
    public final LanguageTag.Builder languageTagBuilder;
    public String type;
    public String[] consumers;
    public String[] depends;
    public String updateChecker;
    /**
     * Starts as the empty set; clearFields sets it to null, and parseXml replaces it with the
     * values built from the child nodes.
     */
    public ExtraValues extraValues = ExtraValues.EMPTY;

    public final ExtraValuesBuilder extraValuesBuilder;
    /**
     * Splits the consumers and depends attributes on commas.
     */
    public final Splitter splitter;

    /**
     * A new builder leaves displayNameResId at 0; only clearFields sets it to -1.
     */
    public Builder() {
      extraValuesBuilder = ExtraValues.builder();
      splitter = Splitter.on(',');
      languageTagBuilder = LanguageTag.newBuilder();
    }

    /**
     * Also resets both nested builders, so a reused builder keeps nothing from the previous
     * package.
     */
    public final Builder clearFields() {
      packageAppId = null;
      type = null;
      version = null;
      displayNameResId = -1;
      consumers = null;
      depends = null;
      updateChecker = null;
      extraValues = null;
      extraValuesBuilder.reset();
      languageTagBuilder.reset();
      return this;
    }

    /**
     * Called by forEachNode for each child element; any child other than "extra_values" ends the
     * parse with an exception.
     */
    @Override
    public final void handleNode(SimpleXmlParser xmlParser) {
      try {
        String nodeName = xmlParser.getParser().getName();
        if ("extra_values".equals(nodeName)) {
          extraValuesBuilder.parse(xmlParser);
        } else {
          throw xmlParser.createException("Unexpected xml node:" + nodeName);
        }
      } catch (Throwable t) {
        // Rethrows checked parser exceptions unchanged, even though the method declares none.
        throw sneakyThrow(t);
      }
    }

    public final DataPackageDef buildPackageDef() {
      return new DataPackageDef(this);
    }

    /**
     * The parser must sit on the "data_package" start tag. Attributes with other names are
     * ignored, and a repeated attribute keeps its last value.
     */
    public final Builder parseXml(SimpleXmlParser xmlParser) {
      try {
        String nodeName = xmlParser.getParser().getName();
        if (!"data_package".equals(nodeName)) {
          throw new XmlPullParserException("Unexpected xml node:" + nodeName);
        }

        AttributeSet attrs = Xml.asAttributeSet(xmlParser.getParser());
        final Splitter splitter = this.splitter;
        for (int i = 0, count = attrs.getAttributeCount(); i < count; ++i) {
          String name = attrs.getAttributeName(i);
          if ("package_id".equals(name)) {
            packageAppId = attrs.getAttributeValue(i);
          } else if ("lang".equals(name)) {
            languageTagBuilder.setLanguageTag(attrs.getAttributeValue(i));
          } else if ("type".equals(name)) {
            type = attrs.getAttributeValue(i);
          } else if ("consumers".equals(name)) {
            consumers = DialogUtils.splitAttributeValue(xmlParser.context, attrs, i, splitter);
          } else if ("depends".equals(name)) {
            depends = DialogUtils.splitAttributeValue(xmlParser.context, attrs, i, splitter);
          } else if ("version".equals(name)) {
            // For example "1.2.x" gives parts 1 and 2 with count 2, because parsing stops at the
            // first part that is not a number.
            version = DataPackageVersion.parse(attrs.getAttributeValue(i));
          } else if ("display_name".equals(name)) {
            // Only a resource reference is read here; any other value gives -1.
            displayNameResId = attrs.getAttributeResourceValue(i, -1);
          } else if ("update_checker".equals(name)) {
            updateChecker = attrs.getAttributeValue(i);
          }
        }

        // The child nodes are read after all the attributes, and extraValues is built only once
        // every child has been handled.
        xmlParser.forEachNode(this);
        extraValues = extraValuesBuilder.buildValues();

        return this;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    /**
     * The IBuilder methods just delegate to the typed methods above.
     */
    @Override
    public final IBuilder reset() {
      return clearFields();
    }

    @Override
    public final Object build() {
      return buildPackageDef();
    }

    @Override
    public final IBuilder parse(SimpleXmlParser parser) {
      return parseXml(parser);
    }

    /** Rethrows the given throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Two nulls count as equal; a null and a non-null value do not.
   */
  private static boolean objectsEqual(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    DataPackageDef dataPackageDef = (DataPackageDef) obj;

    // Versions compare by their parts, so "1.2" equals "1.2.0": the third part is 0 on both sides.
    if (!objectsEqual(this.version, dataPackageDef.version)) {
      return false;
    }
    if (!objectsEqual(this.packageAppId, dataPackageDef.packageAppId)) {
      return false;
    }
    if (!objectsEqual(this.languageTag, dataPackageDef.languageTag)) {
      return false;
    }
    if (!objectsEqual(this.type, dataPackageDef.type)) {
      return false;
    }
    if (!Arrays.equals(this.consumers, dataPackageDef.consumers)) {
      return false;
    }
    if (!Arrays.equals(this.depends, dataPackageDef.depends)) {
      return false;
    }

    return true;
  }

  /**
   * Uses the same fields as equals. languageTag has no null guard because both constructors assign
   * it from a builder.
   */
  public int hashCode() {
    int result = packageAppId != null ? packageAppId.hashCode() : 0;
    result = 31 * result + (version != null ? version.hashCode() : 0);
    result = 31 * result + languageTag.hashCode();
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (consumers != null ? Arrays.hashCode(consumers) : 0);
    result = 31 * result + (depends != null ? Arrays.hashCode(depends) : 0);
    return result;
  }

  /**
   * Rejects a null id with a NullPointerException and null or empty consumers with a
   * RuntimeException. The arrays are stored as given.
   */
  DataPackageDef(Builder builder) {
    if (builder.packageAppId == null) {
      throw new NullPointerException("PackageAppId can not be null!");
    }
    if (null == builder.consumers || builder.consumers.length == 0) {
      throw new RuntimeException("EngineIds can not be empty!");
    }
    this.packageAppId = builder.packageAppId;
    this.version = builder.version;
    this.displayNameResId = builder.displayNameResId;
    this.languageTag = builder.languageTagBuilder.build(true);
    this.type = builder.type;
    this.consumers = builder.consumers;
    this.depends = builder.depends;
    this.updateChecker = builder.updateChecker;
    this.extraValues = builder.extraValues;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The fields are written in exactly the order the Parcel constructor reads them; any change
    // must be made on both sides.
    dest.writeString(packageAppId);
    // The version parts array is always four ints long, the same length that the reading side
    // fills. A missing version is written as an empty one.
    DataPackageVersion writtenVersion = version != null ? version : new DataPackageVersion();
    dest.writeIntArray(writtenVersion.parts);
    dest.writeInt(writtenVersion.count);
    dest.writeInt(displayNameResId);
    dest.writeString(languageTag.toString());
    dest.writeString(type);
    dest.writeStringArray(consumers);
    dest.writeStringArray(depends);
    dest.writeString(updateChecker);
    ExtraValues.writeToParcel(extraValues, dest, flags);
  }

  /**
   * The version is never null after reading, so a definition written with a null version comes
   * back with an empty version whose count is 0.
   */
  public DataPackageDef(Parcel in) {
    packageAppId = in.readString();
    DataPackageVersion version = new DataPackageVersion();
    // readIntArray fills the preallocated four-element array in place.
    in.readIntArray(version.parts);
    version.count = in.readInt();
    this.version = version;
    displayNameResId = in.readInt();
    languageTag = LanguageTag.newBuilder()
        .setLanguageTag(in.readString())
        .build(true);
    type = in.readString();
    consumers = in.createStringArray();
    depends = in.createStringArray();
    updateChecker = in.readString();
    extraValues = ExtraValues.readFromParcel(in);
  }

  /**
   * The Parcelable framework looks up this field to recreate instances from a Parcel.
   */
  public static final Parcelable.Creator<DataPackageDef> CREATOR = new DataPackageDefCreator();

}
