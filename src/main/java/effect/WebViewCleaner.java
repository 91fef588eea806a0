/*
 * On any message, destroys the web view that is the first child of the web effect's container and
 * removes it from that container.
 */
package effect;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class WebViewCleaner extends Handler {
	final WebEffect host;

	WebViewCleaner(WebEffect effect) {
		super();
		host = effect;
	}

	@Override
	public void handleMessage(Message message) {
		WebView web = (WebView)host.container.getChildAt(0);
		web.removeAllViews();
		web.destroy();		
		host.container.removeViewAt(0);
	}
}
