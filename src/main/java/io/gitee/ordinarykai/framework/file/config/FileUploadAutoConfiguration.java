/*
 * Creates the file upload service bean by reflectively instantiating the implementation class set
 * in the bound upload properties and passing those properties to its constructor.
 */
package io.gitee.ordinarykai.framework.file.config;

import io.gitee.ordinarykai.framework.file.core.service.FileService;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @Description 根据配置中指定的实现类创建文件上传服务.
 */
@Configuration
@EnableConfigurationProperties(FileUploadProperties.class)
public class FileUploadAutoConfiguration {
	@Bean
	public FileService fileService(FileUploadProperties fileUploadProperties) throws ReflectiveOperationException {
		 @SuppressWarnings("unchecked")
		Class<? extends FileService> clazz = (Class<? extends FileService>) fileUploadProperties.getService();
		// The configured class needs a public constructor taking the properties object, or
		// getConstructor throws and bean creation fails.
		return clazz.getConstructor(FileUploadProperties.class).newInstance(fileUploadProperties);
	}
}
