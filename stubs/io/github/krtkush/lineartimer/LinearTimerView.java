// Stand-in for the linear timer library's view (not served): a bar whose coloured part is as wide
// as the fraction of time left.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LinearTimerView extends View {

    private final Paint barPaint = new Paint();
    private float fractionLeft = 1f;

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#e67e22"));
        setBackgroundColor(Color.LTGRAY);
    }

    void setFractionLeft(float fraction) {
        fractionLeft = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * fractionLeft, getHeight(), barPaint);
    }
}
