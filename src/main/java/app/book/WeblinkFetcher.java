/*
 * A background thread that sends the cached info value to the weblink API as md5Key. When the
 * response's status is true, it overwrites the local weblink.json with the response and re-parses
 * it into the owning cache. It does nothing without a file path or an API URL.
 */
package app.book;

import java.io.FileOutputStream;
import java.util.HashMap;

import config.BookItem;
import util.DisplayUtil;
import util.HttpRequester;
import org.json.JSONException;
import org.json.JSONObject;

class WeblinkFetcher extends Thread {

	final WeblinkCache owner;

	WeblinkFetcher(WeblinkCache instance) {
		owner = instance;
	}
	@Override
	public void run() {
		if (!owner.filePath.contentEquals("")) {
			String url = BookItem.getInstance().weblinkApiUrl;
			if (!(url.contentEquals(""))) {

				// This is BookItem's own map, changed in place, so md5Key stays in it after this
				// request.
				HashMap params = BookItem.getInstance().params;
				
				params.put("md5Key", owner.info);		// info 对应返回值中的 info 字段
				
				String response = HttpRequester.getInstance().request(url, params);
				if (response != null) {
					try {
						JSONObject jObj = new JSONObject(response);
						Boolean isDiff = jObj.getBoolean("status");
						// When status is false, nothing is written and the data loaded from the
						// file stays in use.
						if (isDiff.booleanValue()) {
							DisplayUtil.log("RequestApiWeblinkData"+"--ok" );
							
							// Cache results locally for next load, then parse into associative structure:
							try {
								FileOutputStream fos = new FileOutputStream(owner.filePath);
								fos.write(response.getBytes());
								fos.close();
								owner.parseData(response);
							} catch (Exception e) {}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}
