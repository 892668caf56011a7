/*
 * Declares the message-center MVP pair. The presenter pages the message list and reports
 * popup-dialog actions, either by message or by id. The view is typed by that presenter and a
 * second type parameter.
 */
package com.jd.b2b.msgcenter.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;
import com.jd.b2b.component.businessmodel.JumpData;
import com.weltetia.common.utils.HttpGroup;

public interface MsgCenterContract {

    interface Presenter extends IBasePresenter{

        void getMsgList(HttpGroup.OnCommonListener listener, String startAtSec, String serial, int pageSize);

        void seeBombMsgDialog(HttpGroup.OnCommonListener listener,JumpData msg);

        void seeBombMsgDialog(HttpGroup.OnCommonListener listener, int msgId);

        void reckonBombMsgDialog(HttpGroup.OnCommonListener listener,JumpData msg);

    }

    interface View<R> extends IBaseView<Presenter, R> {
    }
}
