/*
 * Holds one ColorValue for each of the normal, pressed, disabled and focused states. The fields
 * are public and are also reachable through getters and setters. The constructor stores nulls as
 * given; ColorStateSetBuilder is the path that fills unset states with a default.
 */
package app.ui.colors;

/**
 * 多色配置
 */
public class ColorStateSet {

    public ColorValue normal;
    public ColorValue pressed;
    public ColorValue disabled;
    public ColorValue focused;

    public ColorStateSet(ColorValue normal, ColorValue pressed, ColorValue disabled, ColorValue focused) {
        this.normal = normal;
        this.pressed = pressed;
        this.disabled = disabled;
        this.focused = focused;
    }


    public ColorValue getFocused() {
        return focused;
    }

    public ColorValue getNormal() {
        return normal;
    }

    public ColorValue getDisabled() {
        return disabled;
    }

    public ColorValue getPressed() {
        return pressed;
    }

    public void setFocused(ColorValue focused) {
        this.focused = focused;
    }

    public void setNormal(ColorValue normal) {
        this.normal = normal;
    }

    public void setDisabled(ColorValue disabled) {
        this.disabled = disabled;
    }

    public void setPressed(ColorValue pressed) {
        this.pressed = pressed;
    }
}
