/*
 * Logs crash details when a thread dies with an uncaught exception, then kills the process.
 * uncaughtException logs memory figures and passes the throwable to handleException, which builds
 * a size-capped text through resolve and resolveCause, logs it and calls exit. resolveCause keeps
 * the top three frames and the frames from the first one whose class name contains the app's
 * package name, then follows the cause chain. KEYWORD is set only by the constructor, so a handler
 * must be built before any crash is resolved.
 */
package jd.cdyjy.jimcore;

import android.content.Context;
import android.os.Process;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.MemoryInfoUtils;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static String TAG = AppUncaughtExceptionHandler.class.getSimpleName();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context context = null;

	private static StringBuffer errorDataBuffer = new StringBuffer();

	private static String KEYWORD = null;

	private static int FRIST_LINE = 3;

	private static final int MAX_LOG_LENGTH = 4 * 1024;

	public AppUncaughtExceptionHandler(Context context) {
		this.context = context;

		// Holds whichever handler was the default when this instance was built.
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		KEYWORD = context.getPackageName();

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		LogUtils.e(TAG, "uncaughtException()-->" + "手机总内存: "
				+ MemoryInfoUtils.getTotalMemory(this.context) + ", 可用内存: "
				+ MemoryInfoUtils.getAvailMemory(this.context));

		// For any non-null throwable, handleException ends in exit(), so the fallback below is
		// reached only for a null throwable.
		if (!handleException(ex)) {
			if (mDefaultHandler != null) {
				// If user doesn't handle the exception, pass it to original
				// handler
				mDefaultHandler.uncaughtException(thread, ex);
			} else {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					LogUtils.e(TAG, "uncaughtException->Error : ", e);
				}
				// 退出程序
				exit();
			}
		}
	}

	/**
	 * Waits one second, then kills this process by its own pid, with System.exit as a second stop.
	 */
	private void exit() {
		LogUtils.e(TAG, "exit()  ----->");
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		Process.killProcess(Process.myPid());
		System.exit(1);

	}

	/**
	 * @param ex
	 * @return true:if it is handled by your own handler
	 */
	private boolean handleException(Throwable ex) {
		LogUtils.e(TAG, "handleException  -----> ex: ", ex);

		if (ex == null) {
			return false;
		}

		String errorLog = resolve(ex);

		LogUtils.e(TAG, errorLog);

		exit();

		return true;
	}

	/**
	 * The result starts with the shared errorDataBuffer contents. If building the digest throws,
	 * the caught exception's own stack trace is returned instead.
	 */
	private static String resolve(Throwable e) {

		LogUtils.e(TAG, "JdUncaughtExceptionHandler->The original Exception: "
				+ e.toString());

		try {
			StringBuffer sb = new StringBuffer();
			sb.append(errorDataBuffer.toString());
			resolveCause(e, sb, true);
			LogUtils.e(TAG, "JdUncaughtExceptionHandler->size = " + sb.length());
			LogUtils.e(TAG, sb.toString());
			return sb.toString();
		} catch (Exception e2) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			{
				ThrowableExtension.printStackTrace(e2, pw);
			}
			return sw.toString();
		}

	}

	/**
	 * 取栈的前三行，并根据包名判断是哪个package下的错误来区分；
	 * 结果总长度受限，超出时从末尾往前截取。
	 * 
	 * 
	 * @param e
	 * @param rootCause
	 */

	private static void resolveCause(Throwable e, StringBuffer sb,
			boolean rootCause) {
		if (e == null)
			return;
		StringBuffer other = new StringBuffer(); // 此处的other只是做临时缓存用，最后还是会写入sb。存在的效率问题 忽略。
		// A non-root exception that has a cause is skipped and only its cause is described, so a
		// chain A→B→C writes A's header and first frames, then C in full.
		if (!rootCause && e.getCause() != null) {

			resolveCause(e.getCause(), other, false);
		} else {
			other.append(e.toString());
			other.append("-");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            int recordLine = -1;
            // Worked example, with no cause, 10 frames and the only app frame at index 5: indexes
            // 0–2 are kept, 3–4 are skipped, 5 is found and recorded, and 6–9 are kept. An app
            // frame among 0–2 sets recordLine to 3, so every later frame is kept.
            for (int i = 0; i < stackTraceElements.length; i++) {
                if (i < FRIST_LINE) {
                    addExceptionString(i, stackTraceElements, other); //添加栈中前3行
                    if (stackTraceElements[i].getClassName().contains(KEYWORD)) {
                        recordLine = FRIST_LINE;
                    }
                } else {
                	// When a cause exists, only the first three frames of this exception are
                	// written.
                	if(e.getCause()!=null){
                		break;
					}
                    // 开始遍历没找到地方
					if (recordLine == -1) {
						if (stackTraceElements[i].getClassName().contains(
								KEYWORD)) { // 一直找有没有我们关键行
							addExceptionString(i, stackTraceElements, other);
							recordLine = i; // 找到了， 就记录行号，下次在从这个地方开始。
						}
					} else {
						// 找到了哪里开始走吧
						if (e.getCause() == null && i >= recordLine ) {
							addExceptionString(i, stackTraceElements, other);
						}
					}

				}
			}

			if (e.getCause() != null) {
				resolveCause(e.getCause(), other, false);
			} else if (recordLine == -1) {
				LogUtils.d(TAG,
						"JdUncaughtExceptionHandler->recordLine == -1recordLine == -1");
				for (int i = FRIST_LINE; i < stackTraceElements.length; i++) {
					addExceptionString(i, stackTraceElements, other);
				}
			}

		}
		
		

		// Each recursion level caps its own buffer. For an empty sb and a 5000-char other,
		// cacheLen is 4095, and substring(905, 4999) keeps the 4094-char tail without other's
		// final character.
		int cacheLen = MAX_LOG_LENGTH - sb.length() - 1; // 最后需要换行，所以始终都是要0和最后少一个字符的。
		if (cacheLen >= 1) { // 如果缓存的字数已经很少的话，其实也没有必要记录
			if (other.length() > cacheLen) { // 如果 临时状态字符串已经大于
												// 缓存的字数，进位截取。
				sb.append(other.substring((other.length() - cacheLen),
						other.length() - 1));
			} else {
				sb.append(other);
			}
		}

	}

	private static void addExceptionString(int i,
			StackTraceElement[] stackTraceElement, StringBuffer other) {
		other.append(stackTraceElement[i].getClassName() + "."
				+ stackTraceElement[i].getMethodName() + "("
				+ stackTraceElement[i].getLineNumber() + ")\n");
	}

}
