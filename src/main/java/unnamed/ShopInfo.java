/*
 * Holds a shop's location, status, money figures, hours, order counts and menu, and converts them
 * to and from a flat JSON object with snake_case keys. fromJson reads exactly the keys that
 * toString writes.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfo {

	public String shopId;
	public double latitude;
	public double longitude;
	public int status;
	public String name;
	public String picUrl;
	public double balance;
	public double freeze;
	public String openTime;
	public String closeTime;
	public int openStatus;
	public int orderAll;
	public int orderToday;
	public int orderMonth;
	public JSONArray menuList;

	public static ShopInfo fromJson(final JSONObject json) {
		ShopInfo shop = new ShopInfo();

		// A null input gives a shop whose strings and menuList are null and whose numbers are
		// zero.
		if (json != null) {
			// optString returns "" when a key is missing, and optInt returns 0 under the same
			// condition.
			shop.shopId = json.optString("shop_id");
			shop.longitude = json.optDouble("longitude", 0.0);
			shop.latitude = json.optDouble("latitude", 0.0);
			shop.status = json.optInt("status");
			shop.name = json.optString("name");
			shop.picUrl = json.optString("pic_url");
			// Balance and freeze default to 0.0 when absent or not numeric.
			shop.balance = json.optDouble("balance", 0.0);
			shop.freeze = json.optDouble("freeze", 0.0);
			shop.openTime = json.optString("open_time");
			shop.closeTime = json.optString("close_time");
			shop.openStatus = json.optInt("open_status");
			shop.orderAll = json.optInt("order_all");
			shop.orderToday = json.optInt("order_today");
			shop.orderMonth = json.optInt("order_month");
			// The menu is kept as the raw JSONArray, and it is null when the key is missing or is
			// not an array.
			shop.menuList = json.optJSONArray("menu_list");
		}

		return shop;
	}

    @Override
    public String toString() {
    	JSONObject json = new JSONObject();
        try {
            // Null strings and a null menuList are dropped, because org.json removes a key when it
            // is given null, so the JSON after a null-input fromJson holds only the numeric keys.
            json.put("shop_id", shopId);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("status", status);
            json.put("name", name);
            json.put("pic_url", picUrl);
            json.put("balance", balance);
            json.put("freeze", freeze);
            json.put("open_time", openTime);
            json.put("close_time", closeTime);
            json.put("open_status", openStatus);
            json.put("order_all", orderAll);
            json.put("order_today", orderToday);
            json.put("order_month", orderMonth);
            // The menu array is stored as a nested array, not as text.
            json.put("menu_list", menuList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
