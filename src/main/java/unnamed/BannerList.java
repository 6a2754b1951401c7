/*
 * Holds an ordered list of banner items, built from a JSON array and written back out as one.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BannerList {

	public ArrayList<BannerItem> items;

	public BannerList() {
		items = new ArrayList<BannerItem>();
	}

    public static BannerList fromJson(final JSONArray jsonArray) {
    	BannerList bannerList = new BannerList();

        if (jsonArray != null) {
        	int len = jsonArray.length();
        	for (int i = 0; i < len; i ++) {
        		BannerItem item = null;
				try {
					// If element i is not an object, getJSONObject throws and null is added in its
					// place, so the list length always matches the array length.
					item = BannerItem.fromJson(jsonArray.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		bannerList.items.add(item);
        	}
        }

        return bannerList;
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        int len = items.size();
        for (int i = 0; i < len; i ++) {
            // Each element is written as a string that contains the item's JSON, not as a nested
            // object, and a null item becomes the text "null".
            array.put(String.valueOf(items.get(i)));
        }
        return array.toString();
    }
}
