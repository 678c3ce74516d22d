/*
 * Registers an SmsService bean only when property sms.enable is "true", taking the implementation
 * class from the configured channel and building it reflectively with the bound SmsProperties.
 */
package io.gitee.ordinarykai.framework.sms.config;

import io.gitee.ordinarykai.framework.sms.core.servcie.SmsService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(value = SmsProperties.class)
@ConditionalOnProperty(prefix = "sms", name = "enable", havingValue = "true")
public class SmsAutoConfiguration {


    @Bean
    public SmsService smsService(SmsProperties smsProperties) throws ReflectiveOperationException {
        Class<? extends SmsService> smsService = smsProperties.getChannel().getSmsService();
        // The channel's class must declare a public constructor taking SmsProperties, or
        // getConstructor throws and bean creation fails.
        return smsService.getConstructor(SmsProperties.class).newInstance(smsProperties);
    }
}
