/*
 * Stand-in for RichText (com.zzhoujay.richtext): RichText.from(html)...into(textView) renders the
 * HTML with android.text.Html.fromHtml and sets it as the TextView's text. Images are not fetched
 * (no image cache, no image borders): img tags show Html's placeholder.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

public class RichText {

    /** true logs each rendered source. */
    public static boolean debugMode;

    private RichText() {
    }

    /** No image cache is kept, so there is nothing to set up. */
    public static void initCacheDir(Context context) {
    }

    /** Nothing is held for a bound tag here (no image loads), so there is nothing to release. */
    public static void clear(Object tag) {
    }

    public static RichTextConfigBuild from(String source) {
        return new RichTextConfigBuild(source);
    }

    public static class RichTextConfigBuild {

        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Ties the render to a tag for clear(tag); nothing is held for it here. */
        public RichTextConfigBuild bind(Object tag) {
            return this;
        }

        /** Borders are drawn around images only, and images are not fetched here. */
        public RichTextConfigBuild showBorder(boolean showBorder) {
            return this;
        }

        @SuppressWarnings("deprecation")
        public void into(TextView textView) {
            if (debugMode) {
                Log.d("RichText", "render: " + source);
            }
            textView.setText(Html.fromHtml(source));
        }
    }
}
