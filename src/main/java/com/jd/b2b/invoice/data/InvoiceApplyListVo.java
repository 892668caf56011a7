/*
 * Holds one page of invoice applications, each an ApplyListBean, plus paging counters, all filled
 * by Gson from JSON. The int constants name application states. getApplyStateStr turns a state
 * into a label, and ApplyListBean.getApplyStateColor turns it into a colour value. getTestData
 * builds a sample page with one entry for each state from 1 to 10 and stamps it with the requested
 * page number.
 */
package com.jd.b2b.invoice.data;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InvoiceApplyListVo {

    /**
     * Static patch hook, shared by every instance, passed to PatchProxy in getTestData.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * State codes 0 to 10, which getApplyStateStr labels.
     */
    public static final int WAIT_HANDLE = 0;
    public static final int WAIT_AUDIT = 1;
    public static final int WAIT_RISK_CONTROL_AUDIT = 2;
    public static final int REJECT = 3;
    public static final int CANCEL = 4;
    public static final int WAIT_SUMBIT_FINANCE = 5;
    public static final int WAIT_INVOICE = 6;
    public static final int INVOICED = 7;
    public static final int INVOICE_UPLOAD = 8;
    public static final int INVOICE_SAVE = 9;
    public static final int INVALID = 10;  //作废冲红

    /**
     * One row of the application list. Amounts are kept as strings as received, and created is a
     * long so 13-digit values like 1536632803150 fit.
     */
    public static class ApplyListBean{

        public static ChangeQuickRedirect changeQuickRedirect;

        public String id;
        public String applyNo;
        public String applyPrice;
        public String actualPrice;
        public long created;
        /**
         * Holds one of the state constants of the outer class; getApplyStateColor switches on it.
         */
        public int applyState;
        public int invoiceState;

        /**
         * Starts from 0xFFF5A623, and only CANCEL, REJECT and INVALID switch to 0xFFFF5745. Every
         * other value, including codes outside 0 to 10, keeps the starting colour. For example,
         * state 3 gives 0xFFFF5745 and state 7 gives 0xFFF5A623.
         */
        public int getApplyStateColor(){
            int color = 0xFFF5A623;
            switch (applyState){
                case CANCEL:
                    color = 0xFFFF5745;
                    break;
                case REJECT:
                    color = 0xFFFF5745;
                    break;
                case INVALID:
                    color = 0xFFFF5745;
                    break;
                default:
                    break;
            }
            return color;
        }

    }

    public boolean success;
    /**
     * Null if the JSON lacks applyList; the fixture supplies eleven entries.
     */
    public List<ApplyListBean> applyList;
    public int page;
    public int pageSize;
    public int pageCount;
    public int total;

    /**
     * Maps each code from WAIT_HANDLE (0) to INVALID (10) to its own Chinese label. Any other code
     * matches no case and returns the empty string it started with, never null. For example, 7
     * gives "已开票" and 11 gives "".
     */
    public static String getApplyStateStr(int state){
        String invoiceApplyState = "";
        switch (state) {
            case WAIT_HANDLE:
                invoiceApplyState = "待处理";
                break;
            case WAIT_AUDIT:
                invoiceApplyState = "待审核";
                break;
            case WAIT_RISK_CONTROL_AUDIT:
                invoiceApplyState = "待风控审核";
                break;
            case REJECT:
                invoiceApplyState = "驳回";
                break;
            case CANCEL:
                invoiceApplyState = "取消";
                break;
            case WAIT_SUMBIT_FINANCE:
                invoiceApplyState = "待推送财务";
                break;
            case WAIT_INVOICE:
                invoiceApplyState = "审核通过未开票";
                break;
            case INVOICED:
                invoiceApplyState = "已开票";
                break;
            case INVOICE_UPLOAD:
                invoiceApplyState = "发票已上传";
                break;
            case INVOICE_SAVE:
                invoiceApplyState = "发票详情已存储";
                break;
            // As the last case it needs no break.
            case INVALID:
                invoiceApplyState = "作废冲红";
        }
        return invoiceApplyState;
    }

    /**
     * Returns a freshly parsed sample page. Only page changes, so pageSize 20, pageCount 3 and
     * total 100 stay as written for any page asked for.
     */
    public static InvoiceApplyListVo getTestData(int page){
        // The int is boxed into an Object array for PatchProxy, with Integer.TYPE as its parameter
        // type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, null, changeQuickRedirect, true, 4748, new Class[]{Integer.TYPE}, InvoiceApplyListVo.class);
        if(result.isSupported){
            return (InvoiceApplyListVo)result.result;
        }
        // The eleven entries share id, applyNo, price and date and differ only in applyState. They
        // cover 1 through 10, with 1 appearing twice, so every non-zero label and both colours
        // appear on one page. Numeric id and applyPrice values land in String fields as their
        // text, for example "123".
        String data = "{\n" +
                "    \"success\": true,\n" +
                "    \"page\": 2,\n" +
                "    \"pageSize\": 20,\n" +
                "    \"pageCount\": 3,\n" +
                "    \"total\": 100,\n" +
                "    \"applyList\": [\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 1,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 2,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 3,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 4,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 1,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 5,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 6,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 7,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 8,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 9,\n" +
                "            \"invoiceState\": 1\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": 123,\n" +
                "            \"applyNo\": \"123\",\n" +
                "            \"applyPrice\": 123,\n" +
                "            \"created\": 1536632803150,\n" +
                "            \"applyState\": 10,\n" +
                "            \"invoiceState\": 1\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson gson = new Gson();
        InvoiceApplyListVo vo =  gson.fromJson(data, InvoiceApplyListVo.class);
        vo.page = page;//测试分页
        return vo;
    }
}
