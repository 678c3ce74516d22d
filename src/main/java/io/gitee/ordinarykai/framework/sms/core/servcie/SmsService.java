/*
 * Common contract for sending a templated SMS through any channel.
 */
package io.gitee.ordinarykai.framework.sms.core.servcie;

import io.gitee.ordinarykai.framework.sms.core.SmsResult;

import java.util.TreeMap;

/**
 * @Description 短信服务
 */
public interface SmsService {

    /**
     * TreeMap keeps template parameters sorted by key.
     */
    SmsResult send(String phone, String templateCode, TreeMap<String, String> templateParams);
}
