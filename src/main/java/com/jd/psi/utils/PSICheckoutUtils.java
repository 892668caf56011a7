/*
 * Builds one BluetoothSaleReceipt from the order and the shop's saved preferences, turns it into
 * JSON with Gson and hands that to the Bluetooth print library with the socket. Each amount is
 * formatted by NumberFormatUtil to two decimals. Any failure, including one from the printer,
 * propagates to the caller through throws.
 */
package com.jd.psi.utils;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.libbluetooth.LibBluetoothPrintUtils;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceipt;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceiptDetail;
import com.jd.psi.adapter.PaymentTypeAdapter;
import com.jd.psi.bean.JdPaymentType;
import com.jd.psi.bean.history.OrderDetailVo;
import com.jd.psi.checkout.SubmitOrderVo;
import com.weltetia.common.utils.PreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prints the sale receipt of a checkout on the shop's Bluetooth printer.
 */
public class PSICheckoutUtils {

    /**
     * payWay is the way named by the payment page, or null to name the order's own one.
     */
    public static void printSaleReceipt(BluetoothSocket socket, SubmitOrderVo order, String payWay, String shopType)
            throws Exception {
        BluetoothSaleReceipt receipt = new BluetoothSaleReceipt();
        receipt.setSiteName(PreferenceUtil.getString("siteName"));
        receipt.setOrderNo(order.getOrderId());
        receipt.setOrderCreateTime(order.getDatetime() == null ? "" : DateUtil.parseDate(order.getDatetime(), "yyyy-MM-dd HH:mm"));
        // Looks up the order's pay-way code in paymentWay; its index picks the label at the same
        // position in paymentType, and -1 means the code is not listed.
        int way = Arrays.asList(PaymentTypeAdapter.paymentWay).indexOf(order.getPayWay());
        // A non-empty payWay argument wins; otherwise the looked-up label, or an empty string when
        // the code is not listed.
        receipt.setPayWay(!TextUtils.isEmpty(payWay) ? payWay : way >= 0 ? PaymentTypeAdapter.paymentType[way] : "");
        // equals is called on the constant, so a null pay way counts as non-cash.
        boolean cash = JdPaymentType.CASH.equals(order.getPayWay());
        receipt.setOrderPayType(cash ? 1 : 0);
        BigDecimal total = BigDecimal.ZERO;
        List<BluetoothSaleReceiptDetail> goods = new ArrayList<>();
        if (order.getOrderDetailVoList() != null) {
            for (OrderDetailVo detailVo : order.getOrderDetailVoList()) {
                BluetoothSaleReceiptDetail detail = new BluetoothSaleReceiptDetail();
                detail.setGoodsName(detailVo.getGoodsName());
                detail.setPrice(NumberFormatUtil.formatMoney(detailVo.getPrice()));
                detail.setNum(detailVo.getNum());
                detail.setSubTotal(NumberFormatUtil.formatMoney(detailVo.getTotalPrice()));
                goods.add(detail);
                // Lines with a null total add 0, so lines of 10.00 and 5.50 give a total of 15.50.
                total = total.add(detailVo.getTotalPrice() == null ? BigDecimal.ZERO : detailVo.getTotalPrice());
            }
        }
        receipt.setGoods(goods);
        // The item count comes from the order itself, not from the lines read above.
        receipt.setTotalNum(String.valueOf(order.getNum()));
        receipt.setTotalPrice(NumberFormatUtil.formatMoney(total));
        // Without an actual amount the discount is 0; with a total of 15.50 and an actual amount
        // of 15.00 it is 0.50.
        BigDecimal actual = order.getActualAmount() == null ? total : order.getActualAmount();
        receipt.setDiscount(NumberFormatUtil.formatMoney(total.subtract(actual)));
        // A cash order prints the amount the customer handed over; any other pay way prints the
        // amount actually paid.
        receipt.setCustAmount(NumberFormatUtil.formatMoney(cash ? order.getCustAmount() : actual));
        receipt.setPaidAmount(NumberFormatUtil.formatMoney(actual));
        receipt.setAddress("");
        receipt.setTel(PreferenceUtil.getString("tel"));
        receipt.setCustomerName("");
        LibBluetoothPrintUtils.printOrderForQuickstore(socket, new Gson().toJson(receipt));
    }
}
