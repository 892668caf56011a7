/*
 * Stand-in for the reader SDK's list of values (com.renletro.data.DataList): a JSON array.
 */
package com.renletro.data;

import com.renletro.json.JsonArray;

public class DataList extends JsonArray {
}
