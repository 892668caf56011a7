/*
 * Carries one page of orders for the centralized invoice list, plus the months that have orders
 * and the invoice settings currently selected, as filled by Gson from JSON. getTestData fakes such
 * a page for a requested page number. It parses an inline fixture holding one order and adds that
 * order to the list a second time. It then rewrites the paging fields and the first order's month
 * so that successive pages look different.
 */
package com.jd.b2b.invoice.data;

import com.google.gson.Gson;
import com.jd.b2b.modle.OrderDetailObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CentralizedInvoiceListVo {
    /**
     * Static patch hook passed to PatchProxy in getTestData.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    /**
     * Paging counters as sent. The fixture's pageSize key has no matching field here, so Gson
     * skips it.
     */
    public int page;
    public int pageCount;
    public int total;
    /**
     * Month keys in yyyyMM form, as in the fixture's 201801 to 201803.
     */
    public List<String> month;

    /**
     * Selected invoice type, VAT title and mailing address; null if the JSON has no invoice
     * object.
     */
    public SelectedInvoiceInfo invoice;
    /**
     * May be null if the key is absent. getTestData relies on the fixture giving at least one
     * entry, because it reads index 0.
     */
    public List<OrderDetailObj.OrderInfo> orders;  //集中开票列表

    /**
     * Builds a sample page whose page field equals the argument. The fixture's own page of 2 and
     * pageCount of 3 are overwritten.
     */
    public static CentralizedInvoiceListVo getTestData(int page){
        // The int is boxed into an Object array for PatchProxy, with Integer.TYPE describing the
        // parameter; a supported patch result is returned as it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, null, changeQuickRedirect, true, 4747, new Class[]{Integer.TYPE}, CentralizedInvoiceListVo.class);
        if(result.isSupported){
            return (CentralizedInvoiceListVo)result.result;
        }

        // The fixture holds exactly one order, with nested consignee, invoice, ware and fee
        // objects; Gson skips keys that the target types do not declare. Its amounts agree: the
        // feeList lines of 50.00 goods plus 10.00 carriage match actualPayStr 60.00. The invoice
        // block fills SelectedInvoiceInfo, including the VAT invoice id 18609857 that
        // getVatInvoiceId turns into text.
        String data = "{\n" +
                "    \"success\": true,\n" +
                "    \"page\": 2,\n" +
                "    \"pageSize\": 20,\n" +
                "    \"pageCount\": 3,\n" +
                "    \"total\": 100,\n" +
                "    \"month\": [\n" +
                "        \"201801\",\n" +
                "        \"201802\",\n" +
                "        \"201803\"\n" +
                "    ],\n" +
                "    \"orders\": [\n" +
                "        {\n" +
                "            \"userPin\": \"user_alpha\",\n" +
                "            \"orderId\": 78117920156,\n" +
                "            \"cetusPayTypeDict\": \"COD\",\n" +
                "            \"cetusOrderTypeDict\": \"B2R\",\n" +
                "            \"cetusOrderConsigneeVo\": {\n" +
                "                \"pin\": \"user_alpha\",\n" +
                "                \"province\": 17,\n" +
                "                \"city\": 1381,\n" +
                "                \"county\": 50713,\n" +
                "                \"town\": 52576,\n" +
                "                \"name\": \"测试收货人\",\n" +
                "                \"mobile\": \"100*****000\",\n" +
                "                \"addressDetail\": \"示例省示例市示例区示例路1号示例园1栋\"\n" +
                "            },\n" +
                "            \"rebateMonery\": 0,\n" +
                "            \"cetusOrderErpStatusVo\": \"YI_QU_XIAO\",\n" +
                "            \"carriage\": 10,\n" +
                "            \"actualPay\": 60,\n" +
                "            \"orderSubmitTime\": 1537456366000,\n" +
                "            \"idShipmentType\": 70,\n" +
                "            \"parentId\": 0,\n" +
                "            \"cetusOrderInvoice\": {\n" +
                "                \"idInvoiceContentName\": \"大类\",\n" +
                "                \"idInvoiceContentsType\": 100,\n" +
                "                \"idInvoiceState\": 0,\n" +
                "                \"idInvoiceType\": \"3\",\n" +
                "                \"idInvoiceTypeName\": \"电子普票\",\n" +
                "                \"invoiceTitle\": \"个人\"\n" +
                "            },\n" +
                "            \"orderTypeOrgin\": 0,\n" +
                "            \"promise\": {\n" +
                "                \"bigItemShipmentDate\": 1537372800000\n" +
                "            },\n" +
                "            \"cetusOrderSnapshotList\": [\n" +
                "                {\n" +
                "                    \"type\": 15,\n" +
                "                    \"snapshot\": \"1\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"isCanCancel\": false,\n" +
                "            \"payTypeStr\": \"货到付款\",\n" +
                "            \"payType\": 1,\n" +
                "            \"orderTypeStr\": \"B2R自营\",\n" +
                "            \"orderStateStr\": \"订单已取消\",\n" +
                "            \"orderOperateStr\": \"再次购买\",\n" +
                "            \"orderState\": -100,\n" +
                "            \"shipmentType\": 70,\n" +
                "            \"shipmentTypeStr\": \"特快专递\",\n" +
                "            \"submitTime\": 1537456366000,\n" +
                "            \"totalMoney\": \"50.00\",\n" +
                "            \"carriageStr\": \"10.00\",\n" +
                "            \"actualPayStr\": \"60.00\",\n" +
                "            \"contactUrl\": \"http://h5.shop.example/my_service.html\",\n" +
                "            \"contactTel\": \"400-000-0000\",\n" +
                "            \"contactTitle\": \"客服时间: 周一至周日 9:00-22:00\",\n" +
                "            \"orderApiWareList\": [\n" +
                "                {\n" +
                "                    \"skuId\": 5488938,\n" +
                "                    \"num\": 1,\n" +
                "                    \"singleShouldPrice\": 50,\n" +
                "                    \"skuType\": 3,\n" +
                "                    \"skuName\": \"【整箱】可口可乐 600ml*24瓶 塑膜\",\n" +
                "                    \"imgUrl\": \"http://img.shop.example/n7/jfs/t10096/183/1013632545/98103/b0b3f539/59db3817N3faf071c.jpg\",\n" +
                "                    \"extAttr\": {\n" +
                "                        \"venderBriefCode\": \"jxtgkl\",\n" +
                "                        \"b\": \"1030307990000000000\",\n" +
                "                        \"c\": \"111\",\n" +
                "                        \"a\": \"0\",\n" +
                "                        \"venderId\": \"0\",\n" +
                "                        \"pDate\": \"2018-07-30\"\n" +
                "                    },\n" +
                "                    \"singlePriceStr\": \"50.00\",\n" +
                "                    \"isGift\": false,\n" +
                "                    \"isHuan\": false,\n" +
                "                    \"venderId\": 0\n" +
                "                }\n" +
                "            ],\n" +
                "            \"feeList\": [\n" +
                "                {\n" +
                "                    \"key\": \"商品总额\",\n" +
                "                    \"value\": \"¥50.00\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"key\": \"运费\",\n" +
                "                    \"value\": \"+¥10.00\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"contactType\": 1,\n" +
                "            \"orderSplitFlag\": 0,\n" +
                "            \"evaluateStatus\": 0,\n" +
                "            \"isCanAfterSale\": false,\n" +
                "            \"afterSaleUrl\": \"http://h5.shop.example/afterSaleList.html?type=0&source=1&orderId=78117920156\",\n" +
                "            \"isConfirmReceipt\": false,\n" +
                "            \"manJianDiscount\": \"0.00\",\n" +
                "            \"isCanPay\": true,\n" +
                "            \"receiptTypeStr\": \"需要\",\n" +
                "            \"isCanQualify\": false,\n" +
                "            \"invoiceOrgName\": \"开票机构名称名称名称开票机构名称名称名称\",\n" +
                "            \"month\": \"201801\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"invoice\": {\n" +
                "        \"selectedInvoiceType\": 2,\n" +
                "        \"selectedInvoiceTypeName\": \"专用发票\",\n" +
                "        \"selectedVatInvoice\": {\n" +
                "            \"id\": 18609857,\n" +
                "            \"taxId\": \"YY20180705000007\",\n" +
                "            \"company\": \"测试公司\",\n" +
                "            \"phone\": \"5550000\",\n" +
                "            \"bank\": \"招商银行\",\n" +
                "            \"account\": \"0000000000000000\",\n" +
                "            \"address\": \"示例市示例区1\",\n" +
                "            \"isValid\": 1,\n" +
                "            \"isApply\": 1,\n" +
                "            \"archivesId\": \"8\",\n" +
                "            \"creator\": \"user_beta\",\n" +
                "            \"createDate\": 1532597786000,\n" +
                "            \"updater\": \"staff_gamma\",\n" +
                "            \"updateDate\": 1532597786000,\n" +
                "            \"memberName\": \"user_beta\",\n" +
                "            \"startRow\": 0,\n" +
                "            \"endRow\": 0,\n" +
                "            \"isAudit\": 7\n" +
                "        },\n" +
                "        \"selectedInvoiceAddress\": {\n" +
                "            \"id\": 1,\n" +
                "            \"customerId\": \"user_beta\",\n" +
                "            \"username\": \"测试用户\",\n" +
                "            \"telephone\": \"10000000000\",\n" +
                "            \"provinceNum\": 17,\n" +
                "            \"province\": \"xxx\",\n" +
                "            \"cityNum\": 1381,\n" +
                "            \"city\": \"xxx\",\n" +
                "            \"countyNum\": 50713,\n" +
                "            \"county\": \"xxx\",\n" +
                "            \"townsNum\": 52576,\n" +
                "            \"towns\": \"xxx\",\n" +
                "            \"address\": \"示例省示例市示例区示例园1栋111\",\n" +
                "            \"yn\": 1,\n" +
                "            \"updateDate\": 1538048749000\n" +
                "        }\n" +
                "    }\n" +
                "}";
        Gson gson = new Gson();
        CentralizedInvoiceListVo vo;
        // Gson builds an ArrayList for a List field, so the add below works on the result.
        vo = gson.fromJson(data, CentralizedInvoiceListVo.class);
        // Appends the same OrderInfo object again, not a copy, so the two list entries share one
        // instance.
        vo.orders.add(vo.orders.get(0));
        // pageCount is forced to 1 whatever page is requested.
        vo.pageCount = 1;
        // Because both entries are one object, this month change shows in both. For page 2 the
        // month becomes "20180" + 2 = "201802", which an order row built from this order then
        // takes as its month.
        vo.orders.get(0).setMonth("20180" + page);
        vo.page = page;
        return vo;
    }
}
