/*
 * Saves each uploaded file into the configured directory under a new random name that keeps the
 * original extension, and returns the saved path.
 */
package io.gitee.ordinarykai.framework.file.core.service.impl;

import io.gitee.ordinarykai.framework.file.config.FileUploadProperties;
import io.gitee.ordinarykai.framework.file.core.service.FileService;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * @Description 本地文件上传
 */
@RequiredArgsConstructor
public class LocalFileServiceImpl implements FileService {

    private final FileUploadProperties properties;

    @Override
    @SneakyThrows
    public String upload(MultipartFile file) {
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        // Creates the directory and any missing parents, and does nothing if it already exists; a
        // relative setting such as upload resolves against the working directory.
        Path dir = Files.createDirectories(Path.of(properties.getPath()));
        // The UUID name keeps two uploads of a.txt from overwriting each other; a.txt becomes
        // <uuid>.txt, while a name with no extension gets none.
        return Files.write(dir.resolve(UUID.randomUUID() + (extension == null ? "" : "." + extension)), file.getBytes()).toString();
    }
}
