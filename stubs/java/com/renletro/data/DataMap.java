/*
 * Stand-in for the reader SDK's named values (com.renletro.data.DataMap): a JSON object.
 */
package com.renletro.data;

import com.renletro.json.JsonObject;

public class DataMap extends JsonObject {
}
