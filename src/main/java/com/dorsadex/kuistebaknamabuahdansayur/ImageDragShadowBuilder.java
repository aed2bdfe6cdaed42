/*
 * Provides a drag shadow 1.5 times the dragged view's size, touched at its centre: a 100×60 view
 * gives a 150×90 shadow with touch point (75, 45), and onDrawShadow scales the canvas by 150/100
 * and 90/60 before drawing the view.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

class ImageDragShadowBuilder extends View.DragShadowBuilder {

    private Point shadowSize;

    public ImageDragShadowBuilder(View v) {
        super(v);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        int width;
        int height;
        double scale = 1.5;
        width = (int) (getView().getWidth() * scale);
        height = (int) (getView().getHeight() * scale);
        outShadowSize.set(width, height);
        // onDrawShadow reads this stored point, so it relies on the metrics call coming first.
        shadowSize = outShadowSize;
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scale the canvas to be the same size as the provided shadow image
        canvas.scale((float) shadowSize.x / getView().getWidth(),
                (float) shadowSize.y / getView().getHeight());
        // Draw the view on the canvas
       this.getView().draw(canvas);
    }
}
