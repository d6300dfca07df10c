/*
 * Unchecked exception for backend errors, built with or without a message.
 */
package cn.telbevo.ps.exceptions;

/** 后台通用异常 */

public class ApiException extends RuntimeException {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

}
