// Stand-in for the Play Age Signals library (served by no registry here). A field that was not
// set reads as null.
package com.google.android.play.agesignals;

import java.util.Date;

public class AgeSignalsResult {
    private final Integer userStatus;
    private final String installId;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final Date mostRecentApprovalDate;

    private AgeSignalsResult(Builder builder) {
        userStatus = builder.userStatus;
        installId = builder.installId;
        ageLower = builder.ageLower;
        ageUpper = builder.ageUpper;
        mostRecentApprovalDate = builder.mostRecentApprovalDate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Integer userStatus() {
        return userStatus;
    }

    public String installId() {
        return installId;
    }

    public Integer ageLower() {
        return ageLower;
    }

    public Integer ageUpper() {
        return ageUpper;
    }

    public Date mostRecentApprovalDate() {
        return mostRecentApprovalDate;
    }

    /**
     * This builder has no setter for installId or mostRecentApprovalDate, so both always read null
     * here, whereas the library's builder can set them.
     */
    public static class Builder {
        private Integer userStatus;
        private String installId;
        private Integer ageLower;
        private Integer ageUpper;
        private Date mostRecentApprovalDate;

        public Builder setUserStatus(Integer userStatus) {
            this.userStatus = userStatus;
            return this;
        }

        public Builder setAgeLower(Integer ageLower) {
            this.ageLower = ageLower;
            return this;
        }

        public Builder setAgeUpper(Integer ageUpper) {
            this.ageUpper = ageUpper;
            return this;
        }

        public AgeSignalsResult build() {
            return new AgeSignalsResult(this);
        }
    }
}
