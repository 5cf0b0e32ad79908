package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.android.libraries.handwriting.base.Stroke;

/**
 * Abstract interface for classes that draw input strokes to various display surfaces.
 *
 * <p>This interface provides a series of stream callbacks, which the receiver renders onto a
 * canvas directly.
 */
public interface IStrokeRenderer {

    /** Resets the internal render states in the receiver. */
    void reset();

    /**
     * Tells the receiver to pen down with the specified data point at the specified location.
     *
     * @param point The data point of the pen.
     * @param canvas The canvas to render the pen stroke.
     * @return The bounds of the rendered pen stroke.
     */
    RectF drawPenDown(Stroke.Point point, Canvas canvas);

    /**
     * Tells the pen to move to the specified point.
     *
     * @param point The data point of the pen.
     * @param canvas The canvas to render the pen stroke.
     * @return The bounds of the rendered pen stroke.
     */
    RectF drawPenMove(Stroke.Point point, Canvas canvas);

    /**
     * Tells the receiver to pen up with the specified data point at the specified location.
     *
     * @param point The data point of the pen.
     * @param canvas The canvas to render the pen stroke.
     * @return The bounds of the rendered pen stroke.
     */
    RectF drawPenUp(Stroke.Point point, Canvas canvas);

    /**
     * Sets the maximum allowed drawing width for strokes.
     *
     * @param maxWidth The maximum width to draw.
     */
    void setMaxWidth(float maxWidth);

    /**
     * Sets minimum drawing width.
     *
     * @param minWidth The minimum width to draw.
     */
    void setMinWidth(float minWidth);

    /** Sets the ink render's scale to the scale value passed in. */
    void setWidthScale(float scale);

    /**
     * Sets the stroke alpha value.
     *
     * @param alphaValue The alpha value to set.
     */
    void setAlpha(int alphaValue);
}
