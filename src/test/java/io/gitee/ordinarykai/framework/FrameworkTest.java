/*
 * Tests the file, generator and SMS modules without outside services. Upload and SMS wiring run in
 * ApplicationContextRunner, the generator reads an in-memory H2 database, and SMS calls go to a
 * local SmsGatewayStub.
 */
package io.gitee.ordinarykai.framework;

import io.gitee.ordinarykai.framework.file.config.FileUploadAutoConfiguration;
import io.gitee.ordinarykai.framework.file.core.service.FileService;
import io.gitee.ordinarykai.framework.mybatisplus.config.MybatisPlusGeneratorProperties;
import io.gitee.ordinarykai.framework.mybatisplus.core.generator.CodeGenerator;
import io.gitee.ordinarykai.framework.sms.config.SmsAutoConfiguration;
import io.gitee.ordinarykai.framework.sms.core.servcie.SmsService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.assertj.core.api.Assertions.assertThat;

class FrameworkTest {

    @Test
    void uploadsLandUnderThePath(@TempDir Path dir) {
        // The upload path points at a fresh temporary directory, so only files from this test are
        // counted.
        new ApplicationContextRunner().withUserConfiguration(FileUploadAutoConfiguration.class).withPropertyValues("file.upload.path=" + dir).run(context -> {
            FileService service = context.getBean(FileService.class);
            // Two uploads share the name a.txt, so two files can exist afterwards only if neither
            // overwrote the other.
            service.upload(new MockMultipartFile("f", "a.txt", null, "one".getBytes()));
            assertThat(Path.of(service.upload(new MockMultipartFile("f", "a.txt", null, "two".getBytes())))).hasParent(dir).hasExtension("txt").hasContent("two");
            assertThat(dir.toFile().list()).hasSize(2);
        });
    }

    @Test
    void generatorWritesSourcesForIncludedTables(@TempDir Path dir) throws Exception {
        DataSourceProperties dataSource = new DataSourceProperties();
        // The escaped semicolon lets INIT run both CREATE TABLE statements, so there is one
        // included table and one excluded table.
        dataSource.setUrl("jdbc:h2:mem:g;INIT=CREATE TABLE t_user (id INT)\\;CREATE TABLE t_log (id INT)");
        dataSource.setUsername("sa");
        dataSource.setPassword("");
        MybatisPlusGeneratorProperties properties = new MybatisPlusGeneratorProperties();
        var code = properties.getCode();
        code.setAuthor("me");
        code.setOutputDir(dir.toString());
        code.setParent("com.example");
        code.setIncludes(List.of("t_user"));
        code.setTablePrefix(List.of("t_"));
        new CodeGenerator(dataSource, properties).execute();
        // Six files are produced for t_user alone; User.java with no prefix shows that includes
        // filtered out t_log and that the t_ prefix was stripped.
        assertThat(Files.walk(dir).filter(Files::isRegularFile)).hasSize(6).contains(dir.resolve("com/example/entity/User.java"));
    }

    @Test
    void smsReachesEachChannelAndARefusalIsNoSuccess() throws Exception {
        SmsGatewayStub gateway = new SmsGatewayStub();
        // Every channel uses the stub's random port over plain http, so both services reach the
        // stub instead of the real gateways.
        ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(SmsAutoConfiguration.class).withPropertyValues(
                "sms.access-key-id=key", "sms.access-key-secret=key", "sms.endpoint=http://127.0.0.1:" + gateway.server.getAddress().getPort());
        // Without sms.enable=true the context holds no SmsService bean.
        runner.run(context -> assertThat(context).doesNotHaveBean(SmsService.class));
        // Maps each channel to the refusal code the stub returns for an empty phone number.
        Map.of("ALI_YUN", "isv.MOBILE_NUMBER_ILLEGAL", "HUA_WEI_YUN", "E000503").forEach((channel, refusal) -> runner.withPropertyValues("sms.enable=true", "sms.channel=" + channel).run(context -> {
            SmsService service = context.getBean(SmsService.class);
            assertThat(service.send("138", "T1", new TreeMap<>(Map.of("code", "1234"))).isSuccess()).isTrue();
            // An empty number must yield success false together with that channel's own refusal
            // code.
            assertThat(service.send("", "T1", new TreeMap<>())).extracting("success", "code").containsExactly(false, refusal);
        }));
        // Only the two valid sends are recorded, one per channel: Aliyun with a JSON object of
        // parameters and Huawei with a JSON array of values.
        assertThat(gateway.messages).containsExactlyInAnyOrder("138 T1 {\"code\":\"1234\"}", "138 T1 [\"1234\"]");
        gateway.server.stop(0);
    }
}
