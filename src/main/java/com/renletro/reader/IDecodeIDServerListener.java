/*
 * Callback that reports a service's decode result, either as a status or as a category and index.
 */
package com.renletro.reader;

public interface IDecodeIDServerListener
{
    void onDecodeResult(String service,int status);
    void onDecodeResultDetailed(String service,int category,int index);
}
