/*
 * Looks up and reads cached HTTP responses stored as files named after a request's MD5.
 * findCachesFileByMd5 picks a directory and extension from the setting's type. getCacheData uses
 * it after checking the cache mode and local-cache flag, applies an expiry check, then parses JSON
 * files into a response.
 */
package com.jd.b2b.component.service;

import com.weltetia.common.database.table.CacheFileTable;
import com.weltetia.common.utils.FileService;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.IOUtil;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * 本地文件缓存
 */
public class NetDataCacheUtil {


    /**
     * Returns the file only if it exists; types other than 1000 and 5000 get no directory and
     * always give null, and for 1000 the forever-cache flag chooses between two directories.
     */
    public static File findCachesFileByMd5(HttpGroup.HttpSetting setting) {
        String md5 = setting.getMd5();
        FileService.Directory directory = null;
        switch (setting.getType()) {
        case 1000:
            // JSON
            if (setting.isForeverCache()) {
                directory = FileService.getDirectory(5);
            } else {
                directory = FileService.getDirectory(2);
            }
            md5 = md5 + ".json";
            break;
        case 5000:
            directory = FileService.getDirectory(1);
            md5 = md5 + ".image";
            break;
        default:
            break;
        }

        if (null != directory) {
            directory.getDir();
            String path = directory.getPath();
            if (path != null) {
                // For a type 1000 setting with md5 "abc", the file looked up is "abc.json" inside
                // the chosen directory's path.
                path += File.separatorChar + md5;
                File file = new File(path);
                if (file.exists()) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 获取本地缓存数据
     */
    public static HttpGroup.HttpResponse getCacheData(HttpGroup.HttpSetting httpSetting) {
        // 缓存模式 2 表示不使用缓存
        if (httpSetting.getCacheMode() == 2) {
            return null;
        }
        if (!httpSetting.isLocalFileCache()) {
            return null;
        }
        File file = null;
        file = findCachesFileByMd5(httpSetting);

        if (null == file) {// 1、文件为空,返回空对象
            return null;
        }
        // Expiry is checked only when a cache time is set, so a time of 0 means a found file is
        // used however old it is.
        if (httpSetting.getLocalFileCacheTime() != 0
                && CacheFileTable.isExpired(file)) {// 2、过期,返回空对象
            return null;
        }
        // 3、存在且不过期,返回文件中的数据
        HttpGroup.HttpResponse response = new HttpGroup.HttpResponse();
        response.setBackString(httpSetting.getBackString());
        // Only JSON entries are read from the file; for any other type, including a found image
        // file, the response comes back with only the back string set.
        switch (httpSetting.getType()) {
        case 1000:
            FileInputStream fis = null;
            try {
                // Any read or parse failure deletes the file, so the broken entry is not found
                // again, and null is returned.
                fis = new FileInputStream(file);
                response.setString(IOUtil.readAsString(fis, "UTF-8"));
                response.setJsonObject(new JSONObjectProxy(new JSONObject(
                        response.getString())));
                return response;
            } catch (Exception exp) {
                // 出现异常删除本地缓存，并返回 null
                file.delete();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception exp) {
                    }
                }
            }
            return null;
        default:
            break;
        }
        return response;
    }

   
}
