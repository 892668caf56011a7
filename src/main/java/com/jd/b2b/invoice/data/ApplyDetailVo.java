/*
 * Holds the detail of one invoice application as a success flag plus a nested record, shaped for
 * Gson to fill from JSON by field name. The nested record turns its invoice number list into
 * display text through getInvoiceNoStr. getTestData builds a sample instance from an inline JSON
 * fixture. Both methods first hand the call to PatchProxy and run their own body only when the
 * proxy result is not supported.
 */
package com.jd.b2b.invoice.data;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ApplyDetailVo {

    /**
     * Static patch hook passed to PatchProxy in getTestData; when the proxy reports isSupported,
     * the patched value replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean success;

    /**
     * Null when the JSON has no applyInfo object, so readers need a null check.
     */
    private ApplyInfoBean applyInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfoBean applyInfo) {
        this.applyInfo = applyInfo;
    }

    /**
     * Flat record of one application; Gson maps each JSON key onto the public field of the same
     * name and skips keys that have no matching field.
     */
    public static class ApplyInfoBean{

        public static ChangeQuickRedirect changeQuickRedirect;

        public String applyId;
        public String applyNo;
        public String applyPrice;
        /**
         * A long, so 13-digit values like the fixture's 1536632803150 fit, which an int could not
         * hold.
         */
        public long created;
        public int applyState;
        public int invoiceState;
        public String pin;
        public String invoiceFormat;
        public String invoiceFormatName;
        public int invoiceType;
        public String invoiceTypeName;
        public int orderTotalNum;
        public String invoiceOrgId;
        public String invoiceOrgName;
        public String invoiceTitle;
        public String invoiceContent;
        public String invoiceContentName;
        public int deliveryType;
        public String receiver;
        public String receiverTel;
        public String receiverAddr;
        public String receiverAddrCode;
        public String receiverAddrName;
        public String rejectReason;
        public String actualPrice;
        public String deliveryNo;
        public String financeNo;
        public int mailState;
        public String applyStateName;
        public String companyName;
        public String taxNo;
        /**
         * May be null when the key is absent; getInvoiceNoStr treats that as having no numbers.
         */
        public List<String> invoiceNoList;

        /** Joins the invoice numbers, one per line. */
        public String getInvoiceNoStr(){
            // If a patch handles this call, its string is returned and the join below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4745, new Class[0], String.class);
            if(result.isSupported){
                return (String)result.result;
            }
            StringBuilder sb = new StringBuilder("");
            if(invoiceNoList != null){
                for(int i = 0; i < invoiceNoList.size(); i++){
                    // The separator goes before every entry except the first, so ["A","B"] gives
                    // "A\nB" with no trailing newline. A null or empty list gives an empty string,
                    // and duplicate numbers are kept.
                    if(i > 0){
                        sb.append("\n");
                    }
                    sb.append(invoiceNoList.get(i));
                }
            }
            return sb.toString();
        }
    }

    /**
     * Each unpatched call parses the fixture again, so callers get new objects they can change
     * without affecting later calls.
     */
    public static ApplyDetailVo getTestData(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4744, new Class[0], ApplyDetailVo.class);
        if(result.isSupported){
            return (ApplyDetailVo)result.result;
        }
        // Keys such as applyId, applyPrice and invoiceFormat hold JSON numbers but map to String
        // fields; Gson reads a number token as its text, so applyId becomes "123". The five
        // invoiceNoList entries exercise the multi-line join.
        String data = "{\n" +
                "    \"success\": true,\n" +
                "    \"applyInfo\": {\n" +
                "        \"applyId\": 123,\n" +
                "        \"applyNo\": \"123\",\n" +
                "        \"applyPrice\": 123,\n" +
                "        \"created\": 1536632803150,\n" +
                "        \"applyState\": 1,\n" +
                "        \"invoiceState\": 1,\n" +
                "        \"pin\": \"\",\n" +
                "        \"invoiceFormat\": 1,\n" +
                "        \"invoiceType\": 1,\n" +
                "        \"orderTotalNum\": 10,\n" +
                "        \"invoiceOrgId\": 123,\n" +
                "        \"invoiceOrgName\": \"xxx\",\n" +
                "        \"invoiceTitle\": \"xxx\",\n" +
                "        \"invoiceContent\": 1,\n" +
                "        \"invoiceContentName\": \"明细\",\n" +
                "        \"deliveryType\": 1,\n" +
                "        \"receiver\": \"张三\",\n" +
                "        \"receiverTel\": \"123456789\",\n" +
                "        \"receiverAddr\": \"xxx\",\n" +
                "        \"receiverAddrCode\": \"111\",\n" +
                "        \"rejectReason\": \"xxx\",\n" +
                "        \"actualPrice\": 123,\n" +
                "        \"deliveryNo\": \"123\",\n" +
                "        \"financeNo\": \"123\",\n" +
                "        \"mailState\": 1,\n" +
                "        \"invoiceNoList\": [\n" +
                "            \"123131313\",\n" +
                "            \"123131313\",\n" +
                "            \"123131313\",\n" +
                "            \"123131313\",\n" +
                "            \"123131313\"\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        Gson gson = new Gson();
        return gson.fromJson(data, ApplyDetailVo.class);
    }


}
