/*
 * Stores the server lists of a tracker answer through DbHelper and reads the TCP ones back.
 * saveTrackerInfo hands the "tcp" and "http" values to save, which turns each map entry into a
 * TbTracker stamped with its type and TcpConstant.CORE_MODE. getTrackerTcpAPNs loads the rows of
 * that core mode and keeps only the TCP type.
 */
package jd.cdyjy.jimcore.core.tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.db.DbHelper;

/**
 * The server addresses that the tracker gave. Its answer maps "tcp" and "http" to lists of
 * {host, address, port}.
 */
public class HostTracePools {

    public static void saveTrackerInfo(Map map) {
        if (map == null) {
            return;
        }
        save(map.get("tcp"), TbTracker.TCP_TRACKER);
        save(map.get("http"), TbTracker.HTTP_TRACKER);
    }

    /**
     * A value that is not a List is skipped without error, and so is any entry that is not a Map.
     */
    private static void save(Object list, int type) {
        if (!(list instanceof List)) {
            return;
        }
        for (Object o : (List) list) {
            if (o instanceof Map) {
                Map m = (Map) o;
                TbTracker item = new TbTracker();
                item.host = String.valueOf(m.get("host"));
                // A missing address falls back to the host, and a missing or non-numeric port,
                // such as the text "443", becomes 0.
                item.address = m.get("address") == null ? item.host : String.valueOf(m.get("address"));
                Object port = m.get("port");
                item.port = port instanceof Number ? ((Number) port).intValue() : 0;
                item.type = type;
                item.coretype = TcpConstant.CORE_MODE;
                DbHelper.saveTrackerInfo(item);
            }
        }
    }

    public static ArrayList<TbTracker> getTrackerTcpAPNs() {
        ArrayList<TbTracker> list = new ArrayList<TbTracker>();
        for (TbTracker item : DbHelper.getTrackerInfo(TcpConstant.CORE_MODE)) {
            if (item.type == TbTracker.TCP_TRACKER) {
                list.add(item);
            }
        }
        return list;
    }
}
