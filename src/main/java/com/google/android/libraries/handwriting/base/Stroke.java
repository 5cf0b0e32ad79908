package com.google.android.libraries.handwriting.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PointCreator;
import unnamed.StrokeCreator;

/**
 * Represents a stroke on the handwriting recognition canvas. A stroke is a
 * series of samples (see {@link Stroke.Point}).
 *
 */
public final class Stroke implements Parcelable, Iterable<Stroke.Point> {
  /**
   * Represents a point on the handwriting recognition canvas, with an X, Y,
   * timestamp and pressure.
   */
  public static final class Point implements Parcelable {
    public static final Parcelable.Creator<Point> CREATOR = new PointCreator();

    public final float x;
    public final float y;
    public final long timestamp;
    public final float pressure;

    /**
     * @param x
     *          A floating point value that represents the x position of the
     *          stroke point being added.
     * @param y
     *          A floating point value that represents the y position of the
     *          stroke point being added.
     * @param timestamp
     *          A timestamp indicating when the stroke point was added.
     * @param pressure
     *          A floating point value indicating the pressure of the stroke
     *          at this point.
     */
    public Point(float x, float y, long timestamp, float pressure) {
      this.x = x;
      this.y = y;
      this.timestamp = timestamp;
      this.pressure = pressure;
    }

    @Override
    public final String toString() {
      // Only x and y appear; timestamp and pressure are left out.
      return String.format("(%s, %s)", Float.valueOf(this.x), Float.valueOf(this.y));
    }

    /**
     * Fields are read in the order writeToParcel writes them: x, y, timestamp, pressure. Changing
     * one side requires changing the other.
     */
    public Point(Parcel parcel) {
      this.x = parcel.readFloat();
      this.y = parcel.readFloat();
      this.timestamp = parcel.readLong();
      this.pressure = parcel.readFloat();
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public final int describeContents() {
      return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
      dest.writeFloat(this.x);
      dest.writeFloat(this.y);
      dest.writeLong(this.timestamp);
      dest.writeFloat(this.pressure);
    }
  }

  /**
   * Whether the stroke is complete.
   */
  public final boolean complete;

  /**
   * A List of points in the stroke.
   */
  public final ArrayList<Point> points = new ArrayList<Point>();

  /**
   * Constructs a stroke.
   */
  private Stroke() {
    // Create stroke with no points.
    this.complete = true;
  }

  /**
   * The byte argument is ignored; the stroke starts with no points and complete set to true.
   */
  public Stroke(byte ignored) {
    this();
  }

  public Stroke(Parcel parcel) {
    // complete travels as a one-element boolean array followed by the typed point list;
    // writeToParcel must keep this order.
    this.complete = parcel.createBooleanArray()[0];
    parcel.readTypedList(this.points, Stroke.Point.CREATOR);
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public final int describeContents() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Wrapped in a one-element array to match what the Parcel constructor reads back.
    final boolean[] completeArray = new boolean[1];
    completeArray[0] = complete;
    dest.writeBooleanArray(completeArray);
    dest.writeTypedList(this.points);
  }

  public static final Parcelable.Creator<Stroke> CREATOR = new StrokeCreator();

  /**
   * This is the live list iterator, so its remove() deletes points from the stroke.
   */
  @Override
  public final Iterator<Point> iterator() {
    return points.iterator();
  }

  /**
   * Adds a point to the stroke.
   *
   * @param x
   *          A floating point value that represents the x position of the
   *          stroke point being added.
   * @param y
   *          A floating point value that represents the y position of the
   *          stroke point being added.
   * @param timestamp
   *          A timestamp indicating when the stroke point was added.
   * @param pressure
   *          A floating point value indicating the pressure of the stroke at
   *          this point.
   */
  public final void addPoint(float x, float y, long timestamp, float pressure) {
    // Points are appended even when complete is true.
    Point point = new Point(x, y, timestamp, pressure);
    this.points.add(point);
  }

  /**
   * @return The stroke point last added to the stroke.
   */
  public final Point getLastPoint() {
    // Throws IndexOutOfBoundsException on a stroke with no points.
    return this.points.get(this.points.size() - 1);
  }
}
