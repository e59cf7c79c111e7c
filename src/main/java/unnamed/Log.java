/*
 * Prints messages to System.err as "[level] text", plus the stack trace when a Throwable is given.
 * A message prints only when the static level is at or below its own level, so the default INFO
 * prints errors but not debug messages.
 */
package unnamed;

/**
 * 日志类
 */
public final class Log {
	//调试日志级别
	public static final int DEBUG = 1;
	//信息日志级别
	public static final int INFO = 2;
	//错误日志级别
	public static final int ERROR = 4;
	//程序日志级别
	private static int level = INFO;
	//设置日志级别
	public static void setLevel(int i){
		Log.level = i;
	}
	//打印调试日志
	public static void debug(String str){
		if(level <= DEBUG){
			print(str, DEBUG, null);
		}
		
	}
	//打印错误日志
	public static void error(String str, Throwable error){
		if(level <= ERROR){
			print(str, ERROR, error);
		}
	}
	//输出日志
	private static void print(String str, int level, Throwable error){
		if(str == null){
			str = "";
		}
		System.err.print("[");
		System.err.print(level);
		System.err.print("] ");
		System.err.println(str);
		if(error != null){
			// The stack trace goes to System.err.
			error.printStackTrace();
		}
	}

}
