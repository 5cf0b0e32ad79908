package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * An abstract {@link ReplacementSpan} whose size is computed from its metadata and the paint's
 * font metrics.
 */
public abstract class MetadataReplacementSpan extends ReplacementSpan {
    /**
     * See usage of fontMetrics in {@link #getSize}.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /** Width of the span. Negative value indicates that it hasn't been calculated yet. */
    public short cachedWidth = -1;

    /** Scale to apply when rendering, based on {@code fontMetrics} */
    public float scale = 1;

    /** The metadata for our span. */
    public final SpanMetadata metadata;

    MetadataReplacementSpan(SpanMetadata metadata) {
        Preconditions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start,
            int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(fontMetrics);
        // E.g. ascent -40 and descent 10 over 2048 units per em gives 50/2048 ≈ 0.0244.
        scale = Math.abs(fontMetrics.descent - fontMetrics.ascent)
                / (float) metadata.table().unitsPerEm();
        metadata.table().unitsPerEm();
        // width field of the metadata table, 0 when absent
        MetadataTable table = metadata.table();
        int widthOffset = table.offset(12);
        // An absent field gives width 0. The product is cast to short, so it truncates and wraps
        // above 32767. E.g. 2048 units at that scale gives 50.
        cachedWidth = (short) ((widthOffset != 0
                ? table.buffer.getShort(table.position + widthOffset) : (short) 0) * scale);
        // fm is null when the caller only needs the width. Only these four fields are copied, and
        // leading is left untouched.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return cachedWidth;
    }

}
