package effect;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

class EffectWebViewClient extends WebViewClient {
	final FullScreenWebViewEffect owner;

	EffectWebViewClient(FullScreenWebViewEffect webViewEffect) {
		this.owner = webViewEffect;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The dialog is built on the context from CellEffectManager, not the WebView's. Both
		// buttons get this client and the handler, and the handler is not called here.
		AlertDialog.Builder builder = new AlertDialog.Builder(CellEffectManager.get().getContext());
		builder.setTitle("Invalid/Untrusted certificate");
		builder.setMessage("You're accessing a page with an untrusted or invalid certificate. Do you want to continue?");
		builder.setNegativeButton("Cancel", new SslCancelListener(this, handler));
		builder.setPositiveButton("Continue", new SslProceedListener(this, handler));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 如果是http或者https开头的，作为网页文件来处理
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("openwin://")) {
			String[] firstwithpath = url.split("/");
			// 取最后两级路径
			String stringWithPath = new StringBuilder(String.valueOf(firstwithpath[firstwithpath.length - 2])).append("/").append(firstwithpath[firstwithpath.length - 1]).toString();
			url = new StringBuilder(String.valueOf(owner.baseDir)).append(stringWithPath).toString();
			File file = new File(url);
			if (file.exists()) {
				view.loadUrl("file://" + url);
				return true;
			}

			// 如果这种方式也没有效果，那么就将路径作为全路径，去掉上级目录再尝试打开
			String fileName = firstwithpath[firstwithpath.length - 1];
			url = new StringBuilder(String.valueOf(owner.baseDir)).append(fileName).toString();
			file = new File(url);
			if (file.exists()) {
				view.loadUrl("file://" + url);
				return true;
			}

		} else {
			// 需要在本窗口里显示,这里的url值就是点击的地址
			EffectManager.handleUrl(owner.context, "_self", url, owner.baseDir, owner.container, owner.self);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Replaces the transparent background set in showWebView once the page has loaded.
		view.setBackgroundColor(owner.context.getResources().getColor(android.R.color.white));
		super.onPageFinished(view, url);
	}
}
