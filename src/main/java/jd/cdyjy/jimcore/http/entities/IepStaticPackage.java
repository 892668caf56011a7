package jd.cdyjy.jimcore.http.entities;

/**
 * The version of the chat page's static package: the file for everyone, and a test file for the
 * pins on the white list.
 */
public class IepStaticPackage {
    public StaticFile file;
    public WhiteList whiteList;

    public static class StaticFile {
        public String md5;
        public String ver;
    }

    public static class WhiteList {
        public String pins;
        public WhiteStaticFile file;
    }

    public static class WhiteStaticFile {
        public String whtieMd5;
        public String whiteVer;
    }
}
