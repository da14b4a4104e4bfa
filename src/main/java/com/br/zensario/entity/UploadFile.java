package com.br.zensario.entity;

import java.io.File;

/**
 * File upload request (Connect type 23); the file goes as multipart, not as a form field.
 */
public class UploadFile {
	private String type;
	private transient File file;

	public void setType(String type) {
		this.type = type;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
