/*
 * Collects per-state ColorValues through chainable with* methods and turns them into a
 * ColorStateSet.
 */
package app.ui.colors;

import androidx.annotation.ColorInt;

public class ColorStateSetBuilder {

    public ColorValue normal;
    private ColorValue pressed;
    private ColorValue disabled;
    private ColorValue focused;


    public ColorStateSet build() {
        // Every state left unset shares this one instance: disabled, grey 0xff666666, with zero
        // start, end and radius. Changing it through one state therefore changes every defaulted
        // state.
        ColorValue defaultColor = new ColorValue(false, 0xff666666, 0, 0, 0);
        // Defaults are stored back into the builder, so a later build returns a new set made from
        // the same ColorValue objects.
        this.normal = this.normal != null ? this.normal : defaultColor;
        this.pressed = this.pressed != null ? this.pressed : defaultColor;
        this.disabled = this.disabled != null ? this.disabled : defaultColor;
        this.focused = this.focused != null ? this.focused : defaultColor;
        return new ColorStateSet(normal, pressed, disabled, focused);
    }

    /**
     * Values from the with* methods use the four-argument ColorValue constructor, so they are
     * always enabled.
     */
    public ColorStateSetBuilder withFocused(@ColorInt int focused,int start,int end,int radius) {
        this.focused = new ColorValue(focused,start,end,radius);
        return this;
    }

    public ColorStateSetBuilder withNormal(@ColorInt int normal,int start,int end,int radius) {
        this.normal = new ColorValue(normal,start,end,radius);
        return this;
    }

    public ColorStateSetBuilder withDisabled(@ColorInt int disabled,int start,int end,int radius) {
        this.disabled = new ColorValue(disabled,start,end,radius);
        return this;
    }

    public ColorStateSetBuilder withPressed(@ColorInt int pressed,int start,int end,int radius) {
        this.pressed = new ColorValue(pressed,start,end,radius);
        return this;
    }



}
