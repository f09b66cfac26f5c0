/*
 * Mutable colour description holding a main colour, a start and end colour, a radius and an
 * enabled flag.
 */
package app.ui.colors;

import androidx.annotation.ColorInt;

/**
 * 颜色
 */
public class ColorValue {


    /**
     * Stays false unless set; the four-argument constructor always sets it to true.
     */
    public boolean enabled=false;

    public int color;
    public int startColor;
    public int endColor;
    public int radius;

    /**
     * Shorthand that marks the value enabled. Only the five-argument form can create a disabled
     * value, as the builder's default does.
     */
    public ColorValue(@ColorInt int color,int startColor,int endColor,int radius) {
        this(true, color,startColor,endColor,radius);
    }

    public ColorValue(boolean enabled, @ColorInt int color,int startColor,int endColor,int radius) {
        this.enabled = enabled;
        this.color = color;
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    public int getRadius() {
        return radius;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
