/*
 * Base application that sets up the main process in a fixed order and acts as the app-wide message
 * hub. onCreate tells the main process from others by comparing the running process name with the
 * package name. Other processes only get onInitProcess; the main one publishes the static
 * instance, runs the init hooks and builds the component, to whose cached DeviceConfig,
 * ModuleManager and ModuleConfigLoader the getters delegate. Queued messages go to a main-looper
 * handler that runs built-in handling, then each registered listener, then onMessageHandled,
 * unless skipDispatch marked the message. refreshServices reruns initForLongLive on the registered
 * modules at most once per 15 minutes unless forced.
 */
package com.gallafen;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.gallafen.bean.ContextConfig;
import com.gallafen.bean.DeviceConfig;
import com.gallafen.bean.ModuleConfig;
import com.gallafen.prefs.UserPreferences;
import com.gallafen.task2.ActionListener;
import com.gallafen.util.AppStateUtil;
import com.gallafen.util.DensityUtil;
import com.gallafen.util.KeyHolder;
import com.gallafen.util.http.HttpClientProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class AMApplication<B extends ComponentFactory, C extends UserPreferences, F extends ContextConfig> extends MultiDexApplication implements HandlerRegistry, ActionListener {
    public static final String TAG = AMApplication.class.getSimpleName();
    /**
     * Set only in the main process during onCreate; in other processes getInstance returns null.
     */
    private static AMApplication instance;
    /**
     * Start of the refreshServices throttle window; because startup sets it, the first unforced
     * refresh is refused for 15 minutes.
     */
    protected volatile long lastRefreshTime;
    protected B component;
    private boolean isMainProcess;
    /**
     * True only after every main-process init step completes without an exception; stays false in
     * secondary processes.
     */
    private boolean initialized = false;
    private Context context;
    private AMApplication<B,C,F>.MessageHandler handler;
    /**
     * A single random digit from 0 to 8, since nextInt(9) excludes 9, chosen once per main-process
     * start.
     */
    private String sessionSeed;

    public static AMApplication getInstance() {
        return instance;
    }

    public String getUserToken(){
        return getSession().getRootPathName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception from the init chain is caught: the steps after the failing one are
        // skipped, the app keeps running and isInitialized reports false.
        try {
            String processName = this.getCurrentProcessName();
            this.isMainProcess = this.getPackageName().equals(processName);
            if (!this.isMainProcess) {
                this.onInitProcess(processName);
            } else {
                // Set before the hooks run, so onPreInit and later steps can already use
                // getInstance.
                instance = this;
                Random random = new Random();
                this.sessionSeed = String.valueOf(random.nextInt(9));
                this.lastRefreshTime = System.currentTimeMillis();
                this.onPreInit();
                this.initMainProcess();
                this.onAppReady();
                this.initialized = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.initialized = false;
        }

    }

    /**
     * Looks up this pid among the running app processes. If nothing matches or the lookup throws,
     * the package name is returned while isMainProcess is still false, as during onCreate, so an
     * unresolved process is treated as the main one.
     */
    private String getCurrentProcessName() {
        String processName = null;

        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List runningApps = manager.getRunningAppProcesses();
            if (runningApps != null) {
                Iterator iterator = runningApps.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo procInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (processName == null && !this.isMainProcess) {
            processName = this.getPackageName();
        }

        return processName;
    }

    /**
     * Called instead of main-process init in each secondary process, with that process's name.
     */
    protected abstract void onInitProcess(String processName) throws Exception;

    protected void onPreInit() {
    }

    protected void initMainProcess() throws Exception {
        // Order matters. The handler comes first so listeners can register. component must exist
        // before getDeviceConfig, getServiceManager and getModuleConfigLoader, which all read it.
        this.handler = new MessageHandler(this.getMainLooper());
        this.component = this.createComponent();
        this.collectDeviceConfig();
        this.initNetworkState();
        this.onInitExtras();
        this.scheduleAddressUpdate();
        this.loadCachedItems();
    }

    /**
     * Rewrites the Android ID, subscriber id and device id on the existing DeviceConfig, using the
     * Android ID when the device id is null. A SecurityException from the telephony calls
     * propagates to the caller here.
     */
    protected void collectDeviceIds() {
        DeviceConfig deviceConfig = this.getDeviceConfig();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null Android ID into the text "null".
        deviceConfig.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "");

        String simNo = telephonyManager.getSubscriberId();
        deviceConfig.setSimId(simNo);
        String imei = telephonyManager.getDeviceId();
        if (imei == null) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        deviceConfig.setImei(imei);
    }

    /**
     * Fills the shared DeviceConfig from telephony, Wi-Fi, package, build and display data. It
     * then derives the user UUID from the IMEI and MAC gathered here, either of which may be null,
     * and stores it in both the preferences and DeviceConfig. Must run after createComponent,
     * because getDeviceConfig reads the component.
     */
    protected void collectDeviceConfig() throws Exception {
        DeviceConfig deviceConfig = this.getDeviceConfig();
        C prefs = this.getUserPreferences();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        deviceConfig.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "");

        String imei = null;
        try {
            String simNo = telephonyManager.getSubscriberId();
            deviceConfig.setSimId(simNo);

            imei = telephonyManager.getDeviceId();
            deviceConfig.setImei(imei);
        } catch (SecurityException ex) {
            // Without the phone-state permission (refused to ordinary apps on Android 10 and later)
            // both ids stay null and startup continues.
            ex.printStackTrace();
        }

        String macaddr = null;
        // A failed Wi-Fi lookup leaves macaddr null and the MAC unset instead of stopping startup.
        try {
            WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macaddr = wifiInfo.getMacAddress();
            deviceConfig.setMac(macaddr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        deviceConfig.setModel(Build.MODEL);
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        if (packInfo != null) {
            deviceConfig.setVersion(packInfo.versionName);
            deviceConfig.setVersionCode(packInfo.versionCode);
        } else {
            deviceConfig.setVersion("1.0");
            deviceConfig.setVersionCode(1);
        }

        // The DES key is stored as character codes
        StringBuffer sb = new StringBuffer();
        int[] keyChars = KeyHolder.DES_KEY_CHARS;
        for (int code : keyChars) {
            sb.append((char) code);
        }

        deviceConfig.setDesKey(sb.toString());

        // A failing emulator check leaves the flag unset and startup continues.
        try {
            deviceConfig.setEmulator(DensityUtil.isEmulator(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        deviceConfig.setFirmware(Build.VERSION.RELEASE);

        deviceConfig.setSdkVersion(Build.VERSION.SDK_INT);

        deviceConfig.setAbi(DensityUtil.getAbi());

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        // Written as width x height in pixels, for example "1080x1920".
        deviceConfig.setResolution(display.widthPixels + "x" + display.heightPixels);

        deviceConfig.setDensity(String.valueOf(DensityUtil.getDensity(display)));

        String uuid = DensityUtil.createUserUuid(this, imei, macaddr);
        prefs.setUserUuid(uuid);
        deviceConfig.setUserUuid(uuid);
    }

    /**
     * Starts with no NetworkInfo; errors are printed and ignored so that startup continues.
     */
    public void initNetworkState() {
        try {
            HttpClientProvider.updateNetworkInfo(null, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a repeating broadcast limited to this package. With request code 0 and flags 0,
     * getBroadcast returns the matching existing PendingIntent, and setRepeating replaces an alarm
     * for the same intent, so repeated calls do not stack alarms.
     */
    protected AlarmManager scheduleAddressUpdate() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent broadCastIntent = new Intent();
        broadCastIntent.setPackage(this.getPackageName());
        broadCastIntent.setAction("cn.pindanla.mob.ACTION_UPDATE_CANDIDATE_ADDRESS_INFO");
        PendingIntent operIntent = PendingIntent.getBroadcast(this, 0, broadCastIntent, 0);
        // every six hours
        long interval = 21600000L;
        // ELAPSED_REALTIME counts time asleep but does not wake the device. The first
        // broadcast fires now, then every 21,600,000 ms (6 × 3,600,000).
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval, operIntent);
        return alarmManager;
    }

    /**
     * Registers each loaded module config with the module manager under its module name; a null or
     * empty list registers nothing. Runs last in init, after the component and the extras are set
     * up.
     */
    private void loadCachedItems() throws Exception {
        ArrayList configs = this.getModuleConfigLoader().getConfigs();
        if (configs != null && configs.size() > 0) {
            Iterator iterator = configs.iterator();

            while (iterator.hasNext()) {
                ModuleConfig config = (ModuleConfig) iterator.next();
                this.getServiceManager().register(config.getModuleName(), config);
            }

        }
    }

    protected abstract void onInitExtras() throws Exception;

    protected void onAppReady() {
    }

    /**
     * Final so subclasses cannot skip the process check; they hook onLowMemoryCleanup instead.
     * Message 500 is sent only in the main process and only when the app is in the background, and
     * the handler marks it with skipDispatch, so neither listeners nor onMessageHandled see it.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        if (this.isMainProcess) {
            if (!AppStateUtil.isInForeground(this)) {
                this.sendEmptyMessage(500);
            }

            this.onLowMemoryCleanup();
        }

    }

    protected void onLowMemoryCleanup() {
    }

    /**
     * Final; forwards to onConfigurationUpdated only in the main process.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isMainProcess) {
            this.onConfigurationUpdated();
        }

    }

    protected void onConfigurationUpdated() {
    }

    protected abstract B createComponent();

    public boolean isInitialized() {
        return this.initialized;
    }

    public BaseModule getService(String key) {
        return this.getServiceManager().getModule(key);
    }

    protected abstract void onHandleMessage(Message message);

    /**
     * Runs handleMessage at once on the caller's thread, unlike the send methods, which queue on
     * the main looper. Does nothing until initMainProcess has created the handler.
     */
    public void dispatchMessage(Message message) {
        if (this.handler != null) {
            this.handler.handleMessage(message);
        }

    }

    /**
     * This and the other send methods drop messages while handler is null, that is, before init
     * and in secondary processes.
     */
    public void sendMessage(Message message) {
        if (this.handler != null) {
            this.handler.sendMessage(message);
        }

    }

    public void sendEmptyMessage(int what) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(what);
        }

    }

    public void sendMessageDelayed(Message message, long delay) {
        if (this.handler != null) {
            this.handler.sendMessageDelayed(message, delay);
        }

    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(what, delay);
        }

    }

    // Marks the message so it is not passed on to the listeners
    protected void skipDispatch(Message message) {
        message.arg1 = -494949;
    }

    protected abstract void onMessageHandled(Message message);

    private void onNetworkMessage(Message message) {
        // message.obj must be a NetworkInfo or null; any other type fails the cast, and
        // handleMessage catches the exception.
        HttpClientProvider.updateNetworkInfo((NetworkInfo) message.obj, this);
    }

    private void clearWebViewCache() {
        // A throwaway WebView is created only to clear the shared WebView cache; true includes the
        // disk files.
        WebView webView = new WebView(this);
        webView.clearCache(true);
    }

    /**
     * Throttled to once per 900,000 ms (15 × 60,000). For example, an unforced call 10 minutes
     * after the last refresh returns false. The timestamp is updated before the modules run, and a
     * module that throws is skipped without stopping the others.
     */
    public boolean refreshServices(boolean force) {
        long currentTime = System.currentTimeMillis();
        long refreshInterval = 900000L;
        if (!force && currentTime - this.lastRefreshTime < refreshInterval) {
            return false;
        } else {
            this.lastRefreshTime = currentTime;
            Iterator iterator = this.getServiceManager().getModules().entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                try {
                    ((BaseModule) entry.getValue()).initForLongLive();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return true;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(MainHandler handler) {
        // Requires the handler: calling this before initMainProcess, or in a secondary process,
        // dereferences null.
        this.handler.addListener(handler);
    }

    @Override
    public void removeListener(MainHandler handler) {
        this.handler.removeListener(handler);
    }

    public String getSessionSeed() {
        return this.sessionSeed;
    }

    public B getComponent() {
        return this.component;
    }

    public abstract String getAppKey();

    public abstract int getBuildType();

    public abstract int getChannelCode();

    public abstract F getSession();

    public abstract C getUserPreferences();

    /**
     * These getters need createComponent to have run; until then component is null.
     */
    public DeviceConfig getDeviceConfig() {
        return this.component.getDeviceConfig();
    }

    public ModuleManager getServiceManager() {
        return this.component.getServiceManager();
    }

    public ModuleConfigLoader getModuleConfigLoader() {
        return this.component.getModuleConfigLoader();
    }

    /**
     * Runs on the main looper; the listener list is guarded by synchronizing on this handler.
     */
    private class MessageHandler extends Handler {
        private List<MainHandler> listeners = new ArrayList();

        public MessageHandler(Looper looper) {
            super(looper);
        }

        // Module listeners are kept ahead of the other listeners
        synchronized void addListener(MainHandler listener) {
            // pos stops at the first non-module listener and the new listener goes there. With
            // [M1, X1], adding X2 gives [M1, X2, X1], and then adding M2 gives [M1, M2, X2, X1]:
            // modules in arrival order, the others newest first.
            int pos;
            for (pos = 0; pos < this.listeners.size(); ++pos) {
                if (!(this.listeners.get(pos) instanceof BaseModule)) {
                    break;
                }
            }

            this.listeners.add(pos, listener);
        }

        synchronized void removeListener(MainHandler listener) {
            // Removes only the first equal entry, so a listener added twice stays registered once.
            this.listeners.remove(listener);
        }

        @Override
        public void handleMessage(Message message) {
            try {
                // Built-in handling runs first: 100 goes to onNetworkMessage, 500 is marked to
                // skip dispatch, and every other code goes to onHandleMessage, which may also call
                // skipDispatch.
                switch (message.what) {
                    case 100:
                        AMApplication.this.onNetworkMessage(message);
                        break;
                    case 500:
                        AMApplication.this.skipDispatch(message);
                        break;
                    default:
                        AMApplication.this.onHandleMessage(message);
                }

                if (message.arg1 != -494949) {
                    // A copy, so a listener may add or remove listeners while the message passes.
                    Iterator iterator;
                    synchronized (this) {
                        iterator = new ArrayList<MainHandler>(this.listeners).iterator();
                    }

                    while (iterator.hasNext()) {
                        MainHandler handler = (MainHandler) iterator.next();
                        handler.handleMessage(message);
                    }
                }

                if (message.arg1 != -494949) {
                    AMApplication.this.onMessageHandled(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
