/*
 * Drains JDReportDbImpl's shared record queue into the database on its own thread, one record per
 * pass, oldest first. Each insert raises the owner's count and may bring an upload forward; when
 * the queue is empty the thread waits on this object until a cacher or shutdown calls notify.
 */
package performance.jd.jdreportperformance.record;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Vector;

import performance.jd.jdreportperformance.db.DBCore;
import performance.jd.jdreportperformance.model.RecordModel;

public class RecordDemons implements Runnable {

    private final DBCore dbCore;
    private boolean stopped = false;
    private JDReportDbImpl dbImpl;

    RecordDemons(DBCore dbCore, JDReportDbImpl dbImpl, Context context) {
        this.dbCore = dbCore;
        this.dbImpl = dbImpl;
    }


    public void run() {
        while (!stopped) {
            // Read on each pass; a null queue ends the loop.
            Vector<RecordModel> recordQueue = dbImpl.recordQueue;
            if (recordQueue == null) {
                stopped = true;
                continue;
            }
            int count = 0;
            synchronized (recordQueue) {
                count = recordQueue.size();
                if (count > 0) {
                    // The tail is the oldest record. Insert, count, removal and threshold check
                    // all hold the queue lock, so producers wait meanwhile.
                    RecordModel record = recordQueue.get(count - 1);
                    long count_now = dbImpl.getCount();

                    dbCore.insertRecord(record,count_now);

                    dbImpl.incrementCount();
                    recordQueue.remove(count - 1);
                    dbImpl.scheduleReportIfNeeded();
                }
            }
            if (count <= 0) {
                synchronized (this) {
                    try {
                        // Checked under this monitor, where producers notify after adding, so a
                        // record that arrives just before wait cannot leave the worker asleep.
                        if (recordQueue.isEmpty()) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }


    /**
     * Only sets the flag; a waiting thread leaves its loop after it is notified.
     */
    public void stop() {
        stopped = true;
    }
}
