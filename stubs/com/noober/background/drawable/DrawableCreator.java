package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for the BackgroundLibrary UI library (not served): builds a rounded, solid or gradient
 * shape with an optional outline, optionally with a pressed colour.
 */
public class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {

        private float[] radii;
        private Integer solidColor;
        private int[] gradientColors;
        private int gradientAngle;
        private Integer pressedColor;
        private Integer unpressedColor;
        private Integer strokeColor;
        private float strokeWidth;
        private float strokeDashWidth;
        private float strokeDashGap;

        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeDashWidth(float width) {
            strokeDashWidth = width;
            return this;
        }

        public Builder setStrokeDashGap(float gap) {
            strokeDashGap = gap;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setGradientColor(int startColor, int centerColor, int endColor) {
            gradientColors = new int[]{startColor, centerColor, endColor};
            return this;
        }

        /** Degrees, a multiple of 45: 0 runs left to right, 90 bottom to top. */
        public Builder setGradientAngle(int angle) {
            gradientAngle = angle;
            return this;
        }

        public Builder setPressedSolidColor(int pressedColor, int unpressedColor) {
            this.pressedColor = pressedColor;
            this.unpressedColor = unpressedColor;
            return this;
        }

        public Drawable build() {
            if (pressedColor == null) {
                return shape(solidColor);
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
            states.addState(new int[]{}, shape(unpressedColor));
            return states;
        }

        private GradientDrawable shape(Integer color) {
            GradientDrawable shape = new GradientDrawable();
            if (gradientColors != null) {
                shape.setColors(gradientColors);
                shape.setOrientation(orientation());
            } else if (color != null) {
                shape.setColor(color);
            }
            if (radii != null) {
                shape.setCornerRadii(radii);
            }
            if (strokeColor != null && strokeWidth > 0) {
                shape.setStroke((int) strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
            }
            return shape;
        }

        private GradientDrawable.Orientation orientation() {
            switch (((gradientAngle % 360) + 360) % 360) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
