/*
 * Keeps one logo string in two places: a file under the app's private files directory and a file
 * on external storage. init must be called first to build the paths, since every other method uses
 * those fields. loadLogo reads both copies and, when only one has data, copies it to the other.
 * saveLogo writes both. External storage is used only when the storage permissions are granted.
 */
package logo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class LogoFileStore {

    private File internalDir;
    private File internalFile;

    private File sdDir;
    private File sdFile;

    private Context appContext;

    public void init(Context context) {

        appContext = context;

        //初始化
        String storageBasePath = context.getApplicationContext().getFilesDir().getPath();
        internalDir = new File(storageBasePath + File.separator + StoragePaths.JDD_DIR_NAME);
        internalFile = new File( storageBasePath + File.separator + StoragePaths.JDD_DIR_NAME +
                        File.separator + StoragePaths.DFP_DIR_NAME);

        String sdRootPath = StoragePaths.SD_ROOT_PATH + File.separator + StoragePaths.JDS_DIR_NAME;
        sdDir = new File(sdRootPath);

        //初始化SD卡的文件信息
        sdFile = new File( sdRootPath + File.separator + StoragePaths.SPF_DIR_NAME);
        // Creates only the internal directory; the external one is created lazily in writeSdCard
        // once write permission is confirmed.
        if (!internalDir.exists()) internalDir.mkdirs();
    }

    public String loadLogo(){
        // Internal is read before external, and the merge may then write to whichever side was
        // empty.
        return mergeValues(readInternal(), readSdCard());
    }

    //合并数据的内容
    private String mergeValues(String internalData, String sdCardData) throws LogoRuntimeException {

        String logo = "";

        boolean internalDataEmpty = TextUtils.isEmpty(internalData);
        boolean sdCardDataEmpty = TextUtils.isEmpty(sdCardData);


        // With both present and different, the internal copy wins without rewriting the external
        // one; when they are equal either works. Both empty falls through and returns "".
        if (!internalDataEmpty && !sdCardDataEmpty) {
            //根据差异情况选取不同的
            if (!internalData.equals(sdCardData)) {
                logo = internalData;
            } else {
                logo = sdCardData;
            }
        } else if (!internalDataEmpty && sdCardDataEmpty) {
            // Internal "abc" with an empty external side copies "abc" to the external file and
            // returns "abc".
            writeSdCard(internalData);

            logo = internalData;
        } else if (internalDataEmpty && !sdCardDataEmpty) {
            writeInternal(sdCardData);

            logo = sdCardData;
        }

        return logo;
    }

    // 判断是否能读SD卡
    private String readSdCard() {
        if (!PermissionChecker.canReadStorage(appContext)) return "";
        if (!sdFile.exists()) return "";
        String text = FileUtils2.readText(sdFile);
        // An external file that exists but is empty or unreadable is deleted and counted as
        // absent.
        if(TextUtils.isEmpty(text)){
            sdFile.delete();
            return "";
        }
        return text;
    }

    // 读到的数据
    private String readInternal() {
        if (!internalFile.exists()) return "";
        return FileUtils2.readTextOrEmpty(internalFile);
    }

    //往SD卡中写数据
    private boolean writeSdCard(String content) {
        // Without write permission nothing is created and false is returned, so saveLogo then
        // depends on the internal write alone.
        if (!PermissionChecker.canWriteStorage(appContext)) {
            if (DebugConfig.DEBUG) {
                Log.e("orion", "write sd card fail");
            }
            return false;
        }
        if (!sdDir.exists()) sdDir.mkdirs();
        boolean result = false;
        if (FileUtils2.createFileIfAbsent(sdFile)) {
            result = FileUtils2.writeString(sdFile, content);
        }
        return result;
    }

    //往内存中写入数据
    private boolean writeInternal(String content) {
        if(!internalDir.exists()) internalDir.mkdirs();
        if (FileUtils2.createFileIfAbsent(internalFile)) {
            return FileUtils2.writeString(internalFile, content);
        }
        return false;
    }

    /**
     * Removes only files ending in ".dump" directly inside the internal directory; subdirectories
     * are not searched.
     */
    public void deleteDumpFiles(){
        if(internalDir.exists()){
            File[] list = internalDir.listFiles();
            if(list!=null){
                for(File f : list){
                    if(f.getName().endsWith(".dump")){
                        FileUtils2.delete(f);
                    }
                }
            }
        }

    }

    /**
     * Both writes always run, since each is stored before the check; the result is true if at
     * least one copy was written.
     */
    public boolean  saveLogo(String eid) {
        boolean b1 = writeInternal(eid);
        boolean b2 = writeSdCard(eid);
        return b1||b2;
    }
}
