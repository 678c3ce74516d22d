/*
 * Generates MyBatis-Plus source code for database tables, using the Spring datasource's URL and
 * credentials and the generator settings held in the code properties. execute() builds a
 * FastAutoGenerator, registers global, package and strategy settings plus the Freemarker template
 * engine on it, and only then runs it. The registrations must all happen before the final execute
 * call.
 */
package io.gitee.ordinarykai.framework.mybatisplus.core.generator;

import com.baomidou.mybatisplus.generator.FastAutoGenerator;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.baomidou.mybatisplus.generator.engine.FreemarkerTemplateEngine;

import io.gitee.ordinarykai.framework.mybatisplus.config.MybatisPlusGeneratorProperties;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.util.StringUtils;

public class CodeGenerator {

    private final DataSourceProperties dataSourceProperties;

    /**
     * Only the code section of the generator settings is kept, whichever constructor is used.
     */
    private final MybatisPlusGeneratorProperties.CodeGeneratorProperties properties;

    public CodeGenerator(DataSourceProperties dataSourceProperties, MybatisPlusGeneratorProperties generatorProperties) {
        this.dataSourceProperties = dataSourceProperties;
        this.properties = generatorProperties.getCode();
    }

    public CodeGenerator(DataSourceProperties dataSourceProperties,
                         MybatisPlusGeneratorProperties.CodeGeneratorProperties properties) {
        this.dataSourceProperties = dataSourceProperties;
        this.properties = properties;
    }

    public void execute() {
        // Connection details come from the Spring datasource properties, so the generator reads
        // the same database the application uses.
        DataSourceConfig.Builder dataSourceBuilder = new DataSourceConfig.Builder(dataSourceProperties.getUrl(), dataSourceProperties.getUsername(), dataSourceProperties.getPassword());

        // A blank or null schema name leaves the builder's default schema untouched.
        if (StringUtils.hasText(properties.getSchemaName())) {
            dataSourceBuilder.schema(properties.getSchemaName());
        }

        FastAutoGenerator fastAutoGenerator = FastAutoGenerator.create(dataSourceBuilder);

        // 全局配置
        fastAutoGenerator.globalConfig(builder -> builder
                .author(properties.getAuthor())
                .enableSwagger()
                .outputDir(properties.getOutputDir())
        );

        // 包配置
        fastAutoGenerator.packageConfig(builder -> builder
                .parent(properties.getParent())
                .moduleName(properties.getModuleName())
        );

        // 策略配置
        fastAutoGenerator.strategyConfig(builder -> builder
                .addInclude(properties.getIncludes())
                .addTablePrefix(properties.getTablePrefix())

                .controllerBuilder()
                .enableRestStyle()

                .serviceBuilder()
                .formatServiceFileName("%sService")

                .mapperBuilder()
                .mapperAnnotation(Mapper.class)

                .entityBuilder()
                .enableLombok()
                .enableChainModel()
                .enableTableFieldAnnotation()
                .idType(properties.getIdType())
                .enableActiveRecord()
        );

        // 使用Freemarker引擎模板
        fastAutoGenerator.templateEngine(new FreemarkerTemplateEngine());

        // Generation runs last, after every configuration callback above has been registered;
        // "%sService" takes the entity name, so with table prefix "t_" a table "t_user" yields
        // "UserService".
        fastAutoGenerator.execute();
    }


}
