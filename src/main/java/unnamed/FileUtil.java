/*
 * Reads, writes and deletes small text files in the app's private files directory. readFile and
 * writeFile go through Context.openFileInput and openFileOutput, so fileName is a plain name
 * inside that directory, and deleteFile builds the same path by hand from getFilesDir. Errors are
 * logged and swallowed: a failed read returns an empty string and a failed write does nothing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

    /**
     * 从文件中读取字符串
     *
     * @return 如果文件不存在或读取出错，返回“”
     */
    public static String readFile(Context context, String fileName) {
        String res = "";
        FileInputStream fin = null;

        try {
            fin = context.openFileInput(fileName);
            // The buffer length comes from available(); an empty file gives a zero-length buffer
            // and an empty result.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            // Closed here and again in finally; closing an already closed FileInputStream has no
            // effect.
            fin.close();// 关闭流
        } catch (FileNotFoundException e) {
            LogUtil.log("SerializeUtil", e.toString());
            LogUtil.log("SerializeUtil", fileName);
        } catch (IOException e) {
            LogUtil.log("SerializeUtil", e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return res;
    }

    /**
     * 将字符串写入到文件中
     */
    public static void writeFile(Context context, String fileName, String fileContent) {
        FileOutputStream fout = null;
        try {
            // MODE_PRIVATE replaces any existing content of the file with this string.
            fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes() uses the platform default charset, which on Android is UTF-8, matching
            // the decoding in readFile.
            byte[] bytes = fileContent.getBytes();
            fout.write(bytes);
        } catch (FileNotFoundException e) {
            LogUtil.log("SerializeUtil", e.toString());
        } catch (IOException e) {
            LogUtil.log("SerializeUtil", e.toString());
            LogUtil.log("SerializeUtil", fileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(Context context, String fileName) {
        // Builds the same location that openFileInput uses; returns false when the file is absent
        // or the delete fails.
        String filesDirString = context.getFilesDir() + "/" + fileName;
        File file = new File(filesDirString);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
}
