// Stand-in for Knife's KnifeText (not served here): an EditText that styles the selection with spans
// (bold, italic, underline, strikethrough, link) and reads/writes HTML through android.text.Html.
package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import java.util.function.Supplier;

/**
 * Styles the selection with spans: format merges the same-style spans that overlap it into one
 * covering both when turning a style on, or cuts them back to the parts outside it when turning it
 * off; link swaps the URL spans in a range, and fromHtml drops trailing newlines after parsing
 * with android.text.Html.
 */
public class KnifeText extends EditText {
    private static final int FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public KnifeText(Context context) { super(context); }

    public KnifeText(Context context, AttributeSet attrs) { super(context, attrs); }

    /** valid = true sets the style on the selection, false takes it off; likewise below. */
    public void bold(boolean valid) { format(valid, StyleSpan.class, Typeface.BOLD, () -> new StyleSpan(Typeface.BOLD)); }

    public void italic(boolean valid) { format(valid, StyleSpan.class, Typeface.ITALIC, () -> new StyleSpan(Typeface.ITALIC)); }

    public void underline(boolean valid) { format(valid, UnderlineSpan.class, 0, UnderlineSpan::new); }

    public void strikethrough(boolean valid) { format(valid, StrikethroughSpan.class, 0, StrikethroughSpan::new); }

    /** Links start..end to url, replacing links there; an empty url only removes them. */
    public void link(String url, int start, int end) {
        if (start >= end) return;
        Editable text = getText();
        for (URLSpan old : text.getSpans(start, end, URLSpan.class)) text.removeSpan(old);
        if (url != null && !url.isEmpty()) text.setSpan(new URLSpan(url), start, end, FLAGS);
    }

    public void fromHtml(String source) {
        SpannableStringBuilder html = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        int end = html.length();
        while (end > 0 && html.charAt(end - 1) == '\n') end--;
        setText(html.delete(end, html.length()));
    }

    public String toHtml() { return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE); }

    private void format(boolean valid, Class<?> type, int style, Supplier<Object> span) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0 || start >= end) return;
        Editable text = getText();
        int from = start, to = end;
        for (Object old : text.getSpans(start, end, type)) {
            if (old instanceof StyleSpan && ((StyleSpan) old).getStyle() != style) continue;
            int oldStart = text.getSpanStart(old), oldEnd = text.getSpanEnd(old);
            text.removeSpan(old);
            if (valid) {
                from = Math.min(from, oldStart);
                to = Math.max(to, oldEnd);
            } else {
                if (oldStart < start) text.setSpan(span.get(), oldStart, start, FLAGS);
                if (oldEnd > end) text.setSpan(span.get(), end, oldEnd, FLAGS);
            }
        }
        if (valid) text.setSpan(span.get(), from, to, FLAGS);
    }
}
