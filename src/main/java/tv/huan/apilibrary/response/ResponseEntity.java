/*
 * data holds the payload, its type fixed by T, for example ArrayList<LongVideoMetaData> for
 * HuanAsynApi searches. data is null when the reply carries none, so check code before reading it.
 * userExpLevelInfo sits beside data as a separate field.
 */
package tv.huan.apilibrary.response;

import java.io.Serializable;

/**
 * Every reply of the content API: code 0 is success, any other code comes with a message.
 */
public class ResponseEntity<T> implements Serializable {

    private static final long serialVersionUID = 2154207388519843790L;

    private int code;
    private String message;
    private T data;
    private UserExpLevelInfo userExpLevelInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public UserExpLevelInfo getUserExpLevelInfo() {
        return userExpLevelInfo;
    }
}
