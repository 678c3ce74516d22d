/*
 * Binds the sms settings shared by both channels; sender is read only by the Huawei service, and
 * endpoint must be a full URL with a scheme.
 */
package io.gitee.ordinarykai.framework.sms.config;

import io.gitee.ordinarykai.framework.sms.core.SmsChannelEnum;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "sms")
public class SmsProperties {

    private SmsChannelEnum channel;

    private String accessKeyId;

    private String accessKeySecret;

    private String signName;

    private String sender;

    private String endpoint;
}
