/*
 * A page rectangle carrying the kind of PDF annotation it marks.
 */
package effect.pdf;

import android.graphics.RectF;

public class Annotation extends RectF {
    public PdfAnnotationKind pdfType;
}
