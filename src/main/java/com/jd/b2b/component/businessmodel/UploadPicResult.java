package com.jd.b2b.component.businessmodel;

import com.weltetia.common.utils.JSONObjectProxy;

/**
 * The answer to a picture upload: data.success and data.filePath, the uploaded picture's address.
 */
public class UploadPicResult {
    private final Data data;

    public UploadPicResult(JSONObjectProxy json) {
        JSONObjectProxy dataObj = json.getJSONObjectOrNull("data");
        data = dataObj == null ? null : new Data(dataObj.optBoolean("success"), dataObj.getStringOrNull("filePath"));
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final boolean success;
        private final String filePath;

        Data(boolean success, String filePath) {
            this.success = success;
            this.filePath = filePath;
        }

        public boolean getSuccess() {
            return success;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
