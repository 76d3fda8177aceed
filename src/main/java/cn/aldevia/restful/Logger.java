package cn.aldevia.restful;

/**
 * Plain log lines: debug to standard output, errors and their stack traces to standard error.
 */
public class Logger {

    public static void d(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        System.err.println(tag + ": " + msg);
    }

    /**
     * The message line comes first, then the stack trace, both on standard error.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        e(tag, msg);
        throwable.printStackTrace();
    }
}
