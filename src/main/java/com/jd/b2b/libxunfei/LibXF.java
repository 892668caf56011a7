/*
 * Static entry points that configure the iFlytek speech SDK, register a speech listener and read
 * text aloud. init must run before the others, because it creates the SDK utility and stores the
 * utils and config in the XFManager singleton.
 */
package com.jd.b2b.libxunfei;

import com.iflytek.cloud.SpeechUtility;
import com.jd.b2b.libxunfei.utils.ILibXF;
import com.jd.b2b.libxunfei.widget.IXFSpeechHelperListener;
import com.jd.b2b.libxunfei.xfhelper.XFConfig;
import com.jd.b2b.libxunfei.xfhelper.XFHelperVoice;
import com.jd.b2b.libxunfei.xfhelper.XFManager;

public class LibXF {

    /*  This interface is used for initializing various property configurations

     * @param ixfutils Configuration of universal logo
     * @param xfConfig Configuration has been universalized
     * */
    public static void init(ILibXF ixfutils,XFConfig xfConfig) {
        if (null == ixfutils)
            throw new NullPointerException("Init LibXF error!!!!!!!!");
        // The app id reaches the SDK inside a single parameter string of the form "appid=<id>".
        SpeechUtility.createUtility(ixfutils.getContext(), "appid=" + ixfutils.getAppid());
        XFManager.getInstance().setIxfUtils(ixfutils);
        XFManager.getInstance().setXFConfig(xfConfig);
    }

    public static void setXFListener(IXFSpeechHelperListener iXFSpeechHelperListener) {
        XFManager.getInstance().setIxfListener(iXFSpeechHelperListener);
    }

    public static void startSpeaking(String content) {
        // The voice helper is initialized again before every speak request.
        XFHelperVoice.getInstance().initXFHelper();
        XFHelperVoice.getInstance().startVoice(content);
    }
}
