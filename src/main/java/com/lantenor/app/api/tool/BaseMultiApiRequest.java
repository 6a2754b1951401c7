/*
 * Sends the same request as multipart/form-data instead of JSON. getBody writes each filled param
 * as a text part, in the JSONObject's key order, then each file registered with addFormPart as a
 * binary part with its file name, then the closing boundary. getBodyContentType announces the same
 * BOUNDARY string that separates the parts, so the two must stay equal. Files are opened and read
 * only when Volley asks for the body, not when addFormPart is called.
 */
package com.lantenor.app.api.tool;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request sent as a multipart form: the params as text parts, then the files added by
 * addFormPart.
 */
public abstract class BaseMultiApiRequest extends BaseApiRequest {
    private static final String BOUNDARY = "----LantenorFormBoundary";
    /**
     * Insertion order is kept, so parts go out in the order they were added; adding the same name
     * twice keeps only the last path.
     */
    private final Map<String, String> fileParts = new LinkedHashMap<String, String>();

    public BaseMultiApiRequest(Context context, ApiListener listener, ApiCallback callback) {
        super(context, listener, callback);
    }

    @Override
    public BaseMultiApiRequest setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    public BaseMultiApiRequest addFormPart(String name, String filePath) {
        fileParts.put(name, filePath);
        return this;
    }

    @Override
    protected String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    protected byte[] getBody(JSONObject params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each part is the boundary line, a Content-Disposition naming the key, a blank
                // line and the value; optString gives nested objects or arrays as their JSON text.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
                        + "\"\r\n\r\n" + params.optString(key) + "\r\n");
            }
            for (Map.Entry<String, String> part : fileParts.entrySet()) {
                File file = new File(part.getValue());
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                // Copies the file in 8 KB chunks until read returns -1 at the end of the file.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
                write(out, "\r\n");
            }
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
