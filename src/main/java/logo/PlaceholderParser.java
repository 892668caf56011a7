package logo;

import org.json.JSONObject;

/**
 * For answers whose data nobody reads: an empty ReportResult.
 */
public class PlaceholderParser implements ResponseParser<ReportResult> {
    @Override
    public ReportResult parse(JSONObject data) {
        return new ReportResult();
    }
}
