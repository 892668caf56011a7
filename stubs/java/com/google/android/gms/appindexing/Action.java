/* Stand-in for Google Play services' App Indexing Action: what the user does with a Thing. Two
 * actions are equal when their type, object and status are. */
package com.google.android.gms.appindexing;

import java.util.Objects;

public class Action {
    final String type;
    final Thing object;
    final String status;

    Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Action && type.equals(((Action) other).type)
                && Objects.equals(status, ((Action) other).status) && object != null && ((Action) other).object != null
                && Objects.equals(object.name, ((Action) other).object.name)
                && Objects.equals(object.url, ((Action) other).object.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, status);
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, status);
        }
    }
}
