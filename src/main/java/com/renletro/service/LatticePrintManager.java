/*
 * Sends print jobs to the lattice print service through the connection that ServiceConnector
 * manages. Each call runs connect first and then uses service only when it is non-null. Remote
 * failures are printed and reported through onError with a message.
 */
package com.renletro.service;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.renletro.api.LatticePrint;
import com.renletro.api.PrintAlign;
import com.renletro.api.PrintFormat;
import com.renletro.api.PrintSize;

public final class LatticePrintManager extends ServiceConnector implements LatticePrint {
    /* package */LatticePrintManager() {
    }

    @Override
    public void submitPrint() {
        connect();
        if (service != null) {
            try {
                service.submitPrint();
            } catch (DeadObjectException e) {
                e.printStackTrace();
                onError(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (RemoteException e1) {
                e1.printStackTrace();
                onError(0, "调用函数submitPrint异常！ " + e1.getMessage());
            }
        }
    }

    @Override
    public void printText(String text, PrintFormat format, PrintAlign align, PrintSize textSize) {
        if (text == null) {
            onError(0, "打印内容为空！ ");
        } else {
            connect();
            if (service != null) {
                try {
                    // Enum ordinals are sent, so reordering PrintFormat, PrintAlign or PrintSize
                    // changes what the service receives. A null format, align or size throws
                    // NullPointerException here, and the Exception handler reports it.
                    service.printText(text, format.ordinal(), align.ordinal(), textSize.ordinal(), 0);
                } catch (DeadObjectException e) {
                    e.printStackTrace();
                    onError(0, "服务异常，请稍后调用！ " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(0, "调用函数printText异常！ " + e.getMessage());
                }
            }
        }
    }

    @Override
    /* package */String serviceName() {
        return "service_lattice_print";
    }
}
