/*
 * Carries the app's identity values (appId, env, pin, appVersion, build, chan) from a builder into
 * a plain holder with public fields. The builder constructor takes its values only when appId,
 * env, appVersion and build are all non-empty. setChan is optional, and build() copies everything
 * across.
 */
package performance.jd.jdreportperformance.minterface;

import android.text.TextUtils;

public class InitInformation {
    public String appId = "";
    public String env = "";
    public String appVersion = "";
    public String build = "";
    public String pin = "";
    public String chan = "";


    /**
     * Copies the builder's current fields, so later changes to the builder do not reach this
     * instance.
     */
    private InitInformation(InformationBuilder builder) {
        appId = builder.appId;
        env = builder.env;
        appVersion = builder.appVersion;
        build = builder.build;
        pin = builder.pin;
        chan = builder.chan;
    }


    public static final class InformationBuilder {

        public String appId = "";
        public String env = "";
        public String appVersion = "";
        public String build = "";
        public String pin = "";
        public String chan = "";

        public InformationBuilder(String appId, String env, String pin, String appVersion, String build) {
            // If any of the four required values is null or empty, nothing is stored, and pin
            // stays "" even when it was supplied.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(env)
                    && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(build)) {
                this.appId = appId;
                this.appVersion = appVersion;
                this.build = build;
                // A null pin becomes "", so the account id that is read from it later is never
                // null.
                if (pin == null) {
                    this.pin = "";
                } else {
                    this.pin = pin;
                }
                this.env = env;
            }

        }

        /**
         * There is no null check, so chan can become null. Returns the builder so calls can be
         * chained.
         */
        public InformationBuilder setChan(String chan){
            this.chan = chan;
            return this;
        }

        public InitInformation build() {
            return new InitInformation(this);
        }
    }

}
