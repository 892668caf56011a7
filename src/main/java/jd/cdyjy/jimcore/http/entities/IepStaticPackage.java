package jd.cdyjy.jimcore.http.entities;

/**
 * The version of the chat page's static package: the file for everyone, and a test file for the
 * pins on the white list.
 */
public class IepStaticPackage {
    public File file;
    public WhiteList whiteList;

    public static class File {
        public String md5;
        public String ver;
    }

    public static class WhiteList {
        public String pins;
        public WhiteFile file;
    }

    public static class WhiteFile {
        public String whtieMd5;
        public String whiteVer;
    }
}
