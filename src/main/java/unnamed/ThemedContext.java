package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.theme.core.property.PropertyBackgroundShape;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleRule;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleSheet;

/**
 * A context that carries a theme's style sheet: the views inflated through it get the sheet's
 * rules, each applied to the views whose tag is one of the rule's selectors (for example "keyboard"
 * or "key").
 */
public final class ThemedContext extends ContextWrapper {
  public StyleSheetProto$StyleSheet styleSheet = new StyleSheetProto$StyleSheet();
  public boolean keyBorder;
  private LayoutInflater inflater;

  public ThemedContext(Context base) {
    super(base);
  }

  @Override
  public Object getSystemService(String name) {
    if (LAYOUT_INFLATER_SERVICE.equals(name)) {
      if (inflater == null) {
        inflater = new StyledInflater(LayoutInflater.from(getBaseContext()), this);
      }
      return inflater;
    }
    return super.getSystemService(name);
  }

  /** Applies the sheet's rules to the view and its descendants. */
  public void applyStyle(View view) {
    Object tag = view.getTag();
    if (tag != null) {
      for (StyleSheetProto$StyleRule rule : styleSheet.rules) {
        for (String selector : rule.selectors) {
          if (selector.equals(tag) && rule.value != null) {
            apply(rule, view);
          }
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        applyStyle(group.getChildAt(i));
      }
    }
  }

  private void apply(StyleSheetProto$StyleRule rule, View view) {
    int color = rule.value.intValue;
    switch (rule.propertyName) {
      case StyleSheetProto$StyleRule.StylePropertyName.BACKGROUND_COLOR:
        // A view drawn as a key keeps its shape; the key fill shows only with key borders.
        if (view.getBackground() == null) {
          view.setBackgroundColor(color);
        } else if (keyBorder) {
          float radius = view.getResources().getDisplayMetrics().density * 4;
          new PropertyBackgroundShape(PropertyBackgroundShape.ShapeType.RECTANGLE,
              ColorStateList.valueOf(color), radius, radius, radius, radius, 0).apply(view);
        } else {
          view.setBackground(null);
        }
        break;
      case StyleSheetProto$StyleRule.StylePropertyName.COLOR:
        setTextColor(view, color);
        if (view instanceof ViewGroup) {
          // A key makes its label when it gets its definition, after the sheet is applied.
          ((ViewGroup) view).setOnHierarchyChangeListener(
              new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                  setTextColor(child, color);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {}
              });
        }
        break;
      default:
        break;
    }
  }

  /** The text of the view, or of the labels inside it, takes the color. */
  private static void setTextColor(View view, int color) {
    if (view instanceof TextView) {
      ((TextView) view).setTextColor(color);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        setTextColor(group.getChildAt(i), color);
      }
    }
  }

  /** Inflates as the platform does, then applies the style sheet to what it inflated. */
  private static final class StyledInflater extends LayoutInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    StyledInflater(LayoutInflater original, Context context) {
      super(original, context);
    }

    @Override
    public LayoutInflater cloneInContext(Context context) {
      return new StyledInflater(this, context);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
      for (String prefix : PREFIXES) {
        try {
          View view = createView(name, prefix, attrs);
          if (view != null) {
            return view;
          }
        } catch (ClassNotFoundException e) {
          // Tries the next package.
        }
      }
      return super.onCreateView(name, attrs);
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
      View view = super.inflate(resource, root, attachToRoot);
      if (getContext() instanceof ThemedContext) {
        ((ThemedContext) getContext()).applyStyle(view);
      }
      return view;
    }
  }
}
