// Stand-in for the AdMob native templates (not served here): the style the app sets on a TemplateView.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private final ColorDrawable mainBackgroundColor;

    NativeTemplateStyle(ColorDrawable mainBackgroundColor) { this.mainBackgroundColor = mainBackgroundColor; }

    public ColorDrawable getMainBackgroundColor() { return mainBackgroundColor; }

    public static final class Builder {
        private ColorDrawable mainBackgroundColor;

        public Builder withMainBackgroundColor(ColorDrawable color) {
            mainBackgroundColor = color;
            return this;
        }

        public NativeTemplateStyle build() { return new NativeTemplateStyle(mainBackgroundColor); }
    }
}
