package com.jd.lib.icssdk.ui.activity;

/**
 * The template server's answer: code 200, the source, the template's version and its data.
 */
public class TemplateFactory {

    public static class Template {
        public String code;
        public String source;
        public String version;
        public String id;
        public String data;
    }
}
