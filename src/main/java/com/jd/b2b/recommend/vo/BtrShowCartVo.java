/*
 * Holds a response object (ware list, server time, result code, success flag, btr id and image
 * URLs) that Gson fills by reflecting on its private fields, so each field name must match its
 * JSON key. parse turns a JSON string into an instance, and getTest builds one from a fixed
 * embedded sample. Each static method first asks the Robust PatchProxy whether a patch handles the
 * call and, if it does, returns the patched result instead of running the local body.
 */
package com.jd.b2b.recommend.vo;

import com.google.gson.Gson;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BtrShowCartVo {
    /**
     * Read by every PatchProxy.proxy call in this class; the null target and true flag passed
     * there mark the calls as static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<WareInfo> wareInfoList;
    private long currentTime;
    private String resultCode;
    private boolean success;
    private String btrId;
    private List<String>wareImages;

    public List<WareInfo> getWareInfoList() {
        return wareInfoList;
    }

    public void setWareInfoList(List<WareInfo> wareInfoList) {
        this.wareInfoList = wareInfoList;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getBtrId() {
        return btrId;
    }

    public void setBtrId(String btrId) {
        this.btrId = btrId;
    }

    public List<String> getWareImages() {
        return wareImages;
    }

    public void setWareImages(List<String> wareImages) {
        this.wareImages = wareImages;
    }

    public static BtrShowCartVo parse(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 7479, new Class[]{String.class}, BtrShowCartVo.class);
        if (result.isSupported) {
            return (BtrShowCartVo) result.result;
        }
        // A null string yields null without touching Gson. Any non-null string goes straight to
        // Gson, so malformed JSON surfaces as Gson's exception rather than as null.
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, BtrShowCartVo.class);
        }
        return null;
    }

    public static BtrShowCartVo getTest(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7480, new Class[0], BtrShowCartVo.class);
        if (result.isSupported) {
            return (BtrShowCartVo) result.result;
        }
        Gson gson = new Gson();
        // The sample sets only currentTime, wareImages (four identical entries) and btrId "324".
        // In the result, wareInfoList and resultCode stay null and success stays false.
        String json="{\n" +
                "  \"currentTime\" : 1521526694618,\n" +
                "  \"wareImages\" : [\"http://img.example/n7/jfs/t16627/6/356326194/119968/b77e5854/5a702b76Nf2f1f2b3.jpg\", \"http://img.example/n7/jfs/t16627/6/356326194/119968/b77e5854/5a702b76Nf2f1f2b3.jpg\", \"http://img.example/n7/jfs/t16627/6/356326194/119968/b77e5854/5a702b76Nf2f1f2b3.jpg\", \"http://img.example/n7/jfs/t16627/6/356326194/119968/b77e5854/5a702b76Nf2f1f2b3.jpg\"],\n" +
                "  \"btrId\" : \"324\"\n" +
                " }";

        return gson.fromJson(json,BtrShowCartVo.class);
    }
}
