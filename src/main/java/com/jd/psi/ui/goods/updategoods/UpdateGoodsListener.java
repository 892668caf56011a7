package com.jd.psi.ui.goods.updategoods;

import com.jd.psi.bean.importgoods.IbGoods;

/**
 * The outcome of a goods edit made through UpdateGoodsHelper.
 */
public interface UpdateGoodsListener {
    void onUpdateSuccess(IbGoods goods);

    void onUpdateFail(IbGoods goods);
}
