// Stand-in for the PDF renderer (MuPDF): the task base that its viewer runs background work on.
package effect.pdf;

import android.os.AsyncTask;

public abstract class AsyncTaskBase extends AsyncTask<Object, Void, Object> {

	protected abstract Object doInBackgroundArgs(Object... params);

	protected abstract void onPostResult(Object result);

	@Override
	protected final Object doInBackground(Object... params) {
		return doInBackgroundArgs(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		onPostResult(result);
	}
}
