/*
 * Converts one banner entry, with its icon, title, link and a login flag, to and from a flat JSON
 * object that uses snake_case keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem {

	public String iconUrl;
	public String title;
	public String linkUrl;
	public int needLogin;
	
    public static BannerItem fromJson(final JSONObject json) {
    	BannerItem item = new BannerItem();

    	// A null input returns an item whose strings are null and whose needLogin is 0. Keys
    	// missing from a real object give "" or 0 instead.
    	if (json != null) {
            item.iconUrl = json.optString("icon_url");
            item.title = json.optString("title");
            item.linkUrl = json.optString("link_url");
            item.needLogin = json.optInt("need_login");
    	}

        return item;
    }

    @Override
    public String toString(){
        JSONObject json = new JSONObject();
        try {
            json.put("icon_url", iconUrl);
            json.put("title", title);
            json.put("link_url", linkUrl);
            // With org.json, putting a null string removes that key, so null fields are left out
            // of the output.
            json.put("need_login", needLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json.toString();
    }

}
