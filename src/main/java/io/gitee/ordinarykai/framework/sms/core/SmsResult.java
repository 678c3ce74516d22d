/*
 * Outcome of one send: a success flag plus the gateway's raw code and message.
 */
package io.gitee.ordinarykai.framework.sms.core;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SmsResult {

    private boolean success;

    private String code;

    private String message;
}
