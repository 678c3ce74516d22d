/*
 * Sends template SMS through the Aliyun SDK client, which is built once from the properties and
 * reused by every send.
 */
package io.gitee.ordinarykai.framework.sms.core.servcie.impl;

import com.aliyun.dysmsapi20170525.Client;
import com.aliyun.dysmsapi20170525.models.SendSmsRequest;
import com.aliyun.teaopenapi.models.Config;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.gitee.ordinarykai.framework.sms.config.SmsProperties;
import io.gitee.ordinarykai.framework.sms.core.SmsResult;
import io.gitee.ordinarykai.framework.sms.core.servcie.SmsService;
import lombok.SneakyThrows;

import java.net.URI;
import java.util.TreeMap;

/**
 * @Description 阿里云短信
 */
public class AliYunSmsServiceImpl implements SmsService {

    private final SmsProperties properties;

    private final Client client;

    public AliYunSmsServiceImpl(SmsProperties properties) throws Exception {
        this.properties = properties;
        URI endpoint = URI.create(properties.getEndpoint());
        client = new Client(new Config().setAccessKeyId(properties.getAccessKeyId())
                .setAccessKeySecret(properties.getAccessKeySecret())
                .setProtocol(endpoint.getScheme()).setEndpoint(endpoint.getAuthority()));
    }

    @Override
    @SneakyThrows
    public SmsResult send(String phone, String templateCode, TreeMap<String, String> templateParams) {
        // The parameters go out as a JSON object, so {code=1234} becomes {"code":"1234"}; an empty
        // map gives {}.
        var body = client.sendSms(new SendSmsRequest().setPhoneNumbers(phone)
                .setSignName(properties.getSignName()).setTemplateCode(templateCode)
                .setTemplateParam(new ObjectMapper().writeValueAsString(templateParams))).getBody();
        // Only the code OK counts as success, and a null code gives false; any other code, such as
        // isv.MOBILE_NUMBER_ILLEGAL, is passed back with its message.
        return new SmsResult("OK".equals(body.getCode()), body.getCode(), body.getMessage());
    }
}
