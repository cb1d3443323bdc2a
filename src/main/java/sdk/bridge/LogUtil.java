/*
 * Android logging wrapper whose static methods all write under the single tag customTagPrefix, and
 * do nothing until setDebug(true) turns the shared flag on. Most messages are prefixed with the
 * caller's class, method, file and line. getLogPath builds that prefix from the frame that
 * getTargetStackTraceElement picks off the current thread's stack. printlnParams builds on d to
 * print an event and a map as a block of debug lines.
 */
package sdk.bridge;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public class LogUtil {
	
	private LogUtil(){}
	
	/** 是否启用log **/
	private static boolean debug=false;
	
	/** TAG 自定义前缀 **/
	public static String customTagPrefix="WT_LOG";
	
	/**
	 * 设置是否启用log
	 * @param debug
	 */
	public static void setDebug(boolean debug) {
		// The flag is one static shared by every thread and starts false, so every logging call is
		// skipped until this sets it to true.
		LogUtil.debug = debug;
	}
	
	public static void v(String message){
		if(debug){
			Log.v(customTagPrefix, getLogPath()+":"+message);
		}
	}
	
	public static void v(String message,Throwable throwable){
		if(debug){
			Log.v(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	public static void i(String message){
		if(debug){
			Log.i(customTagPrefix,getLogPath()+":"+ message);
		}
	}
	
	public static void i(String message,Throwable throwable){
		if(debug){
			Log.i(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	/**
	 * The prefix is joined to the format before String.format runs, so args fill only the caller's
	 * placeholders. A call with one String and no args resolves to i(String) instead, so any % in
	 * it is logged as written.
	 */
	public static void i(String format,Object... args){
		if(debug){
			Log.i(customTagPrefix,String.format(getLogPath()+":"+format,args));
		}
	}
	
	public static void i(Throwable throwable,String format,Object... args){
		if(debug){
			Log.i(customTagPrefix,String.format(getLogPath()+":"+format,args),throwable);
		}
	}
	
	public static void w(String message){
		if(debug){
			Log.w(customTagPrefix,getLogPath()+":"+ message);
		}
	}
	
	public static void w(String message,Throwable throwable){
		if(debug){
			Log.w(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	/**
	 * Passes only the throwable with no message, so no caller prefix is computed here, unlike the
	 * message overloads.
	 */
	public static void w(Throwable throwable){
		if(debug){
			Log.w(customTagPrefix, throwable);
		}
	}
	
	public static void d(String message){
		if(debug){
			Log.d(customTagPrefix,getLogPath()+":"+ message);
		}
	}
	
	public static void d(String message,Throwable throwable){
		if(debug){
			Log.d(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	public static void d(String format,Object... args){
		if(debug){
			Log.d(customTagPrefix, String.format(getLogPath()+":"+format, args));
		}
	}
	
	public static void d(Throwable throwable,String format,Object... args){
		if(debug){
			Log.d(customTagPrefix,String.format(getLogPath()+":"+format, args),throwable);
		}
	}
	
	public static void e(String message){
		if(debug){
			Log.e(customTagPrefix,getLogPath()+":"+ message);
		}
	}
	
	public static void e(String message,Throwable throwable){
		if(debug){
			Log.e(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	public static void e(String format,Object... args){
		if(debug){
			Log.e(customTagPrefix, String.format(getLogPath()+":"+format, args));
		}
	}
	
	public static void e(Throwable throwable,String format,Object... args){
		if(debug){
			Log.e(customTagPrefix,String.format(getLogPath()+":"+format, args),throwable);
		}
	}
	
	public static void wtf(String message){
		if(debug){
			Log.wtf(customTagPrefix,getLogPath()+":"+ message);
		}
	}
	
	public static void wtf(String message,Throwable throwable){
		if(debug){
			Log.wtf(customTagPrefix,getLogPath()+":"+ message,throwable);
		}
	}
	
	public static void wtf(Throwable throwable){
		if(debug){
			Log.wtf(customTagPrefix, throwable);
		}
	}
	
	
	/**
	 * Returns class.method(file:line) with the same literal on both sides, and costs a full stack
	 * capture on each enabled call.
	 */
	private static String getLogPath() {
		StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
		StringBuilder builder = new StringBuilder();
		// getFileName may be null, which StringBuilder appends as the text null, and getLineNumber
		// may be negative when unknown.
		builder.append("\u9286\ufffd")
		.append(targetStackTraceElement.getClassName())
		.append(".")
		.append(targetStackTraceElement.getMethodName())
		.append("(")
		.append(targetStackTraceElement.getFileName())
		.append(":")
		.append(targetStackTraceElement.getLineNumber())
		.append(")")
		.append("\u9286\ufffd");
		return builder.toString();
	}
	
	private static StackTraceElement getTargetStackTraceElement(){
		StackTraceElement targetStackTrace = null;
		boolean shouldTrace = false;
		StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
		// Example: for the frames Thread.getStackTrace, LogUtil.getTargetStackTraceElement,
		// LogUtil.getLogPath, LogUtil.d, Foo.bar, the result is Foo.bar. Frames before the first
		// LogUtil frame are skipped because shouldTrace is still false for them.
		for(StackTraceElement stackTraceElement:stackTraces){
			boolean isLogMethod = stackTraceElement.getClassName().equals(LogUtil.class.getName());
			if(shouldTrace&&!isLogMethod){
				targetStackTrace = stackTraceElement;
				break;
			}
			// shouldTrace records only whether the previous frame was LogUtil. So when d is called
			// from printlnParams, both frames are passed over and the caller of printlnParams is
			// returned.
			shouldTrace = isLogMethod;
		}
		// Stays null if no frame of another class follows a LogUtil frame.
		return targetStackTrace;
	}
	
	/**
	 * Each line is its own d call, so each carries its own caller prefix, and all are dropped when
	 * debug is off.
	 */
	public static void printlnParams(String event,Map<String,Object> params) {
		LogUtil.d("\u923a\u65ba\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\ufffd");
		LogUtil.d("\u923a\ufffd%s", event);
		LogUtil.d("\u923a\u71b2\u6522\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd\u9239\ufffd");
		if(params!=null&&!params.isEmpty()){
			Set<String> keySet = params.keySet();
			for(String keyString:keySet){
				Object object = params.get(keyString);
				// Entries follow the map's key iteration order, and String.valueOf prints a null
				// value as the text null.
				LogUtil.d("\u923a\u617fey = %s value = %s", keyString,String.valueOf(object));
			}
		}else{
			// A null or empty map gives this single fixed line in place of any entries.
			LogUtil.d("\u923a\u621e\u75c5\u93c8\u590b\u669f\u93b9\ufffd");
		}
		LogUtil.d("\u923a\u6c23\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\u6128\u6672\u923a\ufffd");
	}
	
}
