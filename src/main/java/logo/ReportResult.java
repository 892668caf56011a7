/*
 * Empty response type, for replies whose data carries nothing the caller reads.
 */
package logo;

public class ReportResult implements  LogoResponse {
}
