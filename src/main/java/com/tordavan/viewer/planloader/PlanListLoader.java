/*
 * Parses the response text held in the chain state as JSON and stores every entry of its "data"
 * array in the book adapter's map, keyed by "planID", then refreshes the grid if one exists.
 */
package com.tordavan.viewer.planloader;

import com.tordavan.commonapi.chain.SideController;
import com.tordavan.viewer.planmodel.BookDeleteGrid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListLoader extends SideController{
	private BookDeleteGrid model;
	public PlanListLoader(BookDeleteGrid model){
		this.model = model;
	}
	@Override
	public void start() {
		try {
			String result = state.getText();
			JSONObject json = new JSONObject(result);
			// A missing "data" or "planID" throws here; entries already stored remain, and the
			// grid is not notified.
			JSONArray array = json.getJSONArray("data");
			for(int i = 0; i < array.length(); i++){
				JSONObject obvj = array.getJSONObject(i);
				String key = obvj.getString("planID");
				// A repeated planID overwrites the earlier entry.
				model.getBookAdapter().getBookData().put(key, obvj);
			}
			if(model.getGridAdapter() != null)
				model.getGridAdapter().notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void reset() {
		
	}
}
