/*
 * Builds an error report with the app version, device, time and a message. createError fills every
 * field from the platform utilities at the moment it is called, so the time and version reflect
 * that call.
 */
package com.belvinia.dinggoubao.bean;

import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.DeviceUtils;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class HCatInfo {
    String domain;
    Type exceptionType;
    String className;
    String appVersion;
    String device;
    String occurrenceTime;
    String detailMessage;

    public static HCatInfo createError(String domain, String className, String detailMessage) {
        HCatInfo info = new HCatInfo();
        info.domain = domain;
        // Gives the version name followed by the version code in parentheses.
        info.appVersion = String.format("%s(%d)", AppUtils.getVersionName(), AppUtils.getVersionCode());
        // Joins the device model and the OS version with an underscore.
        info.device = DeviceUtils.getDeviceModel() + "_" + DeviceUtils.getOsVersion();
        // Local time to the second as a 14-digit yyyyMMddHHmmss string.
        info.occurrenceTime = CalendarUtils.format(new Date(), "yyyyMMddHHmmss");
        // Every report made here is tagged RuntimeException, whatever the caller passes.
        info.exceptionType = Type.RuntimeException;
        info.className = className;
        info.detailMessage = detailMessage;
        return info;
    }

    public enum Type {
        Error("Error"), RuntimeException("RuntimeException"), Exception("Exception");
        String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Returns the stored text, which for each constant matches its name.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
