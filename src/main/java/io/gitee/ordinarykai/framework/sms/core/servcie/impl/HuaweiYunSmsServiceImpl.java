/*
 * Posts a form to the Huawei Cloud batchSendSms endpoint and signs each request with a WSSE
 * UsernameToken header built from a fresh nonce and timestamp. It maps the JSON reply into an
 * SmsResult.
 */
package io.gitee.ordinarykai.framework.sms.core.servcie.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.gitee.ordinarykai.framework.sms.config.SmsProperties;
import io.gitee.ordinarykai.framework.sms.core.SmsResult;
import io.gitee.ordinarykai.framework.sms.core.servcie.SmsService;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestClient;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * @Description 华为云短信
 */
@RequiredArgsConstructor
public class HuaweiYunSmsServiceImpl implements SmsService {

    private final SmsProperties properties;

    @Override
    @SneakyThrows
    public SmsResult send(String phone, String templateCode, TreeMap<String, String> templateParams) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("from", properties.getSender());
        form.add("to", phone);
        form.add("templateId", templateCode);
        // Only the values are sent, as a JSON array in the TreeMap's sorted-key order, so
        // {code=1234} becomes ["1234"]; the template therefore gets its values by position.
        form.add("templateParas", new ObjectMapper().writeValueAsString(templateParams.values()));
        form.add("signature", properties.getSignName());
        String nonce = UUID.randomUUID().toString();
        // Instant.toString always prints seconds, so its first 19 characters give
        // yyyy-MM-ddTHH:mm:ss and Z is added back; this drops any fraction of a second.
        String created = Instant.now().toString().substring(0, 19) + "Z";
        // PasswordDigest is the Base64 SHA-256 of nonce, then created, then the secret,
        // concatenated in that order; the header sends the same nonce and created values so the
        // gateway can recompute it.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((nonce + created + properties.getAccessKeySecret()).getBytes());
        Map<?, ?> body = RestClient.create(properties.getEndpoint()).post().uri("/sms/batchSendSms/v1")
                .header("Authorization", "WSSE realm=\"SDP\",profile=\"UsernameToken\",type=\"Appkey\"")
                .header("X-WSSE", String.format("UsernameToken Username=\"%s\",PasswordDigest=\"%s\",Nonce=\"%s\",Created=\"%s\"",
                        properties.getAccessKeyId(), Base64.getEncoder().encodeToString(digest), nonce, created))
                .body(form).exchange((request, response) -> response.bodyTo(Map.class));
        // Success needs code 000000; a reply without code gives false with a null code, and
        // description becomes the message.
        return new SmsResult("000000".equals(body.get("code")), (String) body.get("code"), (String) body.get("description"));
    }
}
