/*
 * Stand-in for the Sobot customer-service chat SDK (not served): one rule for passing a chat to
 * a skill group (only when the service is busy, and whether it may overflow to the next rule).
 */
package com.sobot.chat.api.model;

import java.io.Serializable;

public class SobotTransferAction implements Serializable {
    private final String skillId;
    private final boolean onlyWhenBusy;
    private final boolean overflow;

    private SobotTransferAction(Builder builder) {
        this.skillId = builder.skillId;
        this.onlyWhenBusy = builder.onlyWhenBusy;
        this.overflow = builder.overflow;
    }

    public String getSkillId() {
        return skillId;
    }

    public boolean isOnlyWhenBusy() {
        return onlyWhenBusy;
    }

    public boolean isOverflow() {
        return overflow;
    }

    public static class Builder {
        private String skillId;
        private boolean onlyWhenBusy;
        private boolean overflow;

        public Builder designatedSkillId(String skillId) {
            this.skillId = skillId;
            return this;
        }

        public Builder conditionServiceBusy() {
            this.onlyWhenBusy = true;
            return this;
        }

        public Builder overflow() {
            this.overflow = true;
            return this;
        }

        public SobotTransferAction Build() {
            return new SobotTransferAction(this);
        }
    }
}
