/*
 * Models the error JSON: ErrorWrapper holds one Error with msg and code, and toString() joins them
 * as the message followed by the code in parentheses, such as "not found (4041)".
 */
package cn.aldevia.restful;

/**
 * The error body every API answers with: {"error":{"msg":"...","code":...}}.
 */
public class XLinkRestfulError {

    public static class ErrorWrapper {
        public Error error;

        public static class Error {
            public String msg;
            public int code;

            public Error(String msg, int code) {
                this.msg = msg;
                this.code = code;
            }

            @Override
            public String toString() {
                return msg + " (" + code + ")";
            }
        }
    }
}
