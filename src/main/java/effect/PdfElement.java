/*
 * Shows a PDF page viewer over the whole screen. The constructor reads the content path and the
 * first overlay from metaInfo. start() opens the file, asking for a password or showing an error
 * dialog when needed, then builds the reader view and begins the alert loop through loadAsync.
 * core is shared with the listener classes and LoadTask, and isActive gates their replies.
 * destroy() clears both, so a later start() reopens the file.
 */
package effect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.activity.StringRes;

import effect.pdf.AsyncTaskBase;
import effect.pdf.MuPDFCore;
import effect.pdf.MuPDFReaderView;
import effect.pdf.PageAdapter;
import effect.pdf.PdfCallback;
import effect.pdf.PdfResultCallback;
import effect.pdf.PdfState;
import effect.pdf.SearchTaskResult;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class PdfElement extends BaseEffect implements PdfCallback {

	private final String TAG = PdfElement.class.getSimpleName();

	private final int optionNone = 0, optionOne = 1, optionTwo = 2;

	private PdfResultCallback callback = null;

	private int screenWidth;
	private int screenHeight;
	private String filePath;
	private boolean hasStarted = false;

	MuPDFCore core;
	private String folderPath;
	private String fileName;
	private MuPDFReaderView readerView;
	private JSONObject overlay = null;

	/**
	 * Set by loadAsync and cleared by destroy; the alert listeners and LoadTask stop when it is
	 * false.
	 */
	boolean isActive = false;
	/**
	 * Set once by PdfReaderView after the first page is set up.
	 */
	boolean hintShown = false;
	Context context;
	EditText passwordInput;
	private AsyncTaskBase loadTask;
	AlertDialog.Builder dialogBuilder;
	/**
	 * The alert dialog now showing, if any; its listeners clear it and loadAsync cancels it.
	 */
	AlertDialog dialog;

	public PdfElement(Context context, FrameLayout layer, JSONObject metaInfo,
			String path) {
		super(context, layer, metaInfo, path);

		this.context = context;

		int[] screenSize = EffectManager.getScreenSize(context);
		screenWidth = screenSize[0];
		screenHeight = screenSize[1];

		// Without properties or contentURL, filePath stays null and open() does nothing.
		if (metaInfo != null && metaInfo.has("properties")) {
			JSONObject properties = metaInfo.optJSONObject("properties");

			String src = properties.optString("contentURL");
			if (src != null && src.length() > 0) {
				filePath = path + "/" + src;
			}

			if (properties.has("overlayers")
					&& properties.optJSONArray("overlayers") != null
					&& properties.optJSONArray("overlayers").length() > 0) {
				// Only the first overlayer entry is kept; it is passed to the reader view and the
				// page adapter.
				overlay = properties.optJSONArray("overlayers").optJSONObject(
						0);
			}
		}
	}

	/**
	 * Builds nothing: the file is opened by start(), on the UI thread, where its dialogs can show.
	 */
	@Override
	public void load() {
	}

	void open() {
		Activity act = CellEffectManager.get().getActivity();
		dialogBuilder = new AlertDialog.Builder(act);

		// Reopening is skipped while a core is still held; destroy() clears core so the next
		// start opens the file again.
		if (core == null &&  filePath != null && filePath.length() > 0) {

			AlertDialog alert;

			// For /a/b/doc.pdf, fileName becomes doc.pdf and folderPath /a/b/ with its trailing
			// slash; with no slash, both are the whole path.
			int lastSlashPos = filePath.lastIndexOf('/');
			String path = (lastSlashPos == -1 ? filePath : filePath
					.substring(lastSlashPos + 1));
			fileName = new String(path);
			path = (lastSlashPos == -1 ? filePath : filePath.substring(0,
					lastSlashPos + 1));
			folderPath = new String(path);

			Uri uri = Uri.fromFile(new File(filePath));
			byte buffer[] = null;
			String reason;
			try {
				InputStream is = context.getContentResolver()
						.openInputStream(uri);
				// The buffer is sized by available() and filled by a single read.
				int len = is.available();
				buffer = new byte[len];
				is.read(buffer, 0, len);
				is.close();
				reason = null;
			} catch (OutOfMemoryError e) {
				System.out
						.println("Out of memory during buffer reading");
				reason = e.toString();
			} catch (Exception e) {
				System.out.println("Exception reading from stream: "
						+ e);

				// Handle view requests from the Transformer Prime's file
				// manager: manually examine the URI for a file path
				try {
					// On a read failure the content resolver is queried for a _data column; a
					// value found there replaces uri and reason stays null, so opening continues
					// below.
					Cursor cursor = context
							.getContentResolver()
							.query(uri,
									new String[] { "_data" },
									null, null, null);
					if (cursor.moveToFirst()) {
						String str = cursor.getString(0);
						if (str == null) {
							reason = "Couldn't parse data in intent";
						} else {
							uri = Uri.parse(str);
							reason = null;
						}
					} else {
						reason = null;
					}
				} catch (Exception e2) {
					System.out
							.println("Exception in Transformer Prime file manager code: "
									+ e2);
					reason = e2.toString();
				}
			}
			// Any reason shows an error dialog and stops here, leaving core unset.
			if (reason != null) {
				alert = dialogBuilder.create();
				alert.setTitle(String.format(context
						.getString(StringRes.cannotOpenDocumentReason), reason));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, context
						.getString(StringRes.dismiss),
						new DismissErrorListener(this));
				alert.show();
				return;
			}
			// A read buffer is opened from memory with the intent's type as its magic; otherwise
			// the file path is opened directly.
			if (buffer != null) {
				Intent intent = new Intent();
				intent.setData(uri);
				core = openBuffer(buffer, intent.getType());
			} else {
				core = openFile(filePath);
			}
			SearchTaskResult.set(null);
			// A password-protected file stops here; PasswordOkListener calls showReader once a
			// password is accepted.
			if (core != null && core.needsPassword()) {
				askPassword();
				return;
			}
			// A document with no pages is treated as a failed open.
			if (core != null && core.countPages() == 0) {
				core = null;
			}
			if (core == null) {
				AlertDialog alertbuild = dialogBuilder.create();
				alertbuild.setTitle(StringRes.cannotOpenDocument);
				alertbuild.setButton(AlertDialog.BUTTON_POSITIVE,
						context.getString(StringRes.dismiss),
						new DismissNoFileListener(this));
				alertbuild
						.setOnCancelListener(new DismissCancelListener(this));
				alertbuild.show();
				return;
			}
			showReader();
		}
	}

	/**
	 * Cancels any running LoadTask and open alert dialog before starting a new task, so only one
	 * wait on the core is pending, and marks the element active.
	 */
	public void loadAsync() {
		isActive = true;

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}

		loadTask = new LoadTask(this);

		loadTask.executeOnExecutor(new ThreadExecutor(), new Void[0]);
	}

	/**
	 * Also sets fileName and core; if the constructor throws, null is returned and core keeps its
	 * earlier value.
	 */
	private MuPDFCore openFile(String path) {
		int lastSlashPos = path.lastIndexOf('/');
		fileName = new String(lastSlashPos == -1 ? path : path
				.substring(lastSlashPos + 1));
		System.out.println("Trying to open " + path);
		try {
			core = new MuPDFCore(context, path);
			// New file: clear the shared state
			PdfState.set(null);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
		return core;
	}

	private MuPDFCore openBuffer(byte buffer[], String magic) {
		System.out.println("Trying to open byte buffer");
		try {
			core = new MuPDFCore(context, buffer, magic);
			// New file: clear the shared state
			PdfState.set(null);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
		return core;
	}

	/**
	 * Each call builds a new EditText and replaces passwordInput, so PasswordOkListener reads the
	 * field now shown.
	 */
	public void askPassword() {
		passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());

		AlertDialog alertbuild = dialogBuilder.create();
		alertbuild.setTitle(StringRes.enterPassword);
		alertbuild.setView(passwordInput);
		alertbuild.setButton(AlertDialog.BUTTON_POSITIVE,
                context.getString(StringRes.okay),
				new PasswordOkListener(this));
		alertbuild.setButton(AlertDialog.BUTTON_NEGATIVE,
				context.getString(StringRes.cancel),
				new PasswordCancelListener(this));
		alertbuild.show();
	}

	public void showReader() {
		// Now create the UI.
		// First create the document view
		if (core != null) {
			// The container is moved to the origin and stretched to the screen size read in the
			// constructor, so the reader covers the screen whatever the effect's frame.
			container.setX(0);
			container.setY(0);
			container.getLayoutParams().width = screenWidth;
			container.getLayoutParams().height = screenHeight;
			container.setBackgroundColor(Color.TRANSPARENT);

			readerView = new PdfReaderView(this, context, overlay);
			readerView.setAdapter(new PageAdapter(context, this, core, overlay,
					folderPath));
			readerView.setLinksEnabled(true);
			readerView.setBackgroundColor(Color.TRANSPARENT);
			container.addView(readerView);
		}

	}

	@Override
	public void setCallback(PdfResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Alerts start whenever open() left a core, including one still waiting for its password.
	 */
	@Override
	public void start() {
		open();
		super.start();
		if (core != null) {
			core.startAlerts();
			loadAsync();
		}
	}

	/**
	 * Bitmaps are released and the core destroyed, so start() only restarts alerts when a core
	 * was created again.
	 */
	@Override
	public void destroy() {
		super.destroy();
		// Cleared before the core is destroyed, so alert listeners that fire afterwards return
		// early.
		isActive = false;
		// Each page child releases its bitmaps before the core is destroyed.
		if (readerView != null) {
			readerView.applyToChildren(new ViewRefreshAction(this));
		}

		if (core != null) {
			core.onDestroy();
		}

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		core = null;
	}

}
