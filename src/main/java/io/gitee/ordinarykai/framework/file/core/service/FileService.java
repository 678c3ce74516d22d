/*
 * Declares one operation that accepts an uploaded multipart file and returns a string.
 */
package io.gitee.ordinarykai.framework.file.core.service;

import org.springframework.web.multipart.MultipartFile;

public interface FileService {

	String upload(MultipartFile file);
}
