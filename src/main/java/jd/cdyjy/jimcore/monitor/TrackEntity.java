/*
 * Pairs a list of integer ids with a list of MonitorEntity.Data records; toString prints both for
 * logging.
 */
package jd.cdyjy.jimcore.monitor;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.bean.MonitorEntity;

public class TrackEntity {

    public ArrayList<Integer> ids;
    public ArrayList<MonitorEntity.Data> data;

    @Override
    public String toString() {
        return "TrackEntity{" +
                "ids=" + ids +
                ", data=" + data +
                '}';
    }
}
