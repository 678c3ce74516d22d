/*
 * Binds the mybatis-plus.generator.code settings for the code generator: schema, author, output
 * directory, parent package, module, tables to include, table prefixes and id type.
 */
package io.gitee.ordinarykai.framework.mybatisplus.config;

import com.baomidou.mybatisplus.annotation.IdType;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import java.util.List;

@Data
@ConfigurationProperties(prefix = "mybatis-plus.generator")
public class MybatisPlusGeneratorProperties {

    private CodeGeneratorProperties code = new CodeGeneratorProperties();

    @Data
    public static class CodeGeneratorProperties {

        private String schemaName;

        private String author;

        private String outputDir;

        private String parent;

        private String moduleName;

        /**
         * Both lists default to empty rather than null; the test shows that includes t_user with
         * prefix t_ yields an entity named User.
         */
        private List<String> includes = List.of();

        private List<String> tablePrefix = List.of();

        private IdType idType;
    }
}
