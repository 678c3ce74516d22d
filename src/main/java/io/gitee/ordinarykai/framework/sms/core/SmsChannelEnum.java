/*
 * Maps each supported SMS channel to the SmsService implementation class that the
 * auto-configuration instantiates.
 */
package io.gitee.ordinarykai.framework.sms.core;

import io.gitee.ordinarykai.framework.sms.core.servcie.SmsService;
import io.gitee.ordinarykai.framework.sms.core.servcie.impl.AliYunSmsServiceImpl;
import io.gitee.ordinarykai.framework.sms.core.servcie.impl.HuaweiYunSmsServiceImpl;

public enum  SmsChannelEnum {

    /**
     * 阿里云
     */
    ALI_YUN(AliYunSmsServiceImpl.class),
    HUA_WEI_YUN(HuaweiYunSmsServiceImpl.class),
    ;

    /**
     * Stored as a class rather than an instance; the configuration constructs it reflectively.
     */
    private final Class<? extends SmsService> smsService;

    SmsChannelEnum(Class<? extends SmsService> smsService) {
        this.smsService = smsService;
    }

    public Class<? extends SmsService> getSmsService() {
        return smsService;
    }

}
