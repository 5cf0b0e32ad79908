/*
 * Keeps the access points and their shown state for the keyboard. The Loader turns xml nodes into
 * points; addAccessPoint stores them by id and records which are available. The bar is opened and
 * closed through openAccessPointsView and closeAccessPointsView, and is shown only while a header
 * view exists and the delegate allows it. The pinned preference, read at construction and again
 * through a preference listener, keeps the bar open after a launch and reopens it on refresh.
 * Launches go through tryLaunchAccessPoint, which needs an available id and a listener, and set
 * the active point.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccessPointBuilder;
import unnamed.AccessPointData;
import unnamed.AccessPointsListener;
import unnamed.Logger;

/**
 * The access points: features (extensions) the user opens from a bar in the keyboard header. It
 * holds them by id, which of them are available, the one active, and whether the bar is open or
 * pinned (a preference); the views are in {@link #viewHelper}.
 */
public final class AccessPointsManager {
  /** What the manager needs from the service. */
  public interface Delegate {
    boolean isAccessPointsEnabled();

    void dispatchEvent(Event event);

    void setAccessPointViewShown(boolean shown);
  }

  /** Observers of the feature flags, by flag id. */
  public static final class FeatureObservers {
    /**
     * Lists are created on the first observer for a flag id; the same observer may be added twice.
     */
    private final SparseArray<List<Object>> observers = new SparseArray<>();

    public void addObserver(int flagId, Object observer) {
      List<Object> list = observers.get(flagId);
      if (list == null) {
        list = new ArrayList<>();
        observers.put(flagId, list);
      }
      list.add(observer);
    }

    public void removeObserver(int flagId, Object observer) {
      List<Object> list = observers.get(flagId);
      if (list != null) {
        // Removes one occurrence of the observer; an unknown flag id or observer is ignored.
        list.remove(observer);
      }
    }
  }

  /** Reads the built-in access points from xml: {@code <access_point id icon label .../>}. */
  public static final class Loader implements SimpleXmlParser.INodeHandler {
    private final List<AccessPointData> accessPoints = new ArrayList<>();
    private final AccessPointBuilder builder = new AccessPointBuilder();

    public Loader getParser() {
      return this;
    }

    public void parse(Context context, int resId) {
      // A parse failure is logged and the points read so far are kept; the parser is closed either
      // way.
      SimpleXmlParser parser = SimpleXmlParser.open(context, resId);
      try {
        parser.forEachNode(this);
      } catch (Exception e) {
        Logger.warn(e, "Failed to load access points");
      } finally {
        parser.close();
      }
    }

    @Override
    public void handleNode(SimpleXmlParser parser) {
      // Nodes with any other name are skipped.
      if (!"access_point".equals(parser.getParser().getName())) {
        return;
      }
      AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
      AccessPointBuilder point = builder.newPoint();
      point.id = attrs.getAttributeValue(null, "id");
      point.iconResId = attrs.getAttributeResourceValue(null, "icon", 0);
      int labelResId = attrs.getAttributeResourceValue(null, "label", 0);
      // A label given as a resource wins over a literal label; without either the label is null.
      point.label = labelResId != 0 ? parser.context.getString(labelResId)
          : attrs.getAttributeValue(null, "label");
      point.contentDescription = point.label;
      point.enabled = attrs.getAttributeBooleanValue(null, "enabled", true);
      // A node without an id is dropped.
      if (point.id != null) {
        accessPoints.add(builder.build());
      }
    }

    public List<AccessPointData> getAccessPoints() {
      // A copy, so callers cannot change the loaded list.
      return new ArrayList<>(accessPoints);
    }
  }

  public final Context context;
  public final Delegate delegate;
  public final IAccessPointOneTapFeatureProvider oneTapFeatureProvider;
  public final Preferences preferences;
  public final AccessPointsViewHelper viewHelper;
  public final Loader accessPointsLoader = new Loader();
  public final FeatureObservers featureObservers = new FeatureObservers();
  /**
   * Keeps insertion order, which is the order the bar shows.
   */
  public final Map<String, AccessPointData> accessPoints = new LinkedHashMap<>();
  /**
   * The same map under a second name; changes through either are seen by both.
   */
  public final Map<String, AccessPointData> accessPointsById = accessPoints;
  /**
   * Every id here is also a key of accessPoints: addAccessPoint adds both, and setEnabled ignores
   * unknown ids.
   */
  public final Set<String> availableIds = new HashSet<>();
  public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
  public AccessPointsListener listener;
  public InputConnectionProvider inputConnectionProvider;
  public AccessPointData activeAccessPoint;
  public IKeyboard currentKeyboard;
  public InputView inputView;
  public View headerView;
  public boolean pinned;
  public boolean opened;
  public boolean closedByUser;
  public boolean userTriggered;
  public boolean oneTapEnabled;

  public AccessPointsManager(Context context, Delegate delegate,
      IAccessPointOneTapFeatureProvider oneTapFeatureProvider) {
    this.context = context;
    this.delegate = delegate;
    this.oneTapFeatureProvider = oneTapFeatureProvider;
    // One tap is on exactly when a provider was given.
    this.oneTapEnabled = oneTapFeatureProvider != null;
    this.preferences = Preferences.getInstance(context);
    this.viewHelper = new AccessPointsViewHelper(context, this);
    // When the preference changes, pinned is read again and the bar is refreshed, so a newly
    // pinned bar opens.
    this.preferenceListener = (sharedPreferences, key) -> {
      pinned = preferences.getBoolean(2131821303, false);
      refreshViews();
    };
    pinned = preferences.getBoolean(2131821303, false);
    preferences.addListener(preferenceListener, 2131821303);
    featureObservers.addObserver(2131427346, this);
  }

  public void setListener(AccessPointsListener listener) {
    this.listener = listener;
  }

  /**
   * Clearing the input view hides the bar and drops the header view, so later opens only record
   * that the bar is open.
   */
  public void setInputView(InputView inputView) {
    this.inputView = inputView;
    if (inputView == null) {
      viewHelper.hideAccessPoints();
      viewHelper.resetBodyView();
      headerView = null;
    }
  }

  public void setInputConnectionProvider(InputConnectionProvider provider, boolean force) {
    // The first provider stays unless force is set.
    if (force || inputConnectionProvider == null) {
      inputConnectionProvider = provider;
    }
  }

  public void setAccessPoints(List<AccessPointData> points) {
    for (AccessPointData point : points) {
      addAccessPoint(point);
    }
  }

  /**
   * Adding an id again replaces its point and resets its availability from the new point's enabled
   * flag.
   */
  public void addAccessPoint(AccessPointData point) {
    accessPoints.put(point.id, point);
    if (point.enabled) {
      availableIds.add(point.id);
    } else {
      availableIds.remove(point.id);
    }
  }

  public void setEnabled(String accessPointId, boolean enabled) {
    if (!accessPoints.containsKey(accessPointId)) {
      return;
    }
    if (enabled) {
      availableIds.add(accessPointId);
    } else {
      availableIds.remove(accessPointId);
    }
  }

  /**
   * Available points in insertion order: points a, b, c with b disabled give [a, c].
   */
  private List<AccessPointData> getAvailableAccessPoints() {
    List<AccessPointData> points = new ArrayList<>();
    for (AccessPointData point : accessPoints.values()) {
      if (availableIds.contains(point.id)) {
        points.add(point);
      }
    }
    return points;
  }

  public void openAccessPointsView(boolean userTriggered) {
    // Recorded even when nothing can be shown yet, so updateHeaderView can show the bar once a
    // header is there.
    opened = true;
    this.userTriggered = userTriggered;
    if (headerView == null || !delegate.isAccessPointsEnabled()) {
      return;
    }
    viewHelper.showAccessPoints(getAvailableAccessPoints());
    // The delegate is told whatever the helper reports, which may still be false.
    delegate.setAccessPointViewShown(viewHelper.accessPointsShown);
  }

  public void closeAccessPointsView(boolean byUser) {
    boolean wasShown = viewHelper.accessPointsShown;
    opened = false;
    closedByUser = byUser;
    viewHelper.hideAccessPoints();
    // The delegate hears of a close only if the bar was actually shown.
    if (wasShown) {
      delegate.setAccessPointViewShown(false);
    }
  }

  /** Shows the bar again for the new header view while it is open. */
  public void updateHeaderView() {
    if ((opened || pinned) && !viewHelper.accessPointsShown) {
      openAccessPointsView(false);
    }
  }

  public void refreshViews() {
    // A shown bar is redrawn with the current available points; a hidden one opens only when
    // pinned.
    if (viewHelper.accessPointsShown) {
      viewHelper.showAccessPoints(getAvailableAccessPoints());
    } else if (pinned) {
      openAccessPointsView(false);
    }
  }

  /** Opens the access point the user chose; an unpinned bar closes. */
  public void openAccessPoint(String accessPointId) {
    // The last-launched id is recorded only for a launch that happened.
    if (tryLaunchAccessPoint(accessPointId, null) && oneTapFeatureProvider != null) {
      oneTapFeatureProvider.setLastLaunched(accessPointId);
    }
    if (!pinned) {
      closeAccessPointsView(false);
    }
  }

  /** Launches the access point when it is available; returns whether it was. */
  public boolean tryLaunchAccessPoint(String accessPointId, Map<String, Object> params) {
    if (accessPointId == null || !availableIds.contains(accessPointId) || listener == null) {
      return false;
    }
    activeAccessPoint = accessPoints.get(accessPointId);
    listener.onAccessPointLaunched(accessPointId, params);
    return true;
  }

  /** One tap launches its access point again only when another one is active. */
  public boolean isOneTapAllowed(String activeAccessPointId) {
    // Without a provider it is always allowed; with one, an active id equal to the provider's id,
    // e.g. both "x", gives false.
    return oneTapFeatureProvider == null
        || !activeAccessPointId.equals(oneTapFeatureProvider.getAccessPointId());
  }

  /** Moves the selection in the bar, forward or back. */
  public void handleNavigationEvent(Event event, boolean forward) {
    // Does nothing while there is no bar.
    if (viewHelper.accessPointsBar != null) {
      viewHelper.accessPointsBar.moveSelection(forward);
    }
  }

  public void recordOpened(String accessPointId) {
    activeAccessPoint = accessPoints.get(accessPointId);
  }

  public void recordClosed(String accessPointId) {
    // Clears only for the same id, so a late close of an earlier point does not clear a newer
    // active one.
    if (activeAccessPoint != null && activeAccessPoint.id.equals(accessPointId)) {
      activeAccessPoint = null;
    }
  }

  /** A private command of the access points (settings) closes the bar. */
  public void onCommand(String action) {
    // Any action closes the bar, and it is not counted as closed by the user.
    closeAccessPointsView(false);
  }
}
