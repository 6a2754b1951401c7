/*
 * Sets up the process and its shared services. onCreate stores the instance and the application
 * context in static fields, turns on Volley logging, configures the image loader, starts analytics
 * with a channel read from manifest meta-data, registers for push only in the main process, and
 * installs the push logger. The static getters return null until onCreate has run. The Volley
 * request queue is built on first use and then reused for every later add.
 */
package com.lantenor.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import unnamed.Analytics;

/**
 * Application child class.
 */
public class LanteNorApp extends Application {

    public static LanteNorApp instance;

    /**
     * Returns the object stored by onCreate, or null if called before onCreate.
     */
    public static synchronized LanteNorApp getInstance() {
        return instance;
    }

    private static void initImageLoader(Context context) {
        // This is the heap limit in kilobytes, and the cache gets a sixteenth of that number. For
        // example, a 64 MB heap gives 65536, so the cache size is 4096.
        int memMaxSize = (int)(Runtime.getRuntime().maxMemory() / 1024);
        int memoryCacheSize = memMaxSize / 16;
        // The cache class is picked by platform level: SDK 9 and above use LruMemoryCache,
        // older ones use UsingFreqLimitedMemoryCache.
        final MemoryCache cache = (Build.VERSION.SDK_INT >= 9) ?
                new LruMemoryCache(memoryCacheSize) :
                    new UsingFreqLimitedMemoryCache(memoryCacheSize);
                // LIFO ordering loads the most recently requested image first. Denying multiple
                // sizes keeps one decoded size per image in memory. Disk cache files are named by
                // an MD5 hash of the image URI.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .memoryCache(cache)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(config);
    }

    /**
     * Set from getApplicationContext in onCreate and null before that.
     */
    private static Context appContext;
    public static synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * Application.onCreate runs once in each process of the app. This returns true only when an
     * entry in the running-process list has this process's pid and also has the package name as
     * its process name.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    // vvv Volley related vvv

    private RequestQueue requestQueue;

    // Enable request/response output to logcat.
    private void enableVolleyLogging() {
        // Makes VolleyLog.d calls, such as the one in addToRequestQueue, write to logcat.
        VolleyLog.DEBUG = true;
    }

    /**
     * Add a request to queue.
     * 
     * @param req
     * @param tag
     *            : log tag (optional)
     */
    public void addToRequestQueue(Request req, String tag) {
        // Set the default tag if tag is empty.
        req.setTag(TextUtils.isEmpty(tag) ? "VolleyPatterns" : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        // Going through getRequestQueue builds the queue on the first add. The tag lets callers
        // cancel a group of requests later with RequestQueue.cancelAll.
        getRequestQueue().add(req);
    }

    /**
     * Get request queue, create one if it's null.
     */
    public RequestQueue getRequestQueue() {
        // Built with the application context, so the queue does not hold on to an Activity. Later
        // calls return the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    // ^^^ Volley related ^^^

    @Override
    public void onCreate() {
        // The instance and appContext are set before the other setup steps, so the static getters
        // work for anything those steps call.
        super.onCreate();
        // init instance
        instance = this;
        // Initialize the context
        appContext = getApplicationContext();

        enableVolleyLogging();
        // Must run before any ImageLoader display call, because ImageLoader.getInstance is one
        // shared object for the whole process.
        initImageLoader(this);

        // Stays "default" if the lookup throws, for example when metaData is null. If meta-data
        // exists but has no MiStatChannel key, getString returns null and channel becomes null.
        String channel = "default";
        //Get channel of the apk.
        try {
            channel = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("MiStatChannel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Initialize the xiaomistat.
        Analytics.init(getApplicationContext(), "YOUR_MI_APP_ID",
                "YOUR_MI_APP_KEY", channel);
        Analytics.setUploadPolicy(0, 0L);
        Analytics.enableLog();
        Analytics.enableExceptionCatcher(true);

        //Log the channel and the device.
        Log.d("xiaomiStat","MiStatChannel:"+channel);
        Log.d("xiaomiStat",Analytics.getDeviceId(this)+" is the device.");

        //Initialize the xiaomi push sdk.
        if (isMainProcess()){
        // Registration runs only in the main process, so other processes of the app do not
        // register again.
        MiPushClient.registerPush(this,"YOUR_MI_APP_ID","YOUR_MI_APP_KEY");
        }
        // The push logger is set in every process, not only in the main one.
        Logger.setLogger(this,new PushLogAdapter(this));
    }
}
