package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

/**
 * A chat message row handed across the core service's binder.
 */
public class TbChatMessages implements Serializable {
    public long id;
}
