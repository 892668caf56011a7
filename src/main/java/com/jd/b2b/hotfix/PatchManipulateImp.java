/*
 * Supplies the Robust hotfix runtime with one patch description and only lets it load after an MD5
 * check. fetchPatchList points at a fixed file in JDHotFixManager's patch directory, and
 * ensurePatchExist accepts it without checking. verifyPatch compares that file's MD5 with a
 * signature kept in preferences for the running app version. On a match, copy puts the file under
 * the cache directory, where Robust loads it from. fetchPatchList, verifyPatch and copy first let
 * a loaded patch replace them through changeQuickRedirect.
 */
package com.jd.b2b.hotfix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jd.b2b.component.util.DeviceUtils;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustApkHashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类为缺陷补丁的管理
 */
public class PatchManipulateImp extends PatchManipulate {
    /**
     * The Robust runtime fills this in when a patch replaces methods of this class. While it is
     * unset, PatchProxy reports the call as unsupported and the normal bodies below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<Patch> fetchPatchList(Context context) {
        // If a patch handles this method, its result is returned instead, cast back from Object to
        // the list type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4644, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Patch>) proxyResult.result;
        }
        Log.w("robust", "robustApkHash :" + RobustApkHashUtils.readRobustApkHash(context));
        String patchName = "zgb_patch";
        Patch patch = new Patch();
        patch.setName(patchName);
        //这里是本地patch的路径
        String pathName = JDHotFixManager.getPatchDir() + File.separator + "patch";
        // This is the file that verifyPatch hashes and later copies, so whatever provides the
        // patch must write it under exactly this name.
        patch.setLocalPath(pathName);

        // This is the class inside the patch that Robust asks which methods to replace, so it must
        // match the class the patch was built with.
        patch.setPatchesInfoImplClassFullName("com.jd.b2b.PatchesInfoImpl");

        // The list always has exactly one entry, so Robust never considers more than this one
        // patch.
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        // Nothing is downloaded here. Whether the file exists is left to verifyPatch, and copy
        // throws if it is missing.
        return true;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 4645, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        //将补丁复制一份给robust使用
        // md5 确认
        String localMd5 = JDHotFixUtils.getFileMd5(patch.getLocalPath());
        // The expected hash is keyed by version name. For example, version 3.2.0 reads
        // KEY_ZGB_PATCH_SIGN_3.2.0, so a signature stored for another build is never found.
        String netMd5 = PreferenceUtil.getString("KEY_ZGB_PATCH_SIGN_" + DeviceUtils.getVersionName(context));
        // An empty hash on either side counts as a failure, as does any mismatch, so Robust loads
        // nothing in those cases.
        if (TextUtils.isEmpty(localMd5) || TextUtils.isEmpty(netMd5) || !localMd5.equals(netMd5)) {
            return false;
        }
        // Robust loads from this temp path inside the app cache, not from the file that was just
        // hashed.
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
        try {
            copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy is rethrown as an unchecked exception instead of returning false, so
            // verification does not quietly pass without a usable copy.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
        return true;
    }

    public void copy(String src, String dst) throws IOException {
        if (PatchProxy.proxy(new Object[]{src, dst}, this, changeQuickRedirect, false, 4646, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(src);
        if (!file.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File dstFile = new File(dst);
        // The cache/robust directory is created first because FileOutputStream does not create
        // missing parent directories.
        if (!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(dst);

            byte[] buffer = new byte[1024];

            // The file is read in 1 KB chunks, and only the bytes actually read are written. For
            // example, a 2500-byte file is written as 1024 + 1024 + 452 bytes.
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
        } finally {
            // Both streams are closed in the finally block even when reading or writing throws,
            // with the output stream closed first.
            if (out != null)
                out.close();
            if (in != null)
                in.close();
        }
    }
}
