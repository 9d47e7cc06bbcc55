/*
 * Holds the three survey collaborators (core, navigator, network) that SurveyManager copies when
 * it is initialized. Builder collects any instances the caller supplies, and build() puts a new
 * default object in place of each one left null, so every field of a built configuration is
 * non-null. The constructor is private, so build() is the only way to create one.
 */
package com.lorvivio.android.survey;

/**
 * Configuration for initializing the SurveyManager.
 *
 * Instances of this class are immutable values and can be built using
 * {@link Builder}.
 */
public class SurveyConfiguration {
    /**
     * Package-private so that SurveyManager, in the same package, reads these fields directly in
     * its constructor.
     */
    final SurveyCore core;
    final SurveyNetwork network;
    final SurveyNavigator navigator;

    private SurveyConfiguration(SurveyCore core, SurveyNavigator navigator, SurveyNetwork network) {
        this.core = core;
        this.navigator = navigator;
        this.network = network;
    }

    public static class Builder {
        private SurveyCore core;
        private SurveyNavigator navigator;
        private SurveyNetwork network;

        public Builder core(SurveyCore core) {
            this.core = core;
            return this;
        }

        public Builder navigator(SurveyNavigator navigator) {
            this.navigator = navigator;
            return this;
        }

        public Builder network(SurveyNetwork network) {
            this.network = network;
            return this;
        }

        /**
         * Defaults are written into the builder's own fields, so calling build() twice on one
         * builder shares the same default instances between both configurations.
         */
        public SurveyConfiguration build() {
            // Fill in default values
            if (core == null) {
                core = new SurveyCore();
            }
            if (navigator == null) {
                navigator = new SurveyNavigator();
            }
            if (network == null) {
                network = new SurveyNetwork();
            }
            return new SurveyConfiguration(core, navigator, network);
        }
    }
}
