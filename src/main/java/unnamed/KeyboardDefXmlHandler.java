/*
 * Parses a keyboard element. handleNode checks the root, copies its class and commit mode into the
 * builder, then passes its child nodes to handleView, which passes its own children to handleKey.
 * Each view collects its keys in its own sparse array keyed by view id and is appended to the
 * builder's view list in document order. All keys are built through one shared key builder that is
 * reset before each key. Exceptions thrown inside the lambdas given to forEachNode are rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Locale;

/**
 * Reads the children of a keyboard definition XML's root into a {@link KeyboardDef.Builder}:
 * <pre>
 * &lt;keyboard class="IKeyboard class" commit_mode="none|committed|committed_action_only"&gt;
 *   &lt;view type="body|header|floating_candidates" layout="@layout/..." id="@id/..."
 *       state="SUB_CATEGORY_2"&gt; (a page shown in that state; the first view of a type is the default)
 *     &lt;key view="@id/..." label="a" code="29" data="a" type="commit|decode"
 *         action="press" long_press_data="A" repeatable="true" repeat_delay="50"/&gt;
 *     &lt;key ... long_press_data="¢ £ € ¥"/&gt; (the keys of its long-press popup)
 *   &lt;/view&gt;
 * &lt;/keyboard&gt;
 * </pre>
 * A key's code defaults to -10027 (commit the data) when it has data, and its type to commit.
 * Parse errors pass through as the parser's own exceptions.
 */
public final class KeyboardDefXmlHandler implements SimpleXmlParser.INodeHandler {

  private final KeyboardDef.Builder builder;
  private final SoftKeyDef.Builder keyBuilder = new SoftKeyDef.Builder();

  public KeyboardDefXmlHandler(KeyboardDef.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void handleNode(SimpleXmlParser parser) {
    try {
      String name = parser.getParser().getName();
      // Any root other than keyboard is rejected before any builder field is set.
      if (!"keyboard".equals(name)) {
        throw parser.createException("Unexpected xml node:" + name);
      }
      AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
      String className = attrs.getAttributeValue(null, "class");
      // A missing class or commit_mode attribute leaves the builder's existing value as it is.
      if (className != null) {
        builder.className = className;
      }
      String commitMode = attrs.getAttributeValue(null, "commit_mode");
      if (commitMode != null) {
        // Values are upper-cased to enum names, so committed_action_only becomes
        // COMMITTED_ACTION_ONLY. An unknown value makes valueOf throw IllegalArgumentException.
        builder.commitMode = KeyboardDef.CommitMode.valueOf(commitMode.toUpperCase(Locale.ENGLISH));
      }
      parser.forEachNode(this::handleView);
    } catch (Exception e) {
      // The caught exception itself is rethrown, checked or not, so callers see the parser's
      // exception rather than a wrapper.
      throw KeyboardDefXmlHandler.<RuntimeException>sneakyThrow(e);
    }
  }

  private void handleView(SimpleXmlParser parser) {
    try {
      if (!"view".equals(parser.getParser().getName())) {
        throw parser.createException("Unexpected xml node:" + parser.getParser().getName());
      }
      AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
      // The type is upper-cased to an enum name, so floating_candidates becomes
      // FLOATING_CANDIDATES.
      KeyboardViewDef.Type type = KeyboardViewDef.Type.valueOf(
          attrs.getAttributeValue(null, "type").toUpperCase(Locale.ENGLISH));
      // The method returns 0 when the attribute is absent or is not a resource reference, so 0
      // marks a missing layout.
      int layoutId = attrs.getAttributeResourceValue(null, "layout", 0);
      if (layoutId == 0) {
        throw parser.createException("A <view> needs a layout");
      }
      int id = attrs.getAttributeResourceValue(null, "id", 0);
      long state = KeyboardState.getStateValue(attrs.getAttributeValue(null, "state"));
      SparseArray<SoftKeyDef> keys = new SparseArray<>();
      // All of a view's keys are gathered before its KeyboardViewDef is constructed.
      parser.forEachNode(keyParser -> handleKey(keyParser, keys));
      KeyboardViewDef viewDef = new KeyboardViewDef(id, type, layoutId, keys);
      viewDef.state = state;
      builder.viewDefs.add(viewDef);
    } catch (Exception e) {
      throw KeyboardDefXmlHandler.<RuntimeException>sneakyThrow(e);
    }
  }

  private void handleKey(SimpleXmlParser parser, SparseArray<SoftKeyDef> keys) {
    if (!"key".equals(parser.getParser().getName())) {
      throw sneakyThrow(parser.createException("Unexpected xml node:" + parser.getParser().getName()));
    }
    AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
    int viewId = attrs.getAttributeResourceValue(null, "view", 0);
    if (viewId == 0) {
      throw sneakyThrow(parser.createException("A <key> needs a view id"));
    }
    String label = attrs.getAttributeValue(null, "label");
    keyBuilder.reset();
    keyBuilder.id = viewId;
    // This is the count of entries so far, so the third distinct key of a view gets index 2.
    keyBuilder.keyIndex = keys.size();
    // The value is -1 when repeat_delay is absent.
    keyBuilder.repeatDelay = attrs.getAttributeIntValue(null, "repeat_delay", -1);
    if (label != null) {
      keyBuilder.setText(0, label);
    }
    String data = attrs.getAttributeValue(null, "data");
    // A press action is always added. Without data it holds a single KeyData with code 0 and null
    // data, and no texts.
    keyBuilder.addAction(buildAction(attrs, Action.PRESS, "", data), false);
    String longPressData = attrs.getAttributeValue(null, "long_press_data");
    if (longPressData != null) {
      keyBuilder.addAction(buildAction(attrs, Action.LONG_PRESS, "long_press_", longPressData), false);
    }
    // Entries are keyed by view id, so a later key with the same view id replaces the earlier one.
    keys.put(viewId, keyBuilder.build());
  }

  private static ActionDef buildAction(AttributeSet attrs, Action action, String prefix, String data) {
    ActionDef.Builder actionBuilder = new ActionDef.Builder();
    actionBuilder.action = action;
    // The prefix selects which attributes are read: a press reads type, code and repeatable, a
    // long press reads long_press_type, long_press_code and long_press_repeatable.
    String type = attrs.getAttributeValue(null, prefix + "type");
    KeyData.Type keyType = TextUtils.isEmpty(type)
        ? KeyData.Type.COMMIT : KeyData.Type.valueOf(type.toUpperCase(Locale.ENGLISH));
    // With no data and no code attribute, the code is 0.
    int code = attrs.getAttributeIntValue(null, prefix + "code", data != null ? -10027 : 0);
    // A long press's data may name several keys, split by spaces: its popup offers them.
    String[] items = data == null || prefix.isEmpty() ? new String[] {data} : data.split(" ");
    // For example, long_press_data of four space-separated symbols gives four items, four KeyData
    // sharing one code and type, and four texts. Press data "a b" stays a single item.
    actionBuilder.keyData = new KeyData[items.length];
    for (int i = 0; i < items.length; i++) {
      actionBuilder.keyData[i] = new KeyData(code, keyType, items[i]);
    }
    // When data is null, texts stay null rather than being an array holding null.
    actionBuilder.texts = data == null ? null : items;
    actionBuilder.repeatable = attrs.getAttributeBooleanValue(null, prefix + "repeatable", false);
    return actionBuilder.build();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as it is, whatever T the
    // caller names.
    throw (T) t;
  }
}
