package performance.jd.jdreportperformance.entity;

/**
 * One api's rule in one zone of the saved strategy: rt "1" sends each record at once, ret "1"
 * allows reporting at all, param is the rule's own text.
 */
public class StategyEntity {
    public String rt = "";
    public String ret = "";
    public String param = "";
}
