package logo;

import org.json.JSONObject;

/**
 * Turns the data object of an answer into its response type.
 */
public interface ResponseParser<T extends LogoResponse> {
    T parse(JSONObject data) throws LogoJsonException;
}
