/*
 * Local HTTP server imitating both SMS gateways; unlike the real services it checks no credentials
 * or signature, sends nothing, records each message that has a phone number, and refuses only an
 * empty number.
 */
package io.gitee.ordinarykai.framework;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the Aliyun and Huawei Cloud SMS APIs, for the tests: keeps each message, sends none.
 */
public class SmsGatewayStub {

    public final List<String> messages = new Vector<>();

    public final HttpServer server;

    public SmsGatewayStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean huawei = exchange.getRequestURI().getPath().startsWith("/sms/");
        Map<String, String> in = new HashMap<>();
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes())).split("&")) {
            in.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        String phone = in.getOrDefault(huawei ? "to" : "PhoneNumbers", "");
        if (!phone.isEmpty()) {
            messages.add(phone + " " + in.get(huawei ? "templateId" : "TemplateCode") + " " + in.get(huawei ? "templateParas" : "TemplateParam"));
        }
        byte[] body = (huawei ? phone.isEmpty() ? "{\"code\":\"E000503\",\"description\":\"Parameter error\"}" : "{\"code\":\"000000\",\"description\":\"Success\"}"
                : phone.isEmpty() ? "{\"Code\":\"isv.MOBILE_NUMBER_ILLEGAL\",\"Message\":\"Illegal number\"}" : "{\"Code\":\"OK\",\"Message\":\"OK\"}").getBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
