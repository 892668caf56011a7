/*
 * Holds the endpoint addresses for the four server calls, all built by appending a path to one
 * base address. The static block runs before the constants below because static initialisers run
 * in textual order, so each constant sees the base address already set.
 */
package logo;

public class ApiUrls {

    private static String BASE_URL = null;

    static {
        if (DebugConfig.DEBUG) {
            BASE_URL = "https://eid.example";
        } else {
            BASE_URL = "https://eid.example";
        }
    }

    /**
     * create eid data
     */
    public final static String GET_EID_URL = BASE_URL
            + "/android/v1/geteid.png";

    /**
     * check black
     */
    public final static String IS_BLACKLIST_URL = BASE_URL
            + "/android/v1/isblacklist.png";

    /**
     * upload black
     */
    public final static String DEAL_BLACKLIST_URL = BASE_URL
            + "/android/v1/dealblacklist.png";

    /**
     * report error
     */
    public final static String ERROR_MSG_URL = BASE_URL
            + "/android/v1/errormsg.png";

}
