/*
 * The listener for one test row. It writes the percent, the speed and fixed status texts into the
 * row's two text views. onError shows the code in the first view, and for codes 1000 to 1005 a
 * matching message in the second; other codes leave the second view as it was.
 */
package com.tordavan.download;

import android.widget.TextView;

import com.tordavan.download.listener.TaskStateListener;

class DownloadProgressCallback implements TaskStateListener {
	final DownloadClickListener parent;
	private final TextView progressView;
	private final TextView speedView;

	DownloadProgressCallback(DownloadClickListener parent, TextView progressView,
			TextView speedView) {
		this.parent = parent;
		this.progressView = progressView;
		this.speedView = speedView;
	}

	@Override
	public void onProgress(int percent) {
		progressView.setText("" + percent);
	}

	@Override
	public void onFinish() {
		progressView.setText("完成了");
		speedView.setText("");
	}

	@Override
	public void onSpeed(float speed, float downSize, float fileSize) {
		speedView.setText("" + speed);
	}

	@Override
	public void onDecoding() {
		progressView.setText("解密中。。。");
	}

	@Override
	public void onUnzipping() {
		progressView.setText("解壓縮中。。。");
	}

	@Override
	public void onError(int errorCode, Object errorObject) {
		progressView.setText("出錯了：" + errorCode);
		
		switch (errorCode) {
		case 1000:
			speedView.setText("文件無法下載");
			break;
		case 1001:
			speedView.setText("網絡 出錯");
			break;
		case 1002:
			speedView.setText("存儲空間 不足");
			break;
		case 1003:
			speedView.setText("解密 出錯");
			break;
		case 1004:
			speedView.setText("解壓縮 出錯");
			break;

		// DownloadManager.startTask sends this code when a new task would exceed the task limit.
		case 1005:
			speedView.setText("下載數量限制");
			break;
		}
	}
}
