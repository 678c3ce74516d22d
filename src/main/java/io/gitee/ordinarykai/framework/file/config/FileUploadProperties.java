/*
 * Binds the file.upload settings: the FileService class to use, which defaults to local storage,
 * and the directory uploads go to, which defaults to upload.
 */
package io.gitee.ordinarykai.framework.file.config;

import io.gitee.ordinarykai.framework.file.core.service.impl.LocalFileServiceImpl;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "file.upload")
public class FileUploadProperties {

    private Class<?> service = LocalFileServiceImpl.class;

    private String path = "upload";
}
