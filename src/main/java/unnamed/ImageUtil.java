/*
 * Gets images into the app: it opens the gallery, camera or crop activity, turns a returned Uri
 * into a file path, decodes that file downsampled, and writes a Bitmap to a new file on external
 * storage. The launch methods use fixed request codes, 1000 for the gallery, 1001 for crop and
 * 1002 for the camera, and the calling Activity's onActivityResult must check for these. The
 * camera and saveBitmap both get their target file from createImageFile, so both write into the
 * same sampleapp/image directory.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lantenor.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片处理工具类
 */

public class ImageUtil {

    /**
     * 保存图片
     * @param bmp 图片文件
     * @param type 图片类型
     * @return 保存好的图片文件
     * @throws IOException
     */
    public static File saveBitmap(Bitmap bmp,String type) throws IOException{
        // A null bitmap is reported as an IOException, so callers handle it the same way as a
        // failed write.
        if(bmp == null){
            throw new IOException("no picture to save");
        }
        File imageFile = createImageFile(type);
        BufferedOutputStream bos = null;
        try{
            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // Only "jpg", in any letter case, selects JPEG; every other type, "jpeg" included, is
            // written as PNG, while the file suffix still uses type exactly as given.
            if(type.toLowerCase().equals("jpg")){
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }else{
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            bos.flush();
        }finally{
            if(bos != null){
                bos.close();
            }
        }
        return imageFile;
    }

    /**
     * 创建图片
     * @param type 图片类型
     * @return 图片文件
     * @throws IOException
     */
    public static File createImageFile(String type) throws IOException {
        // The prefix is JPEG_ for every type and the timestamp only goes down to seconds;
        // createTempFile adds random characters, so two images made in the same second still get
        // different names, e.g. JPEG_<yyyyMMdd_HHmmss>_<random>.png.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File sdDir = Environment.getExternalStorageDirectory();

        File fileDir = new File(sdDir+"/sampleapp/");
        // mkdir creates only one level, so the parent directory must be made before the image
        // directory.
        if (!fileDir.exists()){
            fileDir.mkdir();
        }

        File storageDir = new File(fileDir + "/image/");
        if (!storageDir.exists()){
            storageDir.mkdir();
        }

        File image = File.createTempFile(imageFileName,"." +type,storageDir);
        return image;
    }

    /**
     * 选择图片
     * @param activity
     * @param code
     * @return
     */
    public static String pickImage(Activity activity,int code){
        // A null activity, or any code other than 0 or 1, returns an empty string; the gallery
        // branch also returns an empty string because its result only arrives later in
        // onActivityResult, while the camera branch returns the path the photo will be written to.
        if(activity != null){
            switch(code){
                case 0://gallery
                    startGalleryPicker(activity);
                    break;
                case 1://camera
                    return startCamera(activity);
            }
        }
        return "";
    }

    /**
     * 获取绝对路径
     * @param activity
     * @param uri
     * @return
     */
    public static String getPathFromUri(Activity activity,Uri uri){
        String returnPath = null;
        if(activity != null){
            ContentResolver cr = activity.getContentResolver();
            String scheme = uri.getScheme();
            // A content Uri takes two queries: the first reads column 0 of the first row and uses
            // the text after its last colon as a MediaStore image _ID, e.g. "image:42" gives "42";
            // the second query looks up that ID and reads its DATA column.
            if(ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] projection = { MediaStore.Images.ImageColumns.DATA };
                Cursor cursor = cr.query(uri, null, null, null, null);
                // A null or empty first result returns null right away, closing the cursor if
                // there is one.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
                String imgPath = cursor.getString(0);
                String imgNo = imgPath.substring(imgPath.lastIndexOf(":") + 1);
                cursor.close();
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, MediaStore.Images.Media._ID + "=?",new String[] { imgNo }, null);
                if (cursor == null) {
                    return null;
                }
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst()) {
                    returnPath = cursor.getString(index);
                }
                cursor.close();
            } else if(ContentResolver.SCHEME_FILE.equals(scheme)){
                returnPath = uri.getPath();
            }
        }
        return returnPath;
    }

    /**
     * 开启相册
     * @param mActivity
     */
    private static void startGalleryPicker(Activity mActivity){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(Intent.createChooser(intent, ""), 1000);
        mActivity.overridePendingTransition(com.lantenor.app.R.anim.activity_open_enter_bottom_to_up, com.lantenor.app.R.anim.activity_open_exit_bottom_to_up);
    }

    /**
     * 开启裁剪
     * @param mActivity
     * @param imageUri
     * @param wid
     * @param hei
     */
    public static void startCrop(Activity mActivity,Uri imageUri,int wid,int hei){
        // The Uri is turned into a file path and wrapped again as a file Uri. Aspect and output
        // size are both set from wid and hei, so the crop result is exactly wid by hei, and
        // because return-data is true it comes back in the result Intent's extras.
        Uri data = Uri.parse("file://" + getPathFromUri(mActivity, imageUri));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", wid);
        intent.putExtra("aspectY", hei);
        intent.putExtra("outputX", wid);
        intent.putExtra("outputY", hei);
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, 1001);
        mActivity.overridePendingTransition(com.lantenor.app.R.anim.activity_open_enter_bottom_to_up, com.lantenor.app.R.anim.activity_open_exit_bottom_to_up);
    }

    /**
     * 按目标尺寸采样解码图片
     * @param mActivity
     * @param imageUri
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(Activity mActivity,Uri imageUri, int reqWidth,int reqHeight) {

        String path = getPathFromUri(mActivity,imageUri);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // 只读取尺寸，用于计算采样率
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The larger of the two ratios wins and is rounded up, so the decoded image fits inside
        // both limits; e.g. 4000x3000 with a 1000x1000 target gives ratios 4 and 3, so
        // inSampleSize is 4 and the image decodes at 1000x750.
        if (height / (float) reqHeight < width / (float) reqWidth) {
            options.inSampleSize = (int) Math.ceil(width / (float) reqWidth);
        } else {
            options.inSampleSize = (int) Math.ceil(height / (float) reqHeight);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 开启拍照
     * @param mActivity
     * @return
     */
    private static String startCamera(Activity mActivity){
        String mCurrentPhotoPath = "";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and the path stays empty;
        // it also stays empty when the file can't be created, because the path is only set after
        // createImageFile succeeds.
        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile("jpg");
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Log.d("UploadImageUtil","imagePath:"+mCurrentPhotoPath);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // EXTRA_OUTPUT makes the camera write the full-size photo into the prepared file,
                // which is why its path is returned for the caller to read once request 1002
                // finishes.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                mActivity.startActivityForResult(takePictureIntent, 1002);
                mActivity.overridePendingTransition(com.lantenor.app.R.anim.activity_open_enter_bottom_to_up, com.lantenor.app.R.anim.activity_open_exit_bottom_to_up);
            }
        }
        return mCurrentPhotoPath;
    }
}
