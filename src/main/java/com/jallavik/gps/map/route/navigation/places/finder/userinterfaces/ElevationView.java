/*
 * Draws an elevation profile as a filled, outlined line scaled to the view's padded area, with min
 * and max labels to the left of a vertical axis. Callers supply samples through setElevationData,
 * which only stores the array reference and does not request a redraw. At draw time the code finds
 * the range and formats the labels in metres or feet according to a static flag in
 * AreaMeasurementActivity. It measures the labels to place the axis, then maps each sample to x by
 * its index and to y by its share of the range.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ElevationView extends View {

  private float[] elevations;
  private final Paint paint = new Paint();
  private final Paint fillPaint = new Paint();
  private final Paint strokePaint = new Paint();

  public ElevationView(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint.setTextSize(28);
    paint.setStrokeWidth(2);
    paint.setColor(Color.BLACK);

    fillPaint.setColor(Color.argb(32, 128, 128, 128));
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint.setColor(Color.BLACK);
    strokePaint.setStrokeWidth(2);
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  public void setElevationData(float[] elevations) {
    this.elevations = elevations;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    if (elevations == null) {
      return;
    }

    // Both min and max start from the first sample, so the array must hold at least one value.
    float maxElevation = elevations[0];
    float minElevation = elevations[0];
    for (float elevation : elevations) {
      if (elevation < minElevation) {
        minElevation = elevation;
      } else if (elevation > maxElevation) {
        maxElevation = elevation;
      }
    }

    // Labels are in meters when metric, otherwise converted to feet
    int maxE = (int) (AreaMeasurementActivity.metric ? maxElevation : maxElevation / 0.3048f);
    int minE = (int) (AreaMeasurementActivity.metric ? minElevation : minElevation / 0.3048f);
    String max = String.valueOf(maxE);
    String min = String.valueOf(minE);

    // One Rect is reused; after the second measurement it holds the max label's bounds, which also
    // set the top label's baseline offset.
    Rect textBounds = new Rect();
    paint.getTextBounds(min, 0, min.length(), textBounds);
    int minWidth = textBounds.width();

    paint.getTextBounds(max, 0, max.length(), textBounds);
    // The axis sits 5 px right of the wider label, after left padding; for example, labels 28 and
    // 40 px wide with 10 px padding put it at x = 55.
    minWidth = Math.max(minWidth, textBounds.width()) + getPaddingLeft() + 5;

    int width = getWidth();
    int height = getHeight();

    canvas.drawLine(minWidth, getPaddingTop(), minWidth, height - getPaddingBottom(), paint);
    canvas.drawText(min, getPaddingLeft(), height - getPaddingBottom(), paint);
    canvas.drawText(max, getPaddingLeft(), getPaddingTop() + textBounds.height(), paint);

    // From here on, width and height mean the plot area to the right of the axis and inside the
    // padding.
    width = width - minWidth - getPaddingRight();
    height = height - getPaddingBottom() - getPaddingTop();

    Path path = new Path();
    float baseElevation = elevations[0] - minElevation;
    float elevationRange = maxElevation - minElevation;
    // A flat profile has no range; it is drawn along the bottom.
    if (elevationRange == 0) elevationRange = 1;
    // The y axis is flipped: the lowest sample maps to the bottom (height plus top padding) and
    // the highest maps to the top padding.
    path.moveTo(minWidth, height - baseElevation / elevationRange * height + getPaddingTop());
    for (int i = 1; i < elevations.length; i++) {
      // x runs from 0 at the first sample to the full width at the last; with 5 samples, i = 2
      // gives x = 0.5 × width.
      float x = (float) i / (elevations.length - 1) * width;
      float y = height - (elevations[i] - minElevation) / elevationRange * height + getPaddingTop();
      path.lineTo(minWidth + x, y);
    }
    // These segments close the outline down to the bottom right, along the bottom and back up to
    // the start, so the fill covers the area under the curve.
    path.lineTo(width + minWidth, height + getPaddingTop());
    path.lineTo(minWidth, height + getPaddingTop());
    path.lineTo(minWidth, height - baseElevation / elevationRange * height + getPaddingTop());
    // The fill is drawn first so that the stroke lands on top of the translucent fill.
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
  }
}
