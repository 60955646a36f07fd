/*
 * Hosts the Cocos2d-x game as its Android activity and connects it to a third-party game SDK for
 * login, payment, role reporting and exit. The public static methods reach the running instance
 * through the static `me` field, which onCreate sets. Results go back to the game as Lua source
 * strings that callGlThread queues onto the GL thread, where the native doLuaString runs them. SDK
 * callbacks arrive on the `receiver` object, which onCreate registers and onDestroy unregisters.
 * After a successful login, the session id is verified over HTTP on a background thread, and the
 * returned account id is stored in `aid`; later payments include it and sign it.
 */
package org.cocos2dx.hellocpp;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.fmod.FMOD;
import org.go3k.utilities.ZYWebView;
import org.json.JSONObject;

import red.helper.httpclient;

public class HelloCpp extends Cocos2dxActivity {

    static {
        // Both native libraries load once, when the class is initialized, before any native method
        // such as doLuaString can run; fmod loads first, so it is already present when hellocpp
        // loads.
        System.loadLibrary("fmod");
        System.loadLibrary("hellocpp");
    }

    /**
     * Set to true by the SDK's initialization-success event (event 1).
     */
    private boolean bInit = false;
    /**
     * True when onCreate finds that this instance was only created to bring an existing task to
     * the front; onDestroy then skips unregistering the receiver, because this instance never
     * registered it.
     */
    public boolean mRepeatCreate = false;

    /**
     * The account id returned by the verification server after login. It stays null until then,
     * and after a failed verification; ucSdkPay sends it as accountId.
     */
    private String aid = null;

    /**
     * True from just before the pay call until the user leaves the payment screen or the pay call
     * throws.
     */
    private boolean _bIsPaying = false;
    /**
     * Makes sure an account-switch request is forwarded to Lua only once; it is cleared when the
     * game next starts a login with "jy".
     */
    private boolean _bIsAccountSwitch = false;

    SDKEventReceiver receiver = new SDKEventReceiver() {  //监听各种事件
        @Subscribe(event = 1)
        private void onInitSucc() {			//初始化成功
            bInit = true;
        }
		
        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            System.out.print("onInitFailed");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {

            // Verification is a blocking HTTP POST, so it runs on a new thread; its result reaches
            // Lua only through callGlThread, which moves execution onto the GL thread.
            Runnable runLogin = new Runnable(){
                public void run(){

                    // 登录成功后，CP调用9Y SDK后台校验接口 来得到AccountId 为aid
                    aid = ucSdkGetAccount(sid);
                    // When verification fails or the response has no aid, nothing is sent to Lua,
                    // so the game receives no login result at all.
                    if(aid == null){
                        return;
                    }

                    // luaEscape stops quotes or backslashes in aid from ending the Lua string
                    // literal early; for example, an aid of 12"3 is embedded as 12\"3.
                    String msg = String.format("hGlobal.event:event(\"LocalEvent_getAnswerFromOtherPlantform\",\"jy\",\"uid\",\"%s\")",luaEscape(aid));

                    System.out.println(msg);

                    callGlThread(msg);
                }
            };

            new Thread(runLogin).start();

        }

        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            System.out.print("onLoginFailed");
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            System.out.print("onCreateOrderSucc");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            System.out.print("onPayUserExit");
            // Clears the paying flag and tells Lua that the top-up failed.
            _bIsPaying = false;
            callGlThread("xlLuaEvent_Topup_Failed()");
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {

        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        @Subscribe(event = 15)
        private void onExit(String s) {

            // The user has confirmed exit: this instance finishes, the home screen is brought up,
            // and then the process is killed so that no native or SDK work keeps running.
            HelloCpp.me.finish();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            HelloCpp.this.startActivity(startMain);
            android.os.Process.killProcess(android.os.Process.myPid());

        }

        @Subscribe(event = 16)
        private void onExitCanceled(String s) {

        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String s) {

            // Repeated switch requests are ignored until a "jy" login in entergamebyOtherPlantform
            // resets the flag.
            if(_bIsAccountSwitch)
                return;

            _bIsAccountSwitch = true;
            callGlThread("xlLuaEvent_On9YAccountSwitch()");
        }
    };

    /**
     * Does nothing until onCreate has set me.
     */
    public static void openUrl(String url) {

        if (me == null)
            return;

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        me.startActivity(intent);
    }

    public static void go2Market(String packageName) {
        if (me == null)
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store link always points at this app's own package; packageName only chooses
            // which store app opens it.
            intent.setData(Uri.parse("market://details?id=" + me.getPackageName()));
            // A name of four characters or fewer, including an empty string, counts as no
            // preference, and the system picks the handler.
            if (4 < packageName.length()) {
                intent.setPackage(packageName);
                // resolveActivity checks that the named store app is installed; if it is not, the
                // package restriction is removed so any store can open the link.
                if (intent.resolveActivity(me.getPackageManager()) != null) {
                    me.startActivity(intent);
                } else {
                    // 指定的应用市场不存在时，交给系统选择
                    intent.setPackage(null);
                    me.startActivity(intent);
                }
            } else {
                me.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    // ----------------------------------------------------------------------------
    private Handler handler;

    // ------------------------------------------------------------------------------------------------------------
    private static SharedPreferences sp = null;

    /**
     * sp stays null until onCreate opens the preferences file. Before that, writes are silently
     * dropped and reads return 0 or "". commit writes synchronously, so the caller waits until the
     * value is stored.
     */
    public static void setDbInt(String fk, int fv) {
        if(sp == null)
            return;

        System.out.printf("setDbInt fk:%s fv:%d \n",fk,fv);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(fk, fv);
        editor.commit();
    }

    /**
     * A missing key and an uninitialized store both return 0, and the caller cannot tell them
     * apart.
     */
    public static int getDbInt(String fk) {
        if(sp == null)
            return 0;

        return sp.getInt(fk,0);
    }

    public static void setDbString(String fk, String fv) {
        if(sp == null)
            return;

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fk, fv);
        editor.commit();
    }

    /**
     * As with getDbInt, a missing key and an uninitialized store both return "".
     */
    public static String getDbString(String fk) {
        if(sp == null)
            return "";

        return sp.getString(fk,"");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Static handle to the live activity, used by the static entry points. It is assigned only on
     * a non-repeat create, so a duplicate instance never replaces it.
     */
    private static HelloCpp me = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);               //常亮


        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reused. This new instance
        // finishes at once without touching me, the preferences or the SDK, and mRepeatCreate
        // tells onDestroy to skip cleanup.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            mRepeatCreate = true;
            finish();
            return;
        }
        me = this;
        // ----------------------------------------------------------------------------
        sp = getSharedPreferences("Red",MODE_PRIVATE);

        ZYWebView zywebview = ZYWebView.getZYWebView();
        zywebview.setActivity(this,this.getFrameLayout());

        handler = new Handler(Looper.getMainLooper());

        // ----------------------------------------------------------------------------

        //注册监听函数


        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        FMOD.init(this);

        // ----------------------------------------------------------------------------
    }

    /**
     * Can be called from any thread, including SDK callbacks and the login thread. queueEvent
     * hands the string to the GL render thread, so it runs later and asynchronously, after this
     * method has returned.
     */
    public void callGlThread(final String slua) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
            public void run(){
                doLuaString(slua);
            }
        });
    }
    
    private native static void doLuaString(String strlua);

    /**
     * Puts a backslash before each backslash and each kind of quote. Control characters and DEL
     * become three-digit Lua decimal escapes, for example newline (10) becomes \010 and DEL (127)
     * becomes \127. Every other character, including non-ASCII, is copied as it is. The fixed
     * three digits stop a digit that follows from being read as part of the escape.
     */
    private static String luaEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f) {
                // Worked example: for c = 9, the digits are '0'+0, '0'+0 and '0'+9, which gives
                // \009.
                sb.append('\\')
                  .append((char) ('0' + c / 100))
                  .append((char) ('0' + (c / 10) % 10))
                  .append((char) ('0' + c % 10));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    private static boolean notHasBlueTooth(){

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) { // 本设备不支持蓝牙
            return true;
        } else {									// 本设备支持蓝牙
            if (TextUtils.isEmpty(bluetoothAdapter.getName())) { // 无法获取蓝卡蓝牙名称，没有蓝牙卡
                return true;
            } else {
                  return false;
            }
        }
    }

    private static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isFeatures(){
        return
            Build.FINGERPRINT.startsWith("generic")

            || Build.FINGERPRINT.toLowerCase().contains("vbox")

            || Build.FINGERPRINT.toLowerCase().contains("test-keys")

            || Build.MODEL.contains("google_sdk")

            || Build.MODEL.contains("Emulator")

            || Build.MODEL.contains("Android SDK built for x86")

            || Build.MANUFACTURER.contains("Genymotion")

            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))

            || "google_sdk".equals(Build.PRODUCT);
    }

    private static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }

    private static boolean checkIsNotRealPhone() {
        String cpuInfo = readCpuInfo();
        if ((cpuInfo.indexOf("intel") != -1) || (cpuInfo.indexOf("amd") != -1)) {
            return true;
        }
        return false;
    }

    // 根据已知的模拟器管道文件来判断
    private static String[] known_pipes = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    } ;
    private static boolean checkPipes()
    {
        for (int i = 0; i < known_pipes.length; i++)
        {
            String pipe = known_pipes[i];
            File qemu_socket = new File(pipe);
            if (qemu_socket.exists()){
                return true;
            }
        }
        return false;
    }

    public static String getIMEI(){
        return "0";
    }

    public static String getIMEIMD5(){
        return "";
    }

    public static String getMacAddr() {
        return "0";
    }


    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * Returns -2 while no activity exists, and 0 when iflag is 444. For any other iflag, it
     * returns 0 on API 23 and above when READ_PHONE_STATE is not granted, and 1 otherwise; below
     * API 23, install-time grants always give 1.
     */
    public static int PermissionQuery(int iflag) {

        if(me == null)
            return -2;

        if (444 == iflag) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PackageManager.PERMISSION_GRANTED != me.checkSelfPermission(Manifest.permission.READ_PHONE_STATE))
                return 0;

        }

        return 1;
    }

    /**
     * Asks for READ_PHONE_STATE with request code 1 only when it is missing on API 23 and above.
     * The outcome is not returned here, so callers must call PermissionQuery again to see it.
     */
    public static void PermissionGrant(int iflag) {

        if(me == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PackageManager.PERMISSION_GRANTED != me.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                me.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},1);
            }

        }

    }

    private static final String bid = "android.xingames.com";

    private static final String did = ".v004";

    public static void payJyOrder(String cpOrderId, String callbackInfo, String signKey, String amount) {

        // Copies me into a local, so that a concurrent change cannot null it between the check and
        // the call.
        HelloCpp _me = me;
        if(_me == null)
            return ;

        _me.ucSdkPay(cpOrderId,callbackInfo,signKey,amount);
    }

    public static void JyAddInfo(int iuid, String aname, int ilevel, String sservername, String sserversign,String tsex) {
        HelloCpp _me = me;
        if(_me == null)
            return ;

        // iuid becomes a decimal string role id; level, server and sex are not passed to the SDK.
        String roleId = String.format("%d", iuid);

        _me.ucSdkSubmit(roleId,aname);
    }

    public static Object getMe() {
        return me;
    }

    public static void AppAnalysis(String str) {

    }
    public static void AppAnalysis(String str, String[] keys, String[] values) {

    }
    public static void GameAnalysisLevel(int iLevel, String sId) {

    }

    //下面是sdk
    //字段参数自己配置，按照官方文档要求，会变
    static public String getSignData(Map<String, String> params, String secretKey)
    {
        // TreeMap sorts the keys, so the signed string does not depend on insertion order. Keys
        // named sign or signType, and null values, are skipped. Pairs are joined as key=value with
        // no separator, the secret is appended, and every '&' is removed before hashing. Example:
        // {amount=1.00, cpOrderId=A1} with secret K hashes "amount=1.00cpOrderId=A1K" and returns
        // the lowercase MD5 hex of it.
        TreeMap<String, String> source = new TreeMap<>(params);
        StringBuilder data = new StringBuilder(1024);
        Iterator<Map.Entry<String, String>> iterator = source.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> m = iterator.next();
            if(!"sign".equals(m.getKey()) && !"signType".equals(m.getKey())) {
                if(m.getValue() != null) {
                    data.append(m.getKey());
                    data.append("=");
                    data.append(m.getValue());
                }
            }
        }
        data.append(secretKey);
        return Md5(data.toString().replaceAll("&", "")).toLowerCase();
    }


    /* **************************************RAS*********************************************** */

    public static String sign(String algorithm, String content, String privateKey) {
        // privateKey is Base64-encoded PKCS#8 RSA data, and algorithm is a Java signature name
        // such as SHA256withRSA. Any failure prints a stack trace and returns null.
        try {
            PKCS8EncodedKeySpec keySpec =
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(keySpec);

            Signature signature = Signature.getInstance(algorithm);

            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null if the key text cannot be decoded or parsed.
     */
    public static PrivateKey RsaPrivateKey(String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec =
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            return keyf.generatePrivate(keySpec);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the 32-character uppercase hex MD5 of the UTF-8 bytes, or null on failure; each byte
     * gives two digits, high nibble first.
     */
    public static String Md5(String data)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(data.getBytes("UTF-8"));
            char[] HEX_DIGITS = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
            char[] hex = new char[bs.length * 2];
            int k = 0;
            for(int i = 0; i < bs.length; ++i) {
                // The & 15 removes the sign-extension bits: byte 0xAB is -85, which widens to
                // 0xFFFFFFAB; >>> 4 gives 0x0FFFFFFA, and & 15 gives 10, which is 'A'.
                hex[k++] = HEX_DIGITS[bs[i] >>> 4 & 15];
                hex[k++] = HEX_DIGITS[bs[i] & 15];
            }
            return new String(hex);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static String SHA256withRSA(String strtosign, String privateKey)
    {
        // If the key cannot be parsed, pk is null, initSign throws, and the catch block returns
        // null.
        PrivateKey pk = RsaPrivateKey(privateKey);

        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pk);
            signature.update(strtosign.getBytes("UTF-8"));
            return Base64.encode(signature.sign());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化uc游戏sdk
     */
    private void ucSdkInit(String s){

        // The argument s is ignored. The SDK reports success or failure later through events 1 and
        // 2, and it must succeed before login, which otherwise throws AliNotInitException.
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setCpId(82864);
        gameParamInfo.setGameId(928705);
        gameParamInfo.setServerId(0);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();

        sdkParams.put("gameParams", gameParamInfo);

        sdkParams.put("game_had_request_permission", true);

        try {
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private void ucSdkLogin(){
        try {
            // The login result arrives later as event 4 (success) or event 5 (failure).
            UCGameSdk.defaultSdk().login(this,null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    private void ucSdkSubmit(String roleId,String aname){
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleId);//玩家的角色ID
        sdkParams.put("roleName", aname);//角色名称

        try {
            UCGameSdk.defaultSdk().submitRoleData(this,sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before a successful login, aid is null, so accountId is sent as null and getSignData leaves
     * it out of the signature.
     */
    private void ucSdkPay(String cpOrderId, String callbackInfo, String signKey, String amount){

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("accountId",aid);
        paramMap.put("amount",amount);
        paramMap.put("cpOrderId",cpOrderId);
        paramMap.put("callbackInfo",callbackInfo);

        /* 将所有数据封装到一起 */
        SDKParams sdkParams = new SDKParams();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.putAll(paramMap);
        sdkParams.putAll(objectMap);

        // The signature covers exactly the four business fields plus the secret signKey; sign and
        // signType are added afterward, so they are never part of the signed string.
        String signStr = getSignData(paramMap,signKey);//MD5签名结果
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", signStr);
        System.out.println("sdkParams:" + sdkParams.toString());

        try {
            // The flag is set before pay so that it is already true if the cancel event fires
            // during the call; it is reset if pay throws.
            _bIsPaying = true;
            UCGameSdk.defaultSdk().pay(this, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            _bIsPaying = false;
        }
    }

    private void ucSdkExit(){

        try {
            // Shows the SDK's exit flow: confirming leads to event 15 (onExit), and cancelling
            // leads to event 16, which does nothing.
            UCGameSdk.defaultSdk().exit(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 游戏服务器 访问 9YSDK 服务器 */
    private String ucSdkGetAccount(String sid){

        // The host comes from a system property, with a default; it may include a port.
        String host = System.getProperty("hellocpp.verify.host", "203.0.113.10");   // host[:port]
        String verifyUrl = "https://"+host+"/red2/samples/VerifySessionTest.php";
        //创建游戏标识机的参数
        String params = String.format("{\"sid\":\"%s\"}",sid);

        //    POST请求
        String result_info = httpclient.doPost(verifyUrl, params);
        // A null response ends verification with null. An unparseable body, or one without an aid
        // field, also leaves result null, because the exception is swallowed.
        if(result_info == null)
            return null;


        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(result_info);
            result = jsonObject.getString("aid");// ID

        } catch (Exception e) {

        }

        return result;
    }

    private static SQLiteDatabase database = null;

    private void InitializeSQLCipher() {

    }


    public static void checkGlReceipt() {
    }

    //读取参数
    public void entergamebyOtherPlantform(String server){           //server为参数

        // Does nothing on a repeat-created instance, because me never points to it.
        if (me == null) {
            return;
        }

        Log.d("riririririri", String.format("entergamebyOtherPlantform sid:%s",server));

        // "weixin", "mi", "hw" and "qq" are accepted and ignored, "init" starts SDK
        // initialization, and "jy" starts login; any other value does nothing.
        if (server.equals("weixin")) {

            return;
        }
        else if(server.equals("mi")){
            return;
        }
        else if(server.equals("hw")){
            return;
        }
        else if(server.equals("qq")){
            return;
        }
        else if(server.equals("init")){

            ucSdkInit(null);
        }
        else if(server.equals("jy")){

            // Clearing the flag lets the next account-switch request from the SDK reach Lua again.
            if(_bIsAccountSwitch)
                _bIsAccountSwitch = false;

            ucSdkLogin();
            return;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);   //必加
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A repeat-created instance never registered the receiver, so it skips unregistering.
        // Otherwise, the receiver is removed and then dropped.
        if (mRepeatCreate)
            return;

        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity; it opens the SDK exit flow instead.
        ucSdkExit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both the down and up events of Back are consumed, and exit runs only on the up event, so
        // one press opens the exit flow once; because the key is consumed here, onBackPressed is
        // not normally reached from the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP)
                ucSdkExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
