/*
 * Unit checks for helpers in package unnamed: Thrift byte round trips through ThriftUtils using a
 * small hand-written struct, AsciiMatrix rendering, JsBridge script text, JSON reading and writing
 * of banners and shop info, and ErrorHelper's mapping of server codes and Volley failures to error
 * objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.ui.widget.BaseWebView;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class LibraryTest extends AppTestCase {

    /** A one-field Thrift struct, written as generated code writes it. */
    @SuppressWarnings("rawtypes")
    static class Named implements TBase {
        String name;

        public void read(TProtocol in) throws TException {
            in.readStructBegin();
            // Reads fields until the STOP marker; only field 1 of type STRING fills name, and any
            // other field is skipped by its type, so unknown fields still parse.
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRING) {
                    name = in.readString();
                } else {
                    TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
        }

        public void write(TProtocol out) throws TException {
            out.writeStructBegin(new TStruct("Named"));
            out.writeFieldBegin(new TField("name", TType.STRING, (short) 1));
            out.writeString(name);
            out.writeFieldEnd();
            // The stop marker is what ends the read loop above.
            out.writeFieldStop();
            out.writeStructEnd();
        }

        public TFieldIdEnum fieldForId(int id) {
            return null;
        }

        public boolean isSet(TFieldIdEnum field) {
            return false;
        }

        public Object getFieldValue(TFieldIdEnum field) {
            return null;
        }

        public void setFieldValue(TFieldIdEnum field, Object value) {
        }

        public TBase deepCopy() {
            return null;
        }

        public void clear() {
        }

        public int compareTo(Object other) {
            return 0;
        }
    }

    @Test
    public void thriftRoundTripsAndRejectsNullBytes() throws Exception {
        Named sent = new Named();
        sent.name = "蓝天诺";
        Named received = new Named();
        ThriftUtils.deserialize(received, ThriftUtils.serialize(sent));
        assertEquals("蓝天诺", received.name);
        // Null in gives null out from serialize, but deserialize rejects null bytes with a
        // TException.
        assertNull(ThriftUtils.serialize(null));
        try {
            ThriftUtils.deserialize(received, null);
            fail();
        } catch (TException e) {
            assertEquals("the message byte is empty.", e.getMessage());
        }
    }

    @Test
    public void asciiMatrixDrawsLuminance() {
        AsciiMatrix matrix = new AsciiMatrix(4, 2) {
            @Override
            public byte[] fillRow(int y, byte[] row) {
                // Row 0 takes the levels left to right and row 1 right to left, so 0x00 gives '#',
                // 0x50 '+', 0x90 '.' and 0xFF ' ': darker bytes draw denser characters, and each
                // row ends with a newline.
                byte[] levels = {0x00, 0x50, (byte) 0x90, (byte) 0xFF};
                for (int x = 0; x < 4; x++) {
                    row[x] = levels[y == 0 ? x : 3 - x];
                }
                return row;
            }
        };
        assertEquals("#+. \n .+#\n", matrix.toString());
    }

    @Test
    public void jsBridgeStripsCommentsButKeepsUrls() {
        // The // inside the quoted URL survives, while the comment after a=1; goes together with
        // its line break, so the two lines join.
        assertEquals("var a=1; var u='http://x';\n",
                JsBridge.stripLineComments("var a=1; // note\nvar u='http://x';\n"));
        BaseWebView web = new BaseWebView(app());
        JsBridge.callJs(web, "function(r){ok(r)}", "{\"n\":1}");
        // callJs wraps the function text in parentheses and applies it to the argument text, all
        // as one javascript: URL.
        assertEquals("javascript:(function(r){ok(r)})({\"n\":1});", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bannersAndShopInfoReadAndWriteJson() throws Exception {
        JSONArray array = new JSONArray("[{\"icon_url\":\"i\",\"title\":\"t\",\"link_url\":\"l\",\"need_login\":1},{},5]");
        BannerList list = BannerList.fromJson(array);
        // All three entries give an item: the empty object gets defaults such as an empty title,
        // and the number 5 becomes a null item.
        assertEquals(3, list.items.size());
        BannerItem first = list.items.get(0);
        assertEquals("l", first.linkUrl);
        assertEquals(1, first.needLogin);
        assertEquals("", list.items.get(1).title);
        assertNull(list.items.get(2));
        // toString writes each item as text that parses back to an object, and the null item reads
        // back as "null".
        JSONArray written = new JSONArray(list.toString());
        assertEquals("t", new JSONObject(written.getString(0)).getString("title"));
        assertEquals("null", written.getString(2));

        JSONObject json = new JSONObject("{\"shop_id\":\"9\",\"balance\":12.5,\"freeze\":0,\"open_status\":1,\"order_all\":4,"
                + "\"menu_list\":[{\"title\":\"a\"}]}");
        // Parsing, writing and parsing again keeps each field, and menu_list stays an array.
        ShopInfo shop = ShopInfo.fromJson(new JSONObject(ShopInfo.fromJson(json).toString()));
        assertEquals("9", shop.shopId);
        assertEquals(12.5, shop.balance, 0);
        assertEquals(1, shop.openStatus);
        assertEquals(4, shop.orderAll);
        assertEquals(1, shop.menuList.length());
        // A missing balance is written as 0.0.
        JSONObject noBalance = new JSONObject(ShopInfo.fromJson(new JSONObject("{\"shop_id\":\"9\",\"open_status\":1}")).toString());
        assertEquals(0.0, noBalance.getDouble("balance"), 0);
        assertEquals(1, noBalance.getInt("open_status"));
    }

    @Test
    public void errorHelperNamesCodesAndNetworkFailures() {
        assertEquals("用户不存在", ErrorHelper.errorFromCode(app(), 1201, "x").message);
        // Code 1403 gives an empty message whatever text is passed in, while 1201 gives its own
        // fixed text instead of "x".
        assertEquals("", ErrorHelper.errorFromCode(app(), 1403, "x").message);
        assertEquals("该手机号已注册", ErrorHelper.errorFromCode(app(), 1400, "该手机号已注册").message);
        VolleyError[] errors = {new TimeoutError(), new ServerError(), new AuthFailureError(), new NoConnectionError(),
                new NetworkError(), new ParseError()};
        // Expected codes in the same order: timeout 2001, server and auth failure 2002, no
        // connection and network 2003, parse 2004; in Volley NoConnectionError extends
        // NetworkError, so both share 2003.
        int[] codes = {2001, 2002, 2002, 2003, 2003, 2004};
        for (int i = 0; i < errors.length; i++) {
            assertEquals(codes[i], ErrorHelper.errorFromException(app(), errors[i]).code);
        }
        // The message for 2004 ends with the code in parentheses.
        assertEquals("未知错误(2004)", ErrorHelper.errorFromException(app(), new ParseError()).message);
    }
}
