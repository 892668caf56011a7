package com.jd.b2b.modle;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The product detail's parts that the shared code reads: the coloured text pieces, the
 * advertising words (coloured pieces that may link to a page) and the labels of a goods item.
 */
public class ProductObject implements Serializable {

    /** A coloured piece of text: text, color and len, read as ShowTexts reads them. */
    public static class ShowTexts extends com.jd.b2b.modle.ShowTexts {
        public ShowTexts(JSONObject js) {
            super(js);
        }
    }

    /** A coloured piece of advertising text; a tap opens href where it has one. */
    public static class NewAdWords extends com.jd.b2b.modle.ShowTexts {
        private String href;

        public NewAdWords(JSONObject js) {
            super(js);
            href = js == null || js.isNull("href") ? null : js.optString("href");
        }

        public String getHref() {
            return href;
        }
    }

    /** A label shown on a goods item. */
    public static class LabelList implements Serializable {
        private String text;

        public LabelList(JSONObject js) {
            text = js == null || js.isNull("text") ? null : js.optString("text");
        }

        public String getText() {
            return text;
        }
    }

    private Data data;

    public ProductObject(JSONObject json) {
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
    }

    public static class WareInfo implements Serializable {
    }

    public static class WareInfos implements Serializable {
    }

    public static class Images implements Serializable {
    }

    public static class VideoItem implements Serializable {
    }

    public static class TipList implements Serializable {
    }

    public static class TaskCartItem implements Serializable {
    }

    public static class Activities implements Serializable {
    }

    public static class Address implements Serializable {
    }

    public static class AddressListBean implements Serializable {
    }

    public static class FreightFee implements Serializable {
    }
}
