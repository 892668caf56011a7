/*
 * Base payload with a message and two separate success flags.
 */
package com.jd.b2b.modle;

public class BaseResponseData {

    public String message;
    public boolean isSucess;
    public boolean sucess;

}
