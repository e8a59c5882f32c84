/*
 * Connects a game host Activity, and optionally an engine object, to device and storage helpers.
 * Initialisation stores the Activity, the scene id and the engine, then reads launch options from
 * the clipboard, registers reflective callbacks on the engine, and finally requests storage and
 * phone-state permissions. The init callback fires once, when the permission flow reports
 * completion. Every helper reads the shared static Activity, so none of them works before
 * initMPSDK has run. Engine callbacks arrive through dynamic proxies; each handler computes a
 * value with the public helpers and, for most calls, sends it back through callExternalInterface.
 */
package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so one host Activity and one engine are served per process, and a second
 * initMPSDK call replaces both.
 */
public class MpsdkNativeUtils {

    /**
     * Only permission results carrying this code are handled by onRequestPermissionsResult; other
     * codes are ignored.
     */
    private static final int REQUEST_PERMISSIONS_STATE = 999;//返回码标志符
    public static final String TAG = "MpsdkNativeUtils";
    /**
     * Joined under the external storage root with FILE_NAME and GAME_ID; for gameId "3" the stored
     * id lives at .mpsdk/mp_game_uid_3.
     */
    private static final String DIRECTORY_NAME = ".mpsdk";//mpsdk的文件夹路径
    private static final String FILE_NAME = "mp_game_uid_";//mpsdk保存openid的文件名
    /**
     * Overwritten by initMPSDK, so ids are stored per scene and reads after a later init with
     * another id look in a different file.
     */
    private static String GAME_ID = "1";//场景ID

    /**
     * Set by initMPSDK; clipboard, package, telephony and settings calls all go through it.
     */
    private static Activity mContext;
    /**
     * Holds only the listener from the most recent requestRuntimePermissions call, and that
     * listener receives the asynchronous result.
     */
    private static PermissionListener mListener;
    /**
     * Never reset, so the game's init callback runs at most once per process even if init or the
     * permission flow repeats.
     */
    private static boolean isInitComplete = false;//初始化是否完毕，防止多次回调给游戏
    /**
     * Null when no engine was passed; invokeCallExternalInterface then fails inside its own catch
     * blocks.
     */
    private static Object mEngineObj;
    /**
     * Filled only when a clipboard item carries the expected prefix and decodes to non-empty text.
     */
    private static String launchOptions = "";

    /**
     * The set requested by initMPSDK; phone state is needed for getDeviceId.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private static String[] PERMISSIONS_NO_READ_PHONE_STATE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 初始化MPSDK
     * @param context
     * @param gameId 场景Id，默认为1
     * @param onInitCallbackListener
     */
    public static void initMPSDK(Activity context,String gameId,OnInitCallbackListener onInitCallbackListener){
        // Passing a null engine skips callback registration, leaving the Java helpers as the only
        // way in.
        initMPSDK(context,gameId,onInitCallbackListener,null);
    }

    /**
     * The context must be stored first because both the clipboard read and the permission check
     * depend on it.
     */
    public static void initMPSDK(Activity context,String gameId,OnInitCallbackListener onInitCallbackListener,Object engineObj){
        mContext = context;
        GAME_ID = gameId;
        mEngineObj = engineObj;

        //1、获取剪切板内容并保存
        getMpsdkPasteContent();
        //2、处理engine的底层交互事件
        handleEngineInit(engineObj);
        //3、申请权限
        requestRuntimePermissions(PERMISSIONS_STORAGE, new PermissionListener() {
            // Called once per permission that is already held and again per permission granted in
            // the result; initialisation does nothing here.
            @Override
            public void granted() {

            }

            @Override
            public void denied(List<String> deniedPermission) {
                // Denials are only logged, and complete still follows, so the game is initialised
                // without those permissions.
                for (String permission : deniedPermission) {
                    Log.e(TAG, "MPSDK权限申请未通过:" + permission);
                }
            }

            @Override
            public void complete() {
                Log.e(TAG, "权限申请完成");
                // Guards against a second completion, such as a repeated permission result,
                // calling the game again.
                if (!isInitComplete) {
                    isInitComplete = true;
                    // The listener must be non-null; it is called on whichever thread delivers
                    // completion.
                    onInitCallbackListener.complete();
                }
            }
        },REQUEST_PERMISSIONS_STATE);
    }

    /**
     * 获取本地存储的openid
     *
     * @return
     */
    public static String getLocalOpenId() {
        String openId = "";
        try {
            // An empty argument skips the write, so this only reads the stored id.
            openId = getNativeAppOpenId("");
        } catch (Exception e) {
        }
        return openId;
    }

    /**
     * 判断是不是第一次进入游戏
     *
     * @return
     */
    public static boolean isNewUser() {
        String userName = "";
        try {
            userName = getNativeAppOpenId("");
        } catch (Exception e) {
        }
        // With no stored file, or external storage not mounted, the read yields "" and the user
        // counts as new.
        if (userName == null || userName.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置或获取open id,先把传进来的openid存入本地，然后再从本地取openid返回
     */
    public static String getNativeAppOpenId(String openId) {
        // Only a non-empty id is written; null or "" turns the call into a pure read.
        if (openId != null && !openId.isEmpty()) {
            writeUUIDToSDCard(openId);
        }
        // Returns the file contents, which can differ from the id passed in because an existing
        // file is never overwritten.
        return readUUIDFromSDCard();
    }

    /**
     * 根据key获取渠道号、IMEI或androidId
     *
     * @param key
     * @return
     */
    public static String getMetaDataByKey(String key) {

        String metaDataValue = "";

        // Null or empty keys, and any key other than the three below, yield "".
        if (key == null || key.isEmpty()) {
            return metaDataValue;
        }

        // MPSDK_CHANNEL comes from manifest meta-data and can throw an Error when it is missing.
        if ("MPSDK_CHANNEL".equals(key)) {
            metaDataValue = getMpsdkChannelCode(key);
        } else if ("MPSDK_IMEI".equals(key)) {
            metaDataValue = getDeviceId();
        } else if ("MPSDK_ANDROID_ID".equals(key)) {
            metaDataValue = getAndroidId();
        }

        return metaDataValue;
    }

    private static String getMpsdkChannelCode(String key) {
        String channelCode = "";

        if (key == null || key.isEmpty()) {
            return channelCode;
        }

        try {
            // GET_META_DATA is required, otherwise metaData is not filled in.
            ApplicationInfo appi = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            if(appi.metaData == null){
                channelCode = "";
            }else{
                // toString lets numeric meta-data values work, e.g. an integer 1001 yields "1001";
                // a missing key gives a null here, caught below.
                channelCode = appi.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Missing meta-data, a missing key and a null context all end here with an empty code.
        if (channelCode == null || channelCode.isEmpty()) {
            Log.e(TAG, "MPSDK_CHANNEL未配置,请在AndroidManifest.xml中配置");
            // An Error rather than an exception, so callers that catch Exception do not stop it
            // from propagating.
            throw new Error("MPSDK_CHANNEL未配置,请在AndroidManifest.xml中配置");
        }

        return channelCode;
    }

    /**
     * 设置跳转参数，写入剪切板
     *
     * @param params
     */
    public static void setSkipParams(String params) {
        // Empty input leaves the clipboard untouched rather than clearing it.
        if (params == null || params.isEmpty()) {
            Log.i(TAG, "setSkipParams params is null.");
            return;
        }

        Log.i(TAG, "setSkipParams params is " + params);
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // A null label is allowed; only the plain text matters to readers of the clip.
                ClipData clipData = ClipData.newPlainText(null, params);
                clipboard.setPrimaryClip(clipData);
                Log.i(TAG, "setSkipParams over.");
            }
        } catch (final Exception e) {
            Log.e(TAG, "setSkipParams excep==" + e.getMessage());
        } catch (final Error e) {
            Log.e(TAG, "setSkipParams error==" + e.getMessage());
        }
    }

    /**
     * 获取游戏的启动参数
     * 如果本地存储的启动参数为空，再去获取一次剪切板的内容
     *
     * @return
     */
    public static String getAppLaunchOptions() {
        String launchOptionValue = "";
        // Once set, the cached value is returned without touching the clipboard again.
        if (launchOptions != null && !launchOptions.isEmpty()) {
            launchOptionValue = launchOptions;
        } else {
            // Re-reads the clipboard on demand, since it may have been filled after init; the
            // result stays "" if nothing matches.
            getMpsdkPasteContent();
            launchOptionValue = launchOptions;
        }
        return launchOptionValue;
    }

    /**
     * 从剪切板中获取mpsdk的启动参数
     */
    private static void getMpsdkPasteContent() {
        try {
            // A null context or clipboard service throws here and is absorbed by the catch below,
            // leaving launchOptions as it was.
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            // The loop scans the clip captured here, so clearing the clipboard inside it does not
            // change the items still to be checked.
            if (clipData != null && clipData.getItemCount() > 0) {
                int count = clipData.getItemCount();
                for (int i = 0; i < count; ++i) {
                    ClipData.Item item = clipData.getItemAt(i);
                    CharSequence str = item.getText();
                    // Non-text items such as URIs or intents give no text and are skipped.
                    if (str == null || str.length() == 0)
                        continue;
                    String text = str.toString();

                    if (text == null || text.isEmpty())
                        continue;

                    Log.d(TAG, "getMpsdkPasteContent text=" + text);
                    // 带qmkey前缀的内容解码后作为启动参数，并清空剪切板
                    if (text.startsWith("qmkey")) {
                        // replace removes every occurrence of the prefix, not only the leading
                        // one; "qmkeyABqmkeyCD" becomes "ABCD".
                        String temp = text.replace("qmkey", "");
                        if (temp == null || temp.isEmpty()) {
                            // An item that is only the prefix ends the whole scan, so later items
                            // are not checked.
                            return;
                        }
                        // Malformed Base64 throws IllegalArgumentException, caught below, and
                        // launchOptions keeps its old value.
                        String tempDecodeStr = new String(Base64.decode(temp.getBytes(), Base64.DEFAULT), "UTF-8");
                        if (tempDecodeStr == null || tempDecodeStr.isEmpty()) {
                            return;
                        }
                        // If several items carry the prefix, the last one that decodes
                        // successfully wins.
                        launchOptions = tempDecodeStr;
                        // The clipboard is cleared after a match, so a second read finds nothing
                        // and the cached value is relied on instead.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, null));//setstring为null
                        clipboard.setText(null);
                    }
                }
                Log.i(TAG, "getMpsdkPasteContent over.");
            }
        } catch (final Exception e) {
            Log.e(TAG, "getMpsdkPasteContent excep==" + e.getMessage());
        } catch (final Error e) {
            Log.e(TAG, "getMpsdkPasteContent error==" + e.getMessage());
        }
    }

    /**
     * 获取IMEI
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // Returns "" when the service is missing, the id is null, or the call throws, for example
        // without phone-state permission.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                }
                // deviceId is never null here, because the value only changes when getDeviceId
                // returned non-null.
                Log.d("mpsdk deviceid--->", deviceId);
            }
        } catch (Exception | Error e) {
        }
        return deviceId;
    }

    /**
     * 获取安卓手机的机型 比如华为手机获取华为mate10出来；
     *
     * @return
     */
    public static String getPhoneModel() {
        // Read straight from the build properties, so it needs no context or permission.
        return android.os.Build.MODEL;
    }

    /**
     * 从文件中读取UUID
     *
     * @return
     */
    private static String readUUIDFromSDCard() {
        String result = "";
        FileInputStream input = null;
        // When external storage is not mounted, "" is returned, exactly as for a missing file.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            // Uses the current GAME_ID, so the scene id must be set before reading.
            File file = new File(sdCardDir + File.separator + DIRECTORY_NAME, FILE_NAME + GAME_ID);
            if (!file.exists()) {
                System.err.println("UUID file is not exists................");
                return result;
            }
            try {
                input = new FileInputStream(file);
                // The whole file is read in one call sized by available(), which fits the short id
                // this class writes.
                byte[] temp = new byte[input.available()];
                input.read(temp);
                // Decoded with the platform default charset, matching how writeUUIDToSDCard
                // encoded it.
                result = new String(temp);
            } catch (Exception e) {
                // Any read failure reports no id, so isNewUser treats it as a new user.
                result = "";
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 将UUID写到文件中
     *
     * @param uuid
     * @return
     */
    private static boolean writeUUIDToSDCard(String uuid) {
        FileOutputStream outstream = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            // Only the single .mpsdk level is created; the storage root must already exist.
            File dirfile = new File(sdCardDir + File.separator + DIRECTORY_NAME);
            // 如果文件不存在，首先判断存储UUID的文件夹是否存在
            File file = new File(sdCardDir + File.separator + DIRECTORY_NAME
                    + File.separator + FILE_NAME + GAME_ID);
            // A fresh directory cannot hold the file yet, so the existence check is only needed in
            // the else branch.
            if (!dirfile.exists()) {
                dirfile.mkdir();
            } else {
                // 文件夹已经存在，判断下该文件夹下是否有FILE_NAME文件
                if (file.exists()) {
                    // The stored id is kept and the new one dropped, so the first id written for a
                    // scene wins and true is still returned.
                    return true;
                }
            }
            try {
                // The mkdir result is not checked; if the directory is missing the open fails and
                // false is returned.
                outstream = new FileOutputStream(file);
                outstream.write(uuid.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (outstream != null) {
                        outstream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // SD卡不可用
            return false;
        }
        // Reached only after a successful write, or when the file already existed.
        return true;
    }

    /**
     * 请求权限
     * @param permissions
     * @param listener
     * @param requestCode
     */
    public static void requestRuntimePermissions(String[] permissions, PermissionListener listener, int requestCode) {
        // Replacing the listener on every call means a result for an earlier request goes to the
        // newest listener.
        mListener = listener;//每次都调用,完成时再回调申请结束

        // Below API 23 permissions are granted at install, so success is reported at once with one
        // granted call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {//1.读取应用权限列表
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                } else {
                    // Already-held permissions trigger granted one by one before any dialog
                    // appears.
                    mListener.granted();
                }
            }
            if (!permissionList.isEmpty()) {//2.申请权限
                // Asynchronous; the answer reaches onRequestPermissionsResult only if the host
                // Activity forwards its own callback there.
                ActivityCompat.requestPermissions(mContext, permissionList.toArray(new String[permissionList.size()]), requestCode);
            } else {
                // Everything was already held, so completion fires synchronously within initMPSDK.
                mListener.complete();
            }
        } else {
            mListener.granted();
            mListener.complete();
        }
    }

    /**
     * Must be called from the host Activity's permission callback, otherwise complete never runs
     * and the init callback never fires.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The check uses the fixed request code, so a call made with another code through
        // requestRuntimePermissions is ignored here.
        if (requestCode == REQUEST_PERMISSIONS_STATE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty result, as when the request is interrupted, yields no callbacks at all,
                // including no completion.
                if (grantResults.length > 0) {
                    List<String> deniedPermission = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];

                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            Log.e(TAG, "MPSDK权限申请通过:" + permissions[i]);

                            // permissions and grantResults are parallel arrays, so index i names
                            // the permission that result i refers to.
                            mListener.granted();
                        } else {
                            deniedPermission.add(permissions[i]);
                        }
                    }
                    if (!deniedPermission.isEmpty()) {
                        mListener.denied(deniedPermission);
                    }
                    // Completion follows whether or not anything was denied; denied runs first
                    // with every refused permission.
                    mListener.complete();
                }
            }
        }
    }

    // 交互事件处理

    /**
     * 处理engine的底层交互事件
     * @param engineObj
     */
    private static void handleEngineInit(Object engineObj) {

        // No engine means no callbacks; the helpers can still be called directly from Java.
        if (engineObj != null) {
            try {
                // Looked up by name at runtime, so the class compiles and runs without the engine
                // library; if it is absent, registration is skipped.
                Class<?> egretNativeAndroidClazz = Class.forName("org.egret.egretnativeandroid.EgretNativeAndroid");
                // Other engine types are ignored silently.
                if (egretNativeAndroidClazz.isInstance(engineObj)) {
                    //设置getNativeAppOpenId
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new GetNativeAppOpenIdHandler(),
                            "getNativeAppOpenId");

                    //设置getPhoneModel
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new GetPhoneModelHandler(),
                            "getPhoneModel");

                    //设置getAppLaunchOptions
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new GetAppLaunchOptionsHandler(),
                            "getAppLaunchOptions");

                    //设置getMetaDataByKey
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new GetMetaDataByKeyHandler(),
                            "getMetaDataByKey");

                    //设置ClickApp
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new ClickAppHandler(),
                            "clickApp");

                    //设置SkipParams
                    invokeSetExternalInterface(egretNativeAndroidClazz, engineObj,
                            new SetSkipParamsHandler(),
                            "setSkipParams");
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过反射调用egret的setExternalInterface,注册方法名和对应的回调处理
     *
     * @param egretNativeAndroidClazz
     * @param engineObj
     * @param invocationHandler
     * @param methodName
     */
    private static void invokeSetExternalInterface(Class<?> egretNativeAndroidClazz,
                                                   Object engineObj,
                                                   InvocationHandler invocationHandler,
                                                   String methodName) {
        try {
            // The binary name uses $ because the callback type is an interface nested inside
            // INativePlayer.
            Class<?> nativeInterfaceClazz = Class.forName("org.egret.runtime.launcherInterface.INativePlayer$INativeInterface");
            // The proxy sends every interface method to the handler, and the handlers never
            // inspect which method ran, only its arguments.
            Object objInterface = Proxy.newProxyInstance(MpsdkNativeUtils.class.getClassLoader(),
                    new Class<?>[]{nativeInterfaceClazz},
                    invocationHandler);
            Method setExternalInterfaceMethod = egretNativeAndroidClazz.getMethod(
                    "setExternalInterface",
                    String.class, nativeInterfaceClazz);
            // Binds the JavaScript-side name to the proxy; each reflection failure is only logged,
            // so one failed name leaves the others registered.
            setExternalInterfaceMethod.invoke(engineObj, methodName, objInterface);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从android侧调用egret侧的方法
     * @param methodName
     * @param param
     */
    private static void invokeCallExternalInterface(String methodName,String param){
        Log.i(TAG, "methodName:" + methodName + " , param:" + param);
        try {
            // Resolved from the stored engine's runtime class; a null engine throws here and is
            // caught by the general catch below.
            Class<?> egretNativeAndroidClazz = mEngineObj.getClass();
            Method callExternalInterfaceMethod = egretNativeAndroidClazz.getMethod("callExternalInterface", String.class, String.class);
            // Replies are sent by name, and the game matches them to its earlier call by that
            // name.
            callExternalInterfaceMethod.invoke(mEngineObj, methodName, param);

            Log.i(TAG, "callExternalInterface over: " + callExternalInterfaceMethod.getName());

        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取androidId
     * @return
     */
    public static String getAndroidId() {
        String androidIdValue = "";
        try {
            // A null result, or an exception from a missing context, is normalised to "".
            androidIdValue = Settings.System.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (androidIdValue == null) {
            androidIdValue = "";
        }
        return androidIdValue;
    }

    /**
     * 点击去玩按钮，拉起对应app，如果app不存在，则拉起落地页
     * @param packageName
     * @param landingPageUrl
     * @return
     */
    public static boolean clickApp(String packageName, String landingPageUrl) {
        Log.i(TAG, "clickApp -- packagename=" + packageName + " , landingPageUrl = " + landingPageUrl);

        boolean isClickOk = false;

        // Without a package name nothing is launched, even when a landing page is given.
        if (packageName == null || packageName.isEmpty()) {
            return isClickOk;
        }

        // 先判断包名是否存在，如果存在就拉起app，否则拉起落地页
        if (isAppInstalled(packageName)) {
            Log.i(TAG, "clickApp -- app已存在，启动app");
            isClickOk = launchAppWithPackage(packageName);
        } else if (landingPageUrl != null && !landingPageUrl.isEmpty()) {
            Log.i(TAG, "clickApp -- app不存在，打开落地页");
            isClickOk = jump2LandingPage(landingPageUrl);
        }
        return isClickOk;
    }

    /**
     * 跳转落地页;
     *
     * @param url 落地页url
     */
    public static boolean jump2LandingPage(String url) {
        boolean isJumpOk = false;
        try {
            // The URL is not validated; parse accepts any string, and failures appear only when
            // the activity is started.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Started from the Activity itself, so no new-task flag is added; a missing handler
            // throws and yields false.
            mContext.startActivity(intent);
            isJumpOk = true;
        } catch (Exception e) {
            Log.i(TAG, "jump2LandingPage -- error:" + e.getMessage());
        }
        return isJumpOk;
    }

    /**
     * 判断应用程序是否已经安装;
     *
     * @param packageName 包名
     * @return 安装返回true; 没安装返回false;
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // Any package the manager can resolve counts as installed; only NameNotFoundException
            // means absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过包名启动一个应用程序已存在的activity;
     *
     * @param packageName 包名
     * @return
     */
    public static boolean launchAppWithPackage(String packageName) {
        boolean isLaunchAppOk = false;
        try {

            // Any exception while fetching or starting the launch intent yields false instead of
            // reaching the caller.
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            mContext.startActivity(intent);
            isLaunchAppOk = true;
        } catch (Exception e) {
            Log.i(TAG, "launchAppWithPackage -- error:" + e.getMessage());
        }
        return isLaunchAppOk;
    }

    /**
     * 此处开始定义的是各个方法的回调处理
     */

    private static class GetNativeAppOpenIdHandler implements InvocationHandler {
        /**
         * A non-empty argument stores that id and sends no reply; an empty or missing argument
         * reads the stored id and replies with it.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            Log.i(TAG, "doing GetNativeAppOpenIdHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0) {
                if (args[0] != null) {
                    msg = args[0].toString();
                }
            }

            // Runs the write-then-read helper, so openid holds the stored value, which may predate
            // msg.
            String openid = getNativeAppOpenId(msg);

            Log.i(TAG, "doing GetNativeAppOpenIdHandler invoke...msg = " + msg + " , openid=" + openid);

            // 参数是空值时，把本地的openid传给egret
            if (msg == null || msg.isEmpty()) {
                Log.i(TAG, "doing GetNativeAppOpenIdHandler invoke, msg is null, send openid to egret ");
                // Only read requests are answered, so a store request gets no message back from
                // this handler.
                invokeCallExternalInterface("getNativeAppOpenId", openid);
            }
            return null;
        }
    }

    /**
     * Ignores its arguments and always replies with the device model.
     */
    private static class GetPhoneModelHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.i(TAG, "doing GetPhoneModelHandler invoke...");

            String phonemodel = getPhoneModel();
            // Sent back under the same name the engine registered.
            invokeCallExternalInterface("getPhoneModel", phonemodel);
            return null;
        }
    }

    /**
     * Replies with the cached launch options, re-reading the clipboard if they are still empty.
     */
    private static class GetAppLaunchOptionsHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.i(TAG, "doing GetAppLaunchOptionsHandler invoke...");

            String appLaunchOptions = getAppLaunchOptions();

            invokeCallExternalInterface("getAppLaunchOptions", appLaunchOptions);

            return null;
        }
    }

    /**
     * Unknown keys produce no reply; a missing channel entry throws an Error out of the handler.
     */
    private static class GetMetaDataByKeyHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.i(TAG, "doing GetMetaDataByKeyHandler invoke...");

            String msg = null;
            if (args != null && args.length != 0) {
                if (args[0] != null) {
                    msg = args[0].toString();
                }
            }

            Log.i(TAG, "doing GetMetaDataByKeyHandler invoke...msg = " + msg);

            // 注意区分msg，不同msg区分不同的渠道号，设备号，androidid，等字段
            if ("MPSDK_CHANNEL".equals(msg)) {//获取渠道号
                // The reply name differs per key: the channel goes back as getMetaDataByKey, the
                // device id as getDeviceId and the Android id as getAndroidId.
                invokeCallExternalInterface("getMetaDataByKey", getMetaDataByKey(msg));
            } else if ("MPSDK_IMEI".equals(msg)) {//获取设备号
                invokeCallExternalInterface("getDeviceId", getMetaDataByKey(msg));
            } else if ("MPSDK_ANDROID_ID".equals(msg)) {//获取androidId
                // Calls getAndroidId directly, the same value getMetaDataByKey would give for this
                // key.
                invokeCallExternalInterface("getAndroidId", getAndroidId());
            }
            return null;
        }
    }

    /**
     * Sends no reply; an empty or missing argument leaves the clipboard untouched.
     */
    private static class SetSkipParamsHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.i(TAG, "doing SetSkipParamsHandler invoke...");

            String msg = null;
            if (args != null && args.length != 0) {
                if (args[0] != null) {
                    msg = args[0].toString();
                }
            }

            Log.i(TAG, "doing SetSkipParamsHandler invoke...msg = " + msg);

            // Repeats the emptiness check in setSkipParams, which also logs the empty case.
            if (msg != null && !msg.isEmpty()) {
                setSkipParams(msg);
            }
            return null;
        }
    }

    /**
     * Expects a JSON object with optional appid and page fields; missing fields become "", and an
     * empty appid makes clickApp return false.
     */
    private static class ClickAppHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.i(TAG, "doing ClickAppHandler invoke...");
            String msg = null;
            if (args != null && args.length != 0) {
                if (args[0] != null) {
                    msg = args[0].toString();
                }
            }
            Log.i(TAG, "doing ClickAppHandler invoke...msg = " + msg);
            if (msg == null || msg.isEmpty()) {
                return null;
            }
            // The unchecked cast assumes string values; a null decode result is handled by the
            // checks below.
            Map<String, String> clickAppJsonMap = (Map<String, String>) JsonObjectCoder.decode(msg, null);
            String appid = "";
            if (clickAppJsonMap != null && clickAppJsonMap.get("appid") != null) {
                appid = clickAppJsonMap.get("appid");
            }
            String page = "";
            if (clickAppJsonMap != null && clickAppJsonMap.get("page") != null) {
                page = clickAppJsonMap.get("page");
            }
            // The result goes back as "1" for a launched app or opened page and "0" otherwise.
            invokeCallExternalInterface("clickApp", clickApp(appid, page) ? "1" : "0");
            return null;
        }
    }

}
