/*
 * Carries data from Java back into the Cocos2d-x Lua runtime. A caller reaches a Lua function in
 * one of three ways: by its numeric id, by an ApiType whose id was stored earlier with setLuaFunc,
 * or by a global function name. Each path JSON-encodes a map with JsonUtil and posts the Lua call
 * to the GL thread of the activity given to setCocos2dx. Calls by id or by type are dropped while
 * no activity is set or when the id is NOT_CALLBACK. Releasing an id after its call frees the
 * Lua-side function reference. javaCallLuaApi lets a caller pick a path with a Key and with
 * control values carried inside the map.
 */
package sdk.bridge;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Interaction_Bridge {

    /**
     * Set by setCocos2dx and cleared by releaseCocos2dx; every Lua call is posted through it.
     */
    private Cocos2dxActivity mCocos2dx = null;
    /**
     * Static map from an ApiType code to the Lua function id waiting for that type's result. It
     * holds one id per type and is shared by every caller.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Integer> luaFuncLists = new HashMap<Integer, Integer>();

    private Interaction_Bridge(){
    }

    public static Interaction_Bridge getInstance(){
        return Interaction_Bridge.SingletonHolder.INSTANCE;
    }

    /**
     * Does nothing when there is no activity or when the id is the NOT_CALLBACK sentinel. The Lua
     * call runs later on the GL thread, and releaseLuaFunction runs only after it, so the function
     * is freed after its call, never before.
     */
    private void javaCallBackLua(final int luaFunId, final String msg ,final boolean isRelease){
        if(null != mCocos2dx && EasyKey.NOT_CALLBACK != luaFunId){
            LogUtil.e("[Java \u9365\u70b6\u769f Lua:%s]", msg);
            mCocos2dx.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunId, msg);
                    if(isRelease){
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunId);
                    }
                }
            });
        }
    }

    /**
     * Always releases, so a Lua id passed here can be called once.
     */
    public void javaCallBackEasy(int luaFunId,String msg){
        javaCallBackLua(luaFunId, msg,true);
    }

    /**
     * Sends {"result":"failed","reason":reason} and, through javaCallBackLua(int, Map), releases
     * the id.
     */
    public void javaCallBackEasyFailed(int luaFunId,String reason){
        Map<String,Object> datas = new WeakHashMap<String, Object>();
        datas.put("result", EasyKey.FAILED);
        datas.put("reason", reason);

        javaCallBackLua(luaFunId, datas);
    }

    /**
     * Same shape as the failed variant, with result set to "success"; the id is released as well.
     */
    public void javaCallBackEasySuccess(int luaFunId,String reason){
        Map<String,Object> datas = new WeakHashMap<String, Object>();
        datas.put("result", EasyKey.SUCCESS);
        datas.put("reason", reason);

        javaCallBackLua(luaFunId, datas);
    }

    /**
     * Looks the id up by type instead of taking one. With isRelease true the entry is also
     * removed, which lets the next setLuaFunc for that type store a fresh id. With false, the same
     * id answers every later result of that type. An unregistered type, or any exception from the
     * lookup or the encoding, is only logged.
     */
    public void javaCallBackForNoneFunc(int funcType,Map<String,Object> datas,boolean isRelease){
        try {
            if(null != luaFuncLists && luaFuncLists.containsKey(funcType)){
                int luaFunID = luaFuncLists.get(funcType);
                javaCallBackLua(luaFunID, JsonUtil.maptoJsonString(datas),isRelease);
                if(isRelease){
                    luaFuncLists.remove(funcType);
                }
            }
            else{
                Log.e("Interaction_Bridge", "\u9365\u70b6\u769f\u93ba\u30e5\u5f5b\u6d7c\u72bb\ufffd\u6393\u669f\u93b9\ue1bc\u3051\u7490\ufffd:\u93b5\u53e5\u7b09\u9352\u677f\u6d16\u748b\u51a9\u5e34\u9359\ufffd");
            }
        } catch (Exception e) {
            Log.e("Interaction_Bridge", "\u9365\u70b6\u769f\u93ba\u30e5\u5f5b\u6d7c\u72bb\ufffd\u6393\u669f\u93b9\ue1bc\u3051\u7490\ufffd:"+e.toString());
        }
    }

    /**
     * Map overload that always releases. It shares its name with the private String overload, so
     * the argument types decide which one runs.
     */
    public void javaCallBackLua(int luaFunId,Map<String,Object> datas){
        javaCallBackRelease(luaFunId, datas, true);
    }

    public void javaCallBackRelease(int luaFunId,Map<String,Object> datas,boolean release){
        javaCallBackLua(luaFunId,  JsonUtil.maptoJsonString(datas), release);
    }

    /**
     * Pulls the control keys log, luaFunId, luaGloFunName, release and simple out of datas,
     * removing them from the caller's map so that only the payload is encoded. When luaFunId is
     * absent the id is NOT_CALLBACK, which drops id-based calls; release defaults to true.
     * Example: key JAVACALLBACKRELEASE with {"luaFunId":12,"release":"false","score":3} sends
     * {"score":3} to function 12 and does not release it.
     */
    public void javaCallLuaApi(Key key,Map<String,Object> datas){
        String msg = null;
        if(datas.containsKey(EasyKey.LOG)){
            msg = String.valueOf(datas.get(EasyKey.LOG));
            datas.remove(EasyKey.LOG);
        }
        int luaFunId = EasyKey.NOT_CALLBACK;
        if(datas.containsKey(EasyKey.LUAFUNID)){
            // A luaFunId whose text is not an integer throws NumberFormatException here.
            luaFunId = Integer.valueOf(String.valueOf(datas.get(EasyKey.LUAFUNID)));
            datas.remove(EasyKey.LUAFUNID);
        }
        final String luaGloFunName;
        if(datas.containsKey(EasyKey.LUAGLOFUNNAME)){
            luaGloFunName = String.valueOf(datas.get(EasyKey.LUAGLOFUNNAME));
            datas.remove(EasyKey.LUAGLOFUNNAME);
        }else{
            luaGloFunName = null;
        }
        boolean release = true;
        if(datas.containsKey(EasyKey.RELEASE)){
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "no", turns release off.
            release = Boolean.valueOf(String.valueOf(datas.get(EasyKey.RELEASE)));
            datas.remove(EasyKey.RELEASE);
        }
        String simple = null;
        if(datas.containsKey(EasyKey.SIMPLE)){
            simple = String.valueOf(datas.get(EasyKey.SIMPLE));
            datas.remove(EasyKey.SIMPLE);
        }
        // A null key throws NullPointerException. Every Key constant has its own case, so default
        // only logs msg.
        switch(key){
        case JAVACALLBACKLUA:
            javaCallBackLua(luaFunId,datas);
            break;
        case JAVACALLBACKRELEASE:
            javaCallBackRelease(luaFunId, datas, release);
            break;
        case JAVACALLBACKEASY:
            javaCallBackEasy(luaFunId, simple);
            break;
        case JAVACALLBACKLUAEASYSUCCESS:
            javaCallBackEasySuccess(luaFunId, simple);
            break;
        case JAVACALLBACKLUAEASYFAILED:
            javaCallBackEasyFailed(luaFunId, simple);
            break;
        case JAVACALLLUAGLOFUN:
            javaCallLuaGloFun(luaGloFunName, datas);
            break;
        default:
            LogUtil.i("[Lua \u93c3\u30e5\u7e54\u6748\u64b3\u56ad\u951b\ufffd%s]", msg);
            break;
        }
    }

    public void javaCallLuaGloFun(final String luaGloFunName,final Map<String,Object> datas){
        LogUtil.printlnParams(luaGloFunName,datas);
        // mCocos2dx is not checked here, so this requires setCocos2dx first and must not run after
        // releaseCocos2dx.
        mCocos2dx.runOnGLThread(new Runnable() {

            @Override
            public void run() {

                // datas is encoded only when the Runnable runs on the GL thread, so changes made
                // to the map before then are included.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaGloFunName, JsonUtil.maptoJsonString(datas));
            }
        });
    }

    public void releaseCocos2dx(){
        this.mCocos2dx = null;
    }

    public void setCocos2dx(Cocos2dxActivity mCocos2dx){
        this.mCocos2dx = mCocos2dx;
    }

    /**
     * Keeps the first id stored for a type. A later call with a different id is ignored until
     * javaCallBackForNoneFunc removes the entry with isRelease true.
     */
    public void setLuaFunc(int funcType,int luaFunID){
        if(!luaFuncLists.containsKey(funcType)){
            luaFuncLists.put(funcType, luaFunID);
        }
    }

    public static class EasyKey{
        /**
         * Sentinel id meaning there is no Lua function to call; javaCallBackLua skips it.
         */
        public static final int NOT_CALLBACK      = -5225;
        public static final String RESULT         = "result";
        public static final String SUCCESS        = "success";
        public static final String FAILED         = "failed";
        public static final String REASON         = "reason";
        public static final String MSG            = "msg";
        public static final String LOG            = "log";
        public static final String LUAFUNID       = "luaFunId";
        public static final String LUAGLOFUNNAME  = "luaGloFunName";
        public static final String RELEASE        = "release";
        public static final String SIMPLE         = "simple";
        public static final String SDKTYPE        = "sdkType";

    }

    /**
     * These codes serve both as Message.what values in Quick_Bridge's handler and as keys of
     * luaFuncLists.
     */
    public static class ApiType {
        public static final int API_INIT_SDK         = 0;
        public static final int API_INIT_LOGIN       = 1;
        public static final int API_INIT_LOGOUT      = 2;
        public static final int API_INIT_EXTENDDATA  = 3;
        public static final int API_INIT_PAY         = 4;
        public static final int API_GET_LOCAL_IP_ADDRESS = 5;
        public static final int API_GET_MAC_ADDRESS  = 6;
        public static final int API_COPY_STRING      = 7;
        public static final int API_GET_SYSTEM_MODEL = 8;
        public static final int API_GET_SYSTEM_VERSION= 9;
    }

    /**
     * Chooses the call path javaCallLuaApi takes.
     */
    public enum Key{
        JAVACALLBACKLUA,
        JAVACALLBACKRELEASE,
        JAVACALLBACKEASY,
        JAVACALLBACKLUAEASYSUCCESS,
        JAVACALLBACKLUAEASYFAILED,
        JAVACALLLUAGLOFUN
    }

    private static class SingletonHolder {
        public static final Interaction_Bridge INSTANCE = new Interaction_Bridge();
    }

}
