/*
 * Runs one parse step for a key behavior. The builder reads the tag's attributes, then each
 * registered handler reads them too. The host's state is copied in, and a built behavior that is
 * not null is added to the host's list.
 */
package unnamed;

import android.content.Context;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Applies parsed attributes to a key behavior builder and collects the built
 * key behavior.
 */
public final class PageSetup {

  public final KeyBehavior.Builder builder;
  public final Context context;
  public final KeyBehaviorSet host;
  public final ParseExceptionFactory exceptions;

  PageSetup(
      KeyBehaviorSet host, KeyBehavior.Builder builder, Context context, ParseExceptionFactory exceptions) {
    this.host = host;
    this.builder = builder;
    this.context = context;
    this.exceptions = exceptions;
  }

  public final void apply(String uri, String tag) throws XmlPullParserException {
    try {
      builder.parseAttributes(context, uri, tag, builder.parseContext);
      for (AttributeHandler handler : builder.handlers) {
        handler.handleAttributes(context, uri, tag, builder.parseContext);
      }
      builder.state = host.state;
      KeyBehavior keyBehavior = builder.build();
      if (keyBehavior != null) {
        host.behaviors.add(keyBehavior);
      }
    } catch (XmlPullParserException e) {
      // XML parse errors are rethrown through the factory with only their message kept; other
      // exceptions pass through unchanged.
      throw exceptions.create(e.getMessage());
    }
  }
}
