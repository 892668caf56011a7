/*
 * Prints sale receipts and purchase orders on a Bluetooth printer by sending printer commands and
 * text lines through PrintUtils. Both methods first give the socket's output stream to PrintUtils,
 * then send RESET, so every later PrintUtils call in that method writes to this printer. The text
 * goes out in a fixed order: a centred header, left-aligned order details, ruled item columns,
 * totals and a paper feed at the end. Write failures from the socket stream pass out to the caller
 * through the declared Exception.
 */
package com.jd.b2b.libbluetooth;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceipt;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceiptDetail;
import com.jd.b2b.libbluetooth.utils.BlePrinterCommand;
import com.jd.psi.utils.PrintUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 打印
 */

public class LibBluetoothPrintUtils {
    /**
     * Hot-patch hook read by PatchProxy; each method first asks PatchProxy whether a patch handles
     * the call, and returns early if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * receiptJson is parsed by Gson into a BluetoothSaleReceipt; a null or empty string makes Gson
     * return null, so the first getter call throws NullPointerException.
     */
    public static void printOrderForQuickstore(BluetoothSocket btSocket, String receiptJson) throws Exception {
        if (PatchProxy.proxy(new Object[]{btSocket, receiptJson}, null, changeQuickRedirect, true, 5244, new Class[]{BluetoothSocket.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stream must be set before any command, because PrintUtils writes each selectCommand
        // and printText to the stream set here.
        PrintUtils.setOutputStream(btSocket.getOutputStream());
        PrintUtils.selectCommand(BlePrinterCommand.RESET);

        Gson gson = new GsonBuilder().create();
        BluetoothSaleReceipt receipt = gson.fromJson(receiptJson, BluetoothSaleReceipt.class);
        // Double width plus centring applies only to the header; both are switched back to normal
        // and left alignment afterwards.
        PrintUtils.selectCommand(BlePrinterCommand.DOUBLE_WIDTH);
        PrintUtils.selectCommand(BlePrinterCommand.ALIGN_CENTER);

        PrintUtils.printText("\n");
        // With a store type name, only that name prints double-width, because NORMAL is selected
        // before the site name; without one, the site name itself prints double-width.
        if (!TextUtils.isEmpty(receipt.getStoreTypeName())) {
            PrintUtils.printText(receipt.getStoreTypeName());
            PrintUtils.selectCommand(BlePrinterCommand.NORMAL);
            PrintUtils.printText(receipt.getSiteName() + "\n");
        } else {
            PrintUtils.printText(receipt.getSiteName() + "\n");
        }

        PrintUtils.selectCommand(BlePrinterCommand.NORMAL);
        PrintUtils.selectCommand(BlePrinterCommand.ALIGN_LEFT);

        PrintUtils.printText("单号：" + receipt.getOrderNo());
        PrintUtils.printText("下单时间：" + receipt.getOrderCreateTime());
        PrintUtils.printText("支付方式：" + receipt.getPayWay());
        PrintUtils.printLine();
        // Each goods row is split into four columns (name, price, quantity, subtotal) to line up
        // under this heading row.
        PrintUtils.printText(PrintUtils.getFourColumnPrintData("商品", "单价", "数量", "小计"));
        for (BluetoothSaleReceiptDetail receiptDetail : receipt.getGoods()) {
            PrintUtils.printText(PrintUtils.getFourColumnPrintData(receiptDetail.getGoodsName(),
                    String.valueOf(receiptDetail.getPrice()),
                    String.valueOf(receiptDetail.getNum()),
                    String.valueOf(receiptDetail.getSubTotal())));
        }
        PrintUtils.printLine();
        PrintUtils.printText(PrintUtils.getThreeColumnPrintData("合计",
                String.valueOf(receipt.getTotalNum()),
                String.valueOf(receipt.getTotalPrice())));
        PrintUtils.printText(PrintUtils.getTwoColumnPrintData("折扣",
                String.valueOf(receipt.getDiscount())));
        // The payment type picks the amount line: type 1 prints the amount actually paid
        // (custAmount), and any other value prints the amount payable (paidAmount).
        if(receipt.getOrderPayType()==1) {
            PrintUtils.printText(PrintUtils.getTwoColumnPrintData("实付款",
                    String.valueOf(receipt.getCustAmount())));
        }
        else {
            PrintUtils.printText(PrintUtils.getTwoColumnPrintData("应付款",
                    String.valueOf(receipt.getPaidAmount())));
        }
        PrintUtils.printLine();
        PrintUtils.printText("配送地址：" + receipt.getAddress());
        PrintUtils.printText("电话：" + receipt.getTel());
        PrintUtils.printText("姓名：" + receipt.getCustomerName());
        // Blank lines feed the paper so the last printed lines come out past the print head.
        PrintUtils.printText("\n\n\n\n\n");
    }

    /**
     * 采购单打印
     */
    public static void printShopkeeperOrder(BluetoothSocket btSocket, BluetoothSaleReceipt receipt) throws Exception {
        if (PatchProxy.proxy(new Object[]{btSocket, receipt}, null, changeQuickRedirect, true, 5245, new Class[]{BluetoothSocket.class, BluetoothSaleReceipt.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the sale receipt, this method takes an already parsed receipt, prints only the
        // site name in the header, and lists three columns with no subtotal.
        PrintUtils.setOutputStream(btSocket.getOutputStream());
        PrintUtils.selectCommand(BlePrinterCommand.RESET);
        PrintUtils.selectCommand(BlePrinterCommand.DOUBLE_WIDTH);
        PrintUtils.selectCommand(BlePrinterCommand.ALIGN_CENTER);

        PrintUtils.printText(receipt.getSiteName() + "\n");

        PrintUtils.selectCommand(BlePrinterCommand.NORMAL);
        PrintUtils.selectCommand(BlePrinterCommand.ALIGN_LEFT);

        PrintUtils.printText("采购单号：" + receipt.getOrderNo());
        PrintUtils.printText("下单时间：" + receipt.getOrderCreateTime());
        PrintUtils.printLine();

        // The price and quantity columns show the purchase price and purchase quantity, read from
        // the same detail getters the sale receipt uses.
        PrintUtils.printText(PrintUtils.getThreeColumnPrintData("商品", "进货价", "进货数量"));
        for (BluetoothSaleReceiptDetail receiptDetail : receipt.getGoods()) {
            PrintUtils.printText(PrintUtils.getThreeColumnPrintData(receiptDetail.getGoodsName(),
                    String.valueOf(receiptDetail.getPrice()),
                    String.valueOf(receiptDetail.getNum())));
        }
        PrintUtils.printLine();
        // The order total comes from paidAmount, with no discount or pay-type branch.
        PrintUtils.printText(PrintUtils.getTwoColumnPrintData("本单金额", String.valueOf(receipt.getPaidAmount())));
        PrintUtils.printText("\n\n\n\n\n");
    }
}
