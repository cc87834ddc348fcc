/*
 * Replacement for the switch widget of com.bitvale:switcher (not served): a checkable track with
 * a knob; a tap turns it over and tells the listener.
 */
package com.bitvale.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SwitcherX extends View {
    private static final int ON_COLOR = Color.rgb(0x25, 0xD3, 0x66);
    private static final int OFF_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private Function1<? super Boolean, Unit> listener;

    /**
     * The colours are fixed here and not read from XML attributes, unlike the library's switch,
     * which takes its on, off and icon colours from its own attributes.
     */
    public SwitcherX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> b(!checked, true));
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state (the change is not animated here); the listener hears of a change. */
    public void b(boolean checked, boolean withAnimation) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.invoke(checked);
            }
        }
    }

    public void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - h / 8, paint);
    }
}
