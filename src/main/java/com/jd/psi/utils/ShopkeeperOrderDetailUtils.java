/*
 * Maps an inbound-receipt history bean, IbMainDetailVo or IbMainInfoVo, onto a
 * BluetoothSaleReceipt for printing. Both methods fill the same fields the same way: a fixed site
 * name, the order number taken from the inbound number or else the waybill code, and a creation
 * time parsed with "yyyy-MM-dd HH:mm". Amounts are rounded half-up to two decimals, and there is
 * one receipt line per detail item. A null input, or any exception thrown while mapping, yields
 * null instead of a partly filled receipt.
 */
package com.jd.psi.utils;

import com.jd.b2b.component.util.DateUtil;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceipt;
import com.jd.b2b.libbluetooth.bean.BluetoothSaleReceiptDetail;
import com.jd.psi.bean.history.IbDetailInfoVo;
import com.jd.psi.bean.history.IbDetailVo;
import com.jd.psi.bean.history.IbMainDetailVo;
import com.jd.psi.bean.history.IbMainInfoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopkeeperOrderDetailUtils {


    /**
     * 转换为BluetoothSaleReceipt对象
     */
    public static BluetoothSaleReceipt changeIbMainDetailVoToBlueDetail(IbMainDetailVo ibMainDetailVo) {
        try {
            BluetoothSaleReceipt bluetoothSaleReceipt = new BluetoothSaleReceipt();
            if (null != ibMainDetailVo) {
                bluetoothSaleReceipt.setSiteName("收货单");//订单名称，固定为收货单
                // The waybill code is used only when getIbNo() is null; an empty inbound number is
                // kept as it is.
                bluetoothSaleReceipt.setOrderNo(ibMainDetailVo.getIbNo() != null ? ibMainDetailVo.getIbNo() : ibMainDetailVo.getWaybillCode());//打印单号为入库单号，没有则用运单号

                bluetoothSaleReceipt.setOrderCreateTime(DateUtil.parseDate(ibMainDetailVo.getCreateTime(), "yyyy-MM-dd HH:mm"));//日期
                // Rounding example: 12.345 becomes "12.35" and 7 becomes "7.00". A null total
                // throws inside the try, so the whole method returns null.
                bluetoothSaleReceipt.setPaidAmount(ibMainDetailVo.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                List<BluetoothSaleReceiptDetail> goods = new ArrayList<BluetoothSaleReceiptDetail>();
                // A null detail list, null item or null supply price also lands in the catch, so
                // the receipt is all or nothing.
                for (int i = 0; i < ibMainDetailVo.getIbDetailVoList().size(); i++) {
                    BluetoothSaleReceiptDetail m_goods = new BluetoothSaleReceiptDetail();
                    IbDetailInfoVo ibDetailInfoVo = ibMainDetailVo.getIbDetailVoList().get(i);//入库详情
                    m_goods.setGoodsName(ibDetailInfoVo.getGoodsName());
                    m_goods.setPrice(ibDetailInfoVo.getSupplyPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    // The printed quantity is the received quantity of each detail item.
                    m_goods.setNum(ibDetailInfoVo.getReceiveQty());
                    goods.add(m_goods);
                }
                bluetoothSaleReceipt.setGoods(goods);
                return bluetoothSaleReceipt;
            }
            // Null input gives the same result as a failed mapping, so callers cannot tell the two
            // apart.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 转换为BluetoothSaleReceipt对象
     *
     * @param ibMainDetailVo
     * @return
     */
    public static BluetoothSaleReceipt changeIbMainInfoVoToBlueDetail(IbMainInfoVo ibMainDetailVo) {
        try {
            BluetoothSaleReceipt bluetoothSaleReceipt = new BluetoothSaleReceipt();
            if (null != ibMainDetailVo) {
                bluetoothSaleReceipt.setSiteName("收货单");//订单名称，固定为收货单
                // Same fallback rule as the other method: the waybill code is used only when the
                // inbound number is null.
                bluetoothSaleReceipt.setOrderNo(ibMainDetailVo.getIbNo() != null ? ibMainDetailVo.getIbNo() : ibMainDetailVo.getWaybillCode());//打印单号为入库单号，没有则用运单号

                bluetoothSaleReceipt.setOrderCreateTime(DateUtil.parseDate(ibMainDetailVo.getCreateTime(), "yyyy-MM-dd HH:mm"));//日期
                // Same half-up, two-decimal rounding as the other method; a null total sends
                // control to the catch and null is returned.
                bluetoothSaleReceipt.setPaidAmount(ibMainDetailVo.getTotalMoney().setScale(2, BigDecimal.ROUND_HALF_UP).toString());


                List<BluetoothSaleReceiptDetail> goods = new ArrayList<BluetoothSaleReceiptDetail>();
                for (int i = 0; i < ibMainDetailVo.getIbDetailVoList().size(); i++) {
                    BluetoothSaleReceiptDetail m_goods = new BluetoothSaleReceiptDetail();

                    // Elements here are IbDetailVo rather than IbDetailInfoVo, but they are read
                    // field by field exactly as in the other method, so changes to one should be
                    // mirrored in the other.
                    IbDetailVo ibDetailInfoVo = ibMainDetailVo.getIbDetailVoList().get(i);//入库详情
                    m_goods.setGoodsName(ibDetailInfoVo.getGoodsName());
                    m_goods.setPrice(ibDetailInfoVo.getSupplyPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    m_goods.setNum(ibDetailInfoVo.getReceiveQty());
                    goods.add(m_goods);

                }
                bluetoothSaleReceipt.setGoods(goods);
                return bluetoothSaleReceipt;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
