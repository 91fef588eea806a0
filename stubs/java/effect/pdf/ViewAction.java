// Stand-in for the PDF renderer (MuPDF): an action applied to each page view of a document view.
package effect.pdf;

import android.view.View;

public abstract class ViewAction {
	public abstract void applyToView(View view);
}
